package io.reactivex.rxjava3.internal.util;

import predicate.ObjectPredicate;

/**
 * A grow-only list of non-null Object values stored in a chain of arrays,
 * supporting append, ordered visiting and setting the first value.
 *
 * <p>The class is not thread safe.
 */
public class AppendOnlyObjectList {
    /** The number of values each array holds. */
    final int capacity;
    /** The head array. */
    final Object[] head;
    /** The tail array that is being appended into. */
    Object[] tail;
    /** The current append index. */
    int offset;

    /**
     * Constructs an empty instance with the given capacity hint.
     * @param capacityHint the capacity hint
     */
    public AppendOnlyObjectList(int capacityHint) {
        this.capacity = capacityHint;
        // the extra slot links to the next array
        this.head = new Object[capacityHint + 1];
        this.tail = head;
    }

    /**
     * Appends a non-null value to the tail of the list
     * and may allocate a new backing array if necessary.
     * <p><b>This class is not thread safe for this method.</b>
     * @param value the non-null value to add
     */
    public void add(Object value) {
        final int cap = capacity;
        int idx = offset;
        Object[] t = tail;
        // The tail holds capacity values at indexes 0 to capacity-1. With capacity = 4, the fifth
        // append allocates a 5-slot array and links it from t[4]. It stores the value at index 0
        // and sets offset to 1.
        if (idx == cap) {
            // the tail is full: chain a new array through its last slot
            Object[] next = new Object[cap + 1];
            t[cap] = next;
            tail = t = next;
            idx = 0;
        }
        t[idx] = value;
        offset = idx + 1;
    }

    /**
     * Visits the elements of this list in order
     * until the visitor returns true.
     * <p>
     * This class is not thread safe for this method.
     * @param consumer the visitor class called with each element and returning true
     *                 to stop the visits
     */
    public void forEachWhile(NonThrowingPredicate consumer) {
        Object[] array = head;
        final int cap = capacity;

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
    public void setFirst(Object first) {
        // Overwrites slot 0 of the head array only; the append index offset is left unchanged.
        head[0] = first;
    }

    public interface NonThrowingPredicate extends ObjectPredicate {
        @Override
        boolean test(Object t);
    }
}
