/*
 * Sealed streak event type with one case, a data-free singleton object.
 */
package gartevo.sketchar.hints.streak

sealed class StreakEvent {
    object OnContinueClick : StreakEvent()
}
