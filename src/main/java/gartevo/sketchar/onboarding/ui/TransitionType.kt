package gartevo.sketchar.onboarding.ui

/**
 * Page transition types
 */
enum class TransitionType {
    /**
     * Constant names go into route strings, so renaming one changes existing routes.
     */
    SLIDE,
    FADE,
    NONE
}
