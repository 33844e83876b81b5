package unnamed

/**
 * Used by the decompiled IoDispatcher: kotlinx.coroutines' internal system-property helpers,
 * which the served library keeps internal.
 */
object SystemProperties {
    fun getIntProperty(name: String, default: Int): Int = System.getProperty(name)?.toIntOrNull() ?: default

    fun availableProcessors(): Int = Runtime.getRuntime().availableProcessors()
}
