/*
 * Names three navigation transition styles: slide, fade, or no animation.
 */
package gartevo.sketchar.onboarding.ui

enum class NavigationAnimation {
    SLIDE,
    FADE,
    NONE
}
