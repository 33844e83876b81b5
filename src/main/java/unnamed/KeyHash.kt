package unnamed

import java.security.MessageDigest
import java.security.PublicKey

/**
 * Used by the decompiled LogServer (Appmattus certificate-transparency, not on Maven Central):
 * the SHA-256 of the key's encoded form, as the CT log id.
 */
internal fun PublicKey.hash(): ByteArray = MessageDigest.getInstance("SHA-256").digest(encoded)
