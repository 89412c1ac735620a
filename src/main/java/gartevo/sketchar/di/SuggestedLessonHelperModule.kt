/*
 * Dagger module that builds SuggestedLessonHelper from the application context. Besides the
 * @Singleton scope on the provider, it keeps its own nullable field, so one module instance never
 * builds a second helper.
 */
package gartevo.sketchar.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import gartevo.sketchar.hub.SuggestedLessonHelper

@Module
class SuggestedLessonHelperModule {
    private var suggestedLessonHelper: SuggestedLessonHelper? = null

    @Singleton
    @Provides
    fun provideSuggestedLessonHelper(context: Context): SuggestedLessonHelper {
        // The first call creates the helper, and later calls on the same module instance return
        // that same object.
        if (suggestedLessonHelper == null) {
            suggestedLessonHelper = SuggestedLessonHelper(context.applicationContext)
        }
        // The field was set just above whenever it was null, so this cast always succeeds.
        return suggestedLessonHelper as SuggestedLessonHelper
    }
}
