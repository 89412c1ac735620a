/*
 * Registers navigation-level singletons with Hilt: one BannersAdaptyHelper, and a NavigationHelper
 * exposed as NavigationActions, which HelpersModule uses to build ContentResolver.
 */
package gartevo.sketchar.navigation.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.NavigationActions
import gartevo.sketchar.navigation.NavigationHelper

@Module
@InstallIn(SingletonComponent::class)
object NavigationHiltModule {

    @Provides
    @Singleton
    fun provideBannersAdaptyHelper(): BannersAdaptyHelper =
        BannersAdaptyHelper()

    /**
     * Bound to its NavigationActions supertype, so injectees depend only on that type.
     */
    @Provides
    @Singleton
    fun provideNavigationActions(): NavigationActions =
        NavigationHelper()
}
