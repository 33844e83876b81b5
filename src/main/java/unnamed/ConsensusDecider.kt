package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusDecider<T> : OperationDescriptor() {

    /**
     * Holds the noDecision marker until decided, then is set at most once through
     * consensusUpdater; the field name string there must match this property.
     */
    @Volatile
    private var _consensus: Any? = ConsensusMarkers.noDecision()

    abstract fun compute(value: T): Any?

    abstract fun store(value: T, consensus: Any?)

    open fun getDelayMillis(): Long {
        return 0
    }

    override fun getSelf(): ConsensusDecider<*> {
        return this
    }

    @Suppress("UNCHECKED_CAST")
    final override fun resolve(value: Any?): Any? {
        // resolve undecided consensus variable, computation is skipped if already decided
        var consensus = _consensus
        // Several threads may run compute at once, but only the first CAS in decide wins, and
        // every caller stores and returns that winner.
        if (consensus === ConsensusMarkers.noDecision()) {
            // Check if this node has not yet made a decision about the winner
            // not decided -- make decision
            // first compute the output for the consensus
            val output = compute(value as T)
            // now try to make decision (may have been decided by the time we did computation)
            consensus = decide(output)
        }
        // store the value together with the decided consensus
        store(value as T, consensus)
        return consensus
    }

    /**
     * Makes consensus decision by CAS-ing consensus property to either [coerceProposedConsensus]
     * or to an existing consensus that was previously decided by another thread.
     */
    fun decide(coerceProposedConsensus: Any?): Any? {
        // When assertions are enabled, proposing the marker itself is rejected: the CAS would succeed yet
        // leave the value undecided.
        if (ConsensusDecider::class.java.desiredAssertionStatus() && coerceProposedConsensus === ConsensusMarkers.noDecision()) {
            throw AssertionError()
        }
        // check consensus first
        val current = _consensus
        // Once decided the value never changes, so this skips the CAS, and after a failed CAS the
        // re-read returns the winner.
        if (current !== ConsensusMarkers.noDecision()) return current // this node already has the consensus
        // try make decision
        return if (consensusUpdater.compareAndSet(this, ConsensusMarkers.noDecision(), coerceProposedConsensus))
            coerceProposedConsensus // this thread made a decision
        else this._consensus // some other thread made a decision
    }

    companion object {
        private val consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                ConsensusDecider::class.java, Any::class.java, "_consensus"
            )
    }
}
