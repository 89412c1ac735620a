/*
 * Starts the drawing camera by handing the builder the activity plus three callbacks built from
 * the api and the activity, then always returns null.
 */
package gartevo.sketchar.canvas

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.server.service.SketchARApiKotlin

suspend fun requestCameraAccess(
        camera: DrawingStartBuilder,
        activity: BaseBaseActivity,
        api: SketchARApiKotlin
): Any? {
    camera.build(
            activity, LessonsFetchLambda(api),
            AlertStorageFullAction(activity), CameraPermissionLambda(activity)
    )
    return null
}
