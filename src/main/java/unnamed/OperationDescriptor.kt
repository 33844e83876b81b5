package unnamed

/**
 * Base of the decompiled ConsensusDecider: kotlinx.coroutines' former internal OpDescriptor, which
 * the served kotlinx-coroutines 1.10.2 no longer has. An operation that any thread may resolve.
 */
abstract class OperationDescriptor {
    abstract fun resolve(value: Any?): Any?

    abstract fun getSelf(): ConsensusDecider<*>?
}
