/*
 * When the collected flow emits true, it shows a rating popup with localized title and message
 * text, the activity's analytics helper, the "feedback_rate" tag and a true flag; when it emits
 * false, it does nothing.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.feedback.RatingDialogs
import gartevo.sketchar.R

internal class RatingPromptCollector(private val activity: BrushComposeActivity) : FlowCollector<Boolean> {
    override suspend fun emit(booleanExtra: Boolean) {
        if (booleanExtra) {
            val ratingTitle = activity.getString(R.string.custdev_rating_title)
            val ratingMessage = activity.getString(R.string.custdev_rating_whatswrong)
            // The popup receives this callback so that it can call the view model's finishLoading.
            val cb: () -> Unit = BrushActivityCallbackLambda(activity)
            RatingDialogs.showRatingPopup(
                activity,
                activity.analyticsHelper,
                "feedback_rate",
                ratingTitle,
                ratingMessage,
                true,
                cb
            )
        }
    }
}
