package unnamed

/**
 * Marker for ConsensusDecider: kotlinx.coroutines' former internal NO_DECISION symbol, gone from
 * the served 1.10.2. A unique object that no decided value can equal.
 */
object ConsensusMarkers {
    private val NO_DECISION = Any()

    fun noDecision(): Any = NO_DECISION
}
