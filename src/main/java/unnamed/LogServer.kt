/*
 * A log server entry: a public key, an optional expiry, and a key hash computed from the key when
 * built.
 */
package unnamed

import java.security.PublicKey

@Suppress("ArrayInDataClass")
@ConsistentCopyVisibility
data class LogServer internal constructor(
    val key: PublicKey,
    val validUntil: Long?,
) {
    val keyHash = key.hash()
}
