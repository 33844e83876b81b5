/*
 * A single scheduler-backed dispatcher that offers an IO view capped in parallelism and throws if
 * closed. The cap is read from the kotlinx.coroutines.io.parallelism property. Otherwise it is the
 * larger of 64 and the processor count, e.g. 64 with 8 cores, 128 with 128.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

public object IoDispatcher : SchedulerDispatcher() {
    // IO dispatcher backed by this scheduler, limited to the configured parallelism
    val default: CoroutineDispatcher = ParallelismLimitedDispatcher(
       this,
       SystemProperties.getIntProperty("kotlinx.coroutines.io.parallelism", 64.coerceAtLeast(SystemProperties.availableProcessors())),
       "Dispatchers.IO",
       1
    )

    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    override fun toString(): String = "Dispatchers.Default"
}
