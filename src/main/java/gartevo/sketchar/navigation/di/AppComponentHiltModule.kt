/*
 * Exposes the application's static AppComponent to Hilt's singleton graph. It is read on first
 * request, so it must be set before then.
 */
package gartevo.sketchar.navigation.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.di.AppComponent

@Module
@InstallIn(SingletonComponent::class)
object AppComponentHiltModule {

    @Provides
    @Singleton
    fun provideAppComponent(): AppComponent = BaseApplication.appComponent
}
