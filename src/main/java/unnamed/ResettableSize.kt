package unnamed

/**
 * Contract of the decompiled EmptySize (its library is unknown): a size that can be reset.
 */
interface ResettableSize {
    val size: Int

    fun reset()
}
