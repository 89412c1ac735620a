/*
 * Immutable time-lapse state with two required flags, visibility and allowAnalyze, neither
 * defaulted.
 */
package gartevo.sketchar.engine.draw.state

data class TimeLapseState(
    val visibility:     Boolean,
    val allowAnalyze:   Boolean
)
