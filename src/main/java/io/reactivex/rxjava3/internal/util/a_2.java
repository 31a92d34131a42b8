package io.reactivex.rxjava3.internal.util;

import predicate.ObjectPredicate;

/**
 * A grow-only list of non-null Object values stored in a chain of arrays,
 * supporting append, ordered visiting and setting the first value.
 *
 * <p>The class is not thread safe.
 */
public class a_2 {
    /** The number of values each array holds. */
    final int a;
    /** The head array. */
    final Object[] b;
    /** The tail array that is being appended into. */
    Object[] c;
    /** The current append index. */
    int d;

    /**
     * Constructs an empty instance with the given capacity hint.
     * @param capacityHint the capacity hint
     */
    public a_2(int capacityHint) {
        this.a = capacityHint;
        // the extra slot links to the next array
        this.b = new Object[capacityHint + 1];
        this.c = b;
    }

    /**
     * Appends a non-null value to the tail of the list
     * and may allocate a new backing array if necessary.
     * <p><b>This class is not thread safe for this method.</b>
     * @param value the non-null value to add
     */
    public void a(Object value) {
        final int cap = a;
        int idx = d;
        Object[] t = c;
        // The tail holds a values at indexes 0 to a-1. With a = 4, the fifth append allocates a
        // 5-slot array and links it from t[4]. It stores the value at index 0 and sets d to 1.
        if (idx == cap) {
            // the tail is full: chain a new array through its last slot
            Object[] next = new Object[cap + 1];
            t[cap] = next;
            c = t = next;
            idx = 0;
        }
        t[idx] = value;
        d = idx + 1;
    }

    /**
     * Visits the elements of this list in order
     * until the visitor returns true.
     * <p>
     * This class is not thread safe for this method.
     * @param consumer the visitor class called with each element and returning true
     *                 to stop the visits
     */
    public void b(a_3 consumer) {
        Object[] array = b;
        final int cap = a;

        while (array != null) {
            for (int i = 0; i < cap; i++) {
                Object o = array[i];
                // Values are non-null, so the first null marks the end of what was appended to the
                // tail.
                if (o == null) {
                    break;
                }

                if (consumer.test(o)) {
                    return;
                }
            }

            // The last slot links to the next array and is null on the tail, which ends the loop.
            Object[] next = (Object[]) array[cap];
            array = next;
        }
    }

    /**
     * Sets the first value.
     * @param first the value to set
     */
    public void c(Object first) {
        // Overwrites slot 0 of the head array only; the append index d is left unchanged.
        b[0] = first;
    }

    public interface a_3 extends ObjectPredicate {
        @Override
        boolean test(Object t);
    }
}
