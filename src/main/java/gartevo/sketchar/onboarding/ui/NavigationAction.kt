package gartevo.sketchar.onboarding.ui

/**
 * Represents a navigation action that combines a page name and transitions
 */
data class NavigationAction(
    val pageName: String,
    val enterTransition: TransitionType = TransitionType.SLIDE,
    val exitTransition: TransitionType = TransitionType.SLIDE
) {
    /**
     * Creates a string representing the navigation action including transitions
     */
    fun toRoute(): String {
        // NavigationAction("intro", exitTransition = TransitionType.FADE) gives
        // "intro/SLIDE/FADE"; a slash in pageName adds segments.
        return "$pageName/${enterTransition.name}/${exitTransition.name}"
    }
}
