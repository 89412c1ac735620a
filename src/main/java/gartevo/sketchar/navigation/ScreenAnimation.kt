/*
 * Overlay animation kinds that NavEntryProvider stores under the "screen_overlay" metadata key.
 */
package gartevo.sketchar.navigation

enum class ScreenAnimation {
    SLIDE_UP,
    SLIDE_FROM_RIGHT,
    FADE,
}
