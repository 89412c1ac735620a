/*
 * Dagger bindings for the themes screen: a view-model factory seeded from the database's theme
 * list, the suggested-lesson helper taken from the app component, and the themes view model
 * obtained through that factory.
 */
package gartevo.sketchar.themes.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ThemeDbItem.Companion.copyWithFavourite
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.themes.ThemesViewModel
import gartevo.sketchar.themes.ThemesViewModelFactory

@Module
class ThemesModule {

    @Provides
    fun provideFactory2(db: SketchARDatabaseHelper): ThemesViewModelFactory {
        val map = db.getThemesList()
        // Each theme goes through copyWithFavourite(false) before being wrapped in a new
        // ArrayList.
        return ThemesViewModelFactory(
            ArrayList(map.map { it.copyWithFavourite(false) })
        )
    }

    @Provides
    fun provideSuggestedLessonHelper(appComponent: AppComponent): SuggestedLessonHelper {
        return appComponent.provideSuggestedLessonHelper()
    }

    @Provides
    fun provideViewModel2(viewModelFactory: ThemesViewModelFactory, activity: ComponentActivity): ThemesViewModel {
        // Scoped to the activity, so repeated calls return the same instance, and the factory only
        // runs when none exists yet.
        return ViewModelProvider(activity, viewModelFactory).get(ThemesViewModel::class.java)
    }
}
