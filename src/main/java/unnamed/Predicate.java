package unnamed;

/**
 * A one-argument function: maps (or tests) a value of type A to a result of type B.
 */
public interface Predicate<A, B> {
    B invoke(A a);
}
