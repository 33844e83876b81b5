package unnamed

/**
 * Null when value equals nullValue (a "none" marker such as 0), else the value itself.
 */
fun nullIf(value: Long, nullValue: Long): Long? = if (value == nullValue) null else value
