/*
 * Supplies ThemesViewModel instances built over the given theme list; create ignores modelClass
 * and casts the new view model to whatever type was requested.
 */
package gartevo.sketchar.themes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.base.table.items.ThemeDbItem

@Singleton
class ThemesViewModelFactory(val initThemes: ArrayList<ThemeDbItem>): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ThemesViewModel(initThemes) as T
    }
}
