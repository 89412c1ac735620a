/*
 * Stages a single star animation passes through: ready, in flight, then finished.
 */
package gartevo.sketchar.profile.stars

enum class StarFlightState {
    READY,
    FLYING,
    DONE
}
