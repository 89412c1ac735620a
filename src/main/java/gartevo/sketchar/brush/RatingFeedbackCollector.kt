/*
 * Collects a Boolean flow for the growth-plan brush activity. Each true value shows a feedback
 * rating popup, and the popup's completion callback ends the view model's loading. False values do
 * nothing.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.R
import gartevo.sketchar.feedback.RatingDialogs

class RatingFeedbackCollector(
    private val activity: BrushGrowthPlanActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
                        if (value) {
                            RatingDialogs.showRatingPopup(
                                activity = activity,
                                analyticsHelper = activity.analyticsHelper,
                                popuptype = "feedback_rate",
                                title = activity.getString(R.string.custdev_rating_title),
                                subtitle = activity.getString(R.string.custdev_rating_whatswrong),
                                firstQuestion = true
                            ) {
                                // Loading is finished from the popup's callback, not right after
                                // the popup is shown.
                                activity.viewModel.finishLoading()
                            }
                        }
    }
}
