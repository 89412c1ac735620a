package gartevo.sketchar.onboarding.ui.shared

/**
 * Presentation state of a progress line
 *
 * @param currentPageNumber current page number of the onboarding process
 * @param pagesCount total number of pages in the onboarding process
 * @param visibility visibility of the progress line
 */
data class OnBoardingProgressLineState(
    val currentPageNumber: Int,
    val pagesCount: Int,
    val visibility: Boolean,
)
