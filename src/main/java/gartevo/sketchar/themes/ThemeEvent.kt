/*
 * Events the theme screens send to their activities; ConfirmEvent is the only one.
 */
package gartevo.sketchar.themes

sealed class ThemeEvent {
    object ConfirmEvent : ThemeEvent()
}
