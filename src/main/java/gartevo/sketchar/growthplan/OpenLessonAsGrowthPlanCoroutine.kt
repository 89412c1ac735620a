/*
 * Fills a DrawingStartBuilder with origin, on-screen flag, growth plan code, optional lesson id
 * and a progress listener, then passes it, the activity and its API object to requestCameraAccess.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.requestCameraAccess

suspend fun OpenLessonAsGrowthPlanCoroutine(
    activity: GrowthPlanActivity,
    from: String,
    onScreen: Boolean,
    growthPlanCode: Int,
    lessonId: Long?,
) {
    val builder = DrawingStartBuilder(activity.application)
    builder.setOrigin(from)
    builder.setOnScreen(onScreen)
    builder.setGrowthPlanCode(growthPlanCode)
    // A null lessonId leaves the lesson set by the growth plan code.
    lessonId?.let(builder::setLessonId)
    // Progress values reported by the builder go back to this activity.
    builder.setListener(ProgressListener(activity))

    requestCameraAccess(builder, activity, activity.sketchARApiKotlin)
}
