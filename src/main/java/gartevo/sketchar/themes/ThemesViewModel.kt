package gartevo.sketchar.themes

import androidx.lifecycle.ViewModel
import gartevo.sketchar.database.table.items.ThemeDbItem

class ThemesViewModel (
    initThemes: ArrayList<ThemeDbItem>
): ViewModel() {

    var themes: ArrayList<ThemeDbItem> = initThemes

    fun clearThemes() {
        // replaceAll edits the list passed in, not a copy of it.
        themes.replaceAll { theme ->
            theme.copy(is_favourite = false)
        }
    }

    fun onCategoryClick(categoryId: Long) {
        themes.replaceAll { theme ->
            if (theme.id == categoryId)  {
                // A null flag counts as favourite, so the first click sets it to false.
                theme.copy(is_favourite = !(theme.is_favourite ?: true))
            } else {
                theme
            }
        }
    }
}
