/*
 * Adds or removes a theme id in the shared selection, then forwards the id to onCategoryClick.
 */
package gartevo.sketchar.onboarding.ui.themes

import androidx.compose.runtime.MutableState

class ThemeSelectionToggle(
	private val selectedThemesIds: MutableState<List<Long>>,
	private val onCategoryClick: (Long) -> Unit
) : (Long) -> Unit {
	override fun invoke(id: Long) {
		if (selectedThemesIds.value.contains(id)) {
			// A fresh list is assigned instead of mutating the old one, so the state receives a
			// new value and its observers see the change.
			val list = ArrayList<Long>()
			list.addAll(selectedThemesIds.value)
			list.remove(id)
			selectedThemesIds.value = list
		} else {
			val list = ArrayList<Long>()
			list.addAll(selectedThemesIds.value)
			list.add(id)
			selectedThemesIds.value = list
		}
		onCategoryClick.invoke(id)
	}
}
