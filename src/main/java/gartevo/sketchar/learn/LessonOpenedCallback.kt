/*
 * When a cover URL is ready, replaces the model's suggested lesson state with a status code, the
 * URL as the image and the next lesson start time in milliseconds, read after
 * updateSuggestedLesson runs.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.hub.SuggestedLessonHelper.CoverUrlCallback
import gartevo.sketchar.learn.ui.featured.SuggestedLessonState

class LessonOpenedCallback(
    private val model: SchoolViewModel,
) : CoverUrlCallback {
    override fun onUrlReady(url: String) {
        TimberLogger.logWarning("isLessonOpened", "success")

        // The purchase check comes first: bought gives 3 whatever the lesson state is; otherwise 2
        // if isLessonOpened returns true, and 1 if it returns false or null, since the comparison
        // is == true.
        val status: Int = if (NavigationHelper.boughtState.value) {
            3
        } else {
            val isOpened: Boolean = model.suggestedLessonHelper.isLessonOpened() == true

            if (isOpened) {
                2
            } else {
                1
            }
        }

        model.suggestedState.value = SuggestedLessonState(
            state = status,
            imageurl = url,
            ts = model.suggestedLessonHelper.updateSuggestedLesson()
                .getNextLessonStart()
                .timeInMillis,
        )
    }
}
