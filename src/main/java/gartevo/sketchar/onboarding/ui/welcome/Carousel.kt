/*
 * A two-value enum, Left or Right, with no other members.
 */
package gartevo.sketchar.onboarding.ui.welcome

enum class Carousel {
    Left,
    Right,
}
