/*
 * A plain Dagger module, not installed in Hilt, providing NavigationActions as a NavigationHelper
 * scoped to whichever component includes it.
 */
package gartevo.sketchar.navigation.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import gartevo.sketchar.navigation.NavigationActions
import gartevo.sketchar.navigation.NavigationHelper

@Module
class NavigationModule {

    @Provides
    @Singleton
    fun provideNavigationActions(): NavigationActions =
        NavigationHelper()
}
