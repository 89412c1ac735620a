package gartevo.sketchar.onboarding

import androidx.compose.runtime.MutableState

/**
 * Theme tap on the November-23 themes page: flips the id in the page's selection (a new list, so the
 * page recomposes) and in the stored favourites, which the page cleared when it opened.
 */
class ThemesToggleAction(private val selectedThemes: MutableState<ArrayList<Long>>) : (Long) -> Unit {
    override fun invoke(id: Long) {
        selectedThemes.value = ArrayList(selectedThemes.value).apply { if (!remove(id)) add(id) }
        OnBoardingStatics.toggleCategoryById(id)
    }
}
