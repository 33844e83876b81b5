package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Used by the decompiled IoDispatcher: kotlinx.coroutines' former internal LimitingDispatcher.
 * Runs at most [parallelism] blocks at once on [dispatcher]; [taskMode] is kept as given.
 */
class ParallelismLimitedDispatcher(
    dispatcher: CoroutineDispatcher,
    parallelism: Int,
    private val name: String,
    val taskMode: Int,
) : CoroutineDispatcher() {
    private val limited = dispatcher.limitedParallelism(parallelism)

    override fun dispatch(context: CoroutineContext, block: Runnable) = limited.dispatch(context, block)

    override fun toString(): String = name
}
