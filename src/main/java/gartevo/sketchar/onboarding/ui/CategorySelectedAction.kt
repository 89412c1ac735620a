package gartevo.sketchar.onboarding.ui

/**
 * Passes the selected category id on, then reports the selection with the
 * category's name (empty when missing).
 */
internal class CategorySelectedAction(
    private val onCategoryClick: (Long) -> Unit,
    private val onElementInListClick: (String, String, String) -> Unit,
) : (Long, String?) -> Unit {

    override fun invoke(
        categoryId: Long,
        rowNameText: String?,
    ) {
        this.onCategoryClick(categoryId)
        // The category handler has already run. The value reported under "category_id" is the row
        // name, not the numeric id.
        this.onElementInListClick("onboarding_categories_pair_selected", "category_id", rowNameText ?: "")
    }
}
