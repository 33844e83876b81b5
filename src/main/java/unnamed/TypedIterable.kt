package unnamed

/**
 * A generic interface that can provide an [iterator] over a set of items of the given type.
 *
 * @param T element type
 */
interface TypedIterable<T> {
    /**
     * Creates iterator for the given set of data
     */
    operator fun iterator(): Iterator<T>
}
