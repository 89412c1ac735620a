/*
 * Lazily creates one SuggestedLessonHelper from the application context and returns it on later
 * calls; contexts passed after the first call are ignored.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.hub.SuggestedLessonHelper

class SuggestedLessonProvider {
    private var suggestedLessonHelper: SuggestedLessonHelper? = null

    fun getSuggestedLessonHelper(context: Context): SuggestedLessonHelper {
        if (suggestedLessonHelper == null) {
            suggestedLessonHelper = SuggestedLessonHelper(context.applicationContext)
        }
        return suggestedLessonHelper!!
    }
}
