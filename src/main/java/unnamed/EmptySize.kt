/*
 * Shared ResettableSize that always reports zero; reset does nothing.
 */
package unnamed

object EmptySize : ResettableSize {
    override val size: Int = 0
    override fun reset() = Unit
}
