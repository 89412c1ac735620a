package gartevo.sketchar.canvas

import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.DrawingStartBuilder.DrawingMode
import gartevo.sketchar.base.buildDrawingStartBlock
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the drawing start: lesson steps come from [loadSteps], a failed memory check calls
 * [alertError], and the AR path asks [getCameraPerms] first. The drawing screen is opened by the
 * navigation event the build emits; the result is the start bundle and mode, or null when the
 * build stopped.
 */
suspend fun DrawingStartBuilder.build(
    activity: BaseBaseActivity,
    loadSteps: suspend (String) -> LessonsResponse?,
    alertError: () -> Unit,
    getCameraPerms: suspend () -> Boolean,
): Pair<Bundle, DrawingMode>? = withContext(Dispatchers.IO) { buildDrawingStartBlock(this@build, activity, loadSteps, alertError, getCameraPerms) }

/**
 * Builds the drawing start with the lessons of [api], the storage alert and the camera request
 * of [activity]. The drawing screen is opened through the navigation event, so no intent is left
 * for the caller to start: the result is always null.
 */
suspend fun DrawingStartBuilder.build(activity: BaseBaseActivity, api: SketchARApiKotlin?): Intent? {
    build(activity, LessonsFetchLambda(api), AlertStorageFullAction(activity), CameraPermissionLambda(activity))
    return null
}

/** Asks for the camera permission through [requestCameraAccess]. */
class CameraPermissionLambda(private val activity: BaseBaseActivity) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = requestCameraAccess(activity)
}
