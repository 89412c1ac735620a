package gartevo.sketchar.onboarding.ui

/** Reports that the category step was skipped, then moves on. */
internal class CategorySkippedAction(
    private val onElementInListClick: (String, String, String) -> Unit,
    private val onNextClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // The skip is reported with a fixed value before moving on.
        onElementInListClick("onboarding_categories_pair_skipped", "category_id", "pair_1")
        onNextClick()
    }
}
