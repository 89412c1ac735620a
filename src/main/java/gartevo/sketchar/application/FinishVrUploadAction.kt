/*
 * Finishes the VR upload, always passing the fixed arguments false and null.
 */
package gartevo.sketchar.application

internal suspend fun BaseBaseActivity.FinishVrUploadAction() {
    finishVRUpload(false, null)
}
