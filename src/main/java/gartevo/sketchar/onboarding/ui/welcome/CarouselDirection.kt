/*
 * Chooses the sign of each carousel scroll step: Right is +20px, Left is −20px.
 */
package gartevo.sketchar.onboarding.ui.welcome

enum class CarouselDirection {
    Left, Right
}
