package predicate;

/** A test on one value (the visitor of io.reactivex.rxjava3.internal.util.AppendOnlyObjectList). */
public interface ObjectPredicate {
    boolean test(Object t);
}
