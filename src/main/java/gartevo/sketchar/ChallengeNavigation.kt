/*
 * Holds string keys and a destination enum for navigation, plus two suspend functions that each
 * build a DrawingStartBuilder for a weekly challenge. Each function then passes the builder, the
 * activity and the activity's API object to requestCameraAccess. The tagged variant also turns on
 * pixel mode and picks the origin from whether challengeId is null.
 */
package gartevo.sketchar

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.requestCameraAccess

object ChallengeNavigation {

    const val HUB = "hub"
    const val FEED = "feed"
    const val COLLAB = "collab"
    const val COURSES = "courses"
    const val PAYWALL = "paywall"
    const val PROFILE = "profile"

    const val EXTRA_OPEN_HUB = "extra_open_hub"

    enum class Destination { FEED, HUB, COURSES, COLLAB, PAYWALL }

    /**
     * Starts a weekly challenge drawing on screen with [templateUrl] as the template.
     */
    suspend fun launchWeeklyChallenge(
        activity: BaseBaseActivity,
        templateUrl: String,
        challengeId: Long?
    ) {
        // The drawing starts through requestCameraAccess.
        requestCameraAccess(DrawingStartBuilder(activity.application).apply {
            setOnScreen(true)
            // Here the origin is "weekly_challenge" even when challengeId is null, unlike the
            // tagged variant.
            setOrigin("weekly_challenge")
            setTemplateUrl(templateUrl)
            setChallengeId(challengeId)
        }, activity, activity.sketchARApiKotlinBase)
    }

    /**
     * Pixel variant of [launchWeeklyChallenge]. The origin falls back to "none"
     * when [challengeId] is null.
     */
    suspend fun launchWeeklyChallengeTagged(
        activity: BaseBaseActivity,
        templateUrl: String,
        challengeId: Long?
    ) {
        val p = DrawingStartBuilder(activity.application).apply {
            setOnScreen(true)
            setOrigin(
                if (challengeId != null) {
                    "weekly_challenge"
                } else {
                    "none"
                }
            )
            setTemplateUrl(templateUrl)
            // Pixel mode is the only setting this variant adds over launchWeeklyChallenge.
            setPixel(true)
            setChallengeId(challengeId)
        }
        requestCameraAccess(p, activity, activity.sketchARApiKotlinBase)
    }
}
