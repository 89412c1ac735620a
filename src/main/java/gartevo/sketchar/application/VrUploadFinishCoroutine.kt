/*
 * Finishes the VR upload as failed, with no image path.
 */
package gartevo.sketchar.application

internal suspend fun BaseBaseActivity.vrUploadFinishCoroutine() {
    finishVRUpload(false, null)
}
