/*
 * Enumerates three states, READY, FLYING and DONE, in that declared order.
 */
package gartevo.sketchar.profile.stars

enum class FlyingStarState {
    READY, FLYING, DONE
}
