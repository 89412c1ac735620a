/*
 * Makes the SuggestedLessonHelper that the Dagger AppComponent returns available to Hilt
 * consumers. Hilt asks for it once and reuses it afterwards.
 */
package gartevo.sketchar.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.hub.SuggestedLessonHelper

@InstallIn(SingletonComponent::class)
@Module
object SuggestedLessonHelperHiltModule {

    @Provides
    @Singleton
    fun provideSuggestedLessonHelper(): SuggestedLessonHelper =
        BaseApplication.appComponent.provideSuggestedLessonHelper()
}
