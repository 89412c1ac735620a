/*
 * Holds the key string recording whether the growth-plan hint was shown.
 */
package gartevo.sketchar.brush

object HintKeys {
    val HINT_SHOWN_IN_GROWTHPLAN = "hint_shown_in_growthplan"
}
