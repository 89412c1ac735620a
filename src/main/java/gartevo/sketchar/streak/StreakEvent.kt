/*
 * UI events that StreakViewModel re-emits; PopupTapped is the only one.
 */
package gartevo.sketchar.streak

sealed class StreakEvent {
    object PopupTapped : StreakEvent()
}
