/*
 * Visibility of the time-lapse element and whether analysis is allowed.
 */
package gartevo.sketchar.draw.state

data class TimeLapseState(val visibility: Boolean, val allowAnalyze: Boolean)
