package predicate;

/** A test on one value (the visitor of io.reactivex.rxjava3.internal.util.a_2). */
public interface ObjectPredicate {
    boolean test(Object t);
}
