/*
 * Holds the theme list for the selection screen and changes favourite flags by replacing items
 * with copies inside that same list, which is the constructor's list and not a copy of it. A
 * shared flow carries ThemeEvent values emitted from viewModelScope.
 */
package gartevo.sketchar.themes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.table.items.ThemeDbItem

class ThemesViewModel (
    initThemes: ArrayList<ThemeDbItem>
): ViewModel() {

    var themes: ArrayList<ThemeDbItem> = initThemes

    /**
     * With no replay, an event emitted while nobody collects is not kept.
     */
    private val eventFlow = MutableSharedFlow<ThemeEvent>()

    fun getEventFlow(): SharedFlow<ThemeEvent> = eventFlow

    fun sendEvent(event: ThemeEvent) {
        viewModelScope.launch { eventFlow.emit(event) }
    }

    fun getCategories(): ArrayList<ThemeDbItem> = themes

    /** Marks exactly the themes whose ids (as strings) are listed as favourite. */
    fun setSelectedIds(selectedIds: ArrayList<String>) {
        themes.replaceAll(SelectedIdsOperator(selectedIds))
    }

    fun getSelectedIds(): List<String> = themes.filter { it.is_favourite == true }.map { it.id.toString() }

    fun getFavouriteCategories(): ArrayList<Long> = ArrayList(themes.filter { it.is_favourite == true }.map { it.id })

    fun clearThemes() {
        themes.replaceAll { theme ->
            theme.copy(is_favourite = false)
        }
    }

    fun onCategoryClick(categoryId: Long) {
        themes.replaceAll { theme ->
            if (theme.id == categoryId)  {
                // Only the matching theme flips; a null flag counts as true, so null and true both
                // become false and false becomes true.
                theme.copy(is_favourite = !(theme.is_favourite ?: true))
            } else {
                theme
            }
        }
    }
}
