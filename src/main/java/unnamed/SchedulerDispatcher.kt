package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Base of the decompiled IoDispatcher: kotlinx.coroutines' former ExperimentalCoroutineDispatcher,
 * not in the served 1.10.2 (its scheduler is internal). Runs blocks on one daemon thread per processor.
 */
open class SchedulerDispatcher : ExecutorCoroutineDispatcher() {
    override val executor: ExecutorService = Executors.newFixedThreadPool(SystemProperties.availableProcessors()) { block ->
        Thread(block).apply { isDaemon = true }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    override fun close() = executor.shutdown()
}
