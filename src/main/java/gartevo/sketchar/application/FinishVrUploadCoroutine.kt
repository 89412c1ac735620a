/*
 * Calls finishVRUpload with both arguments fixed to false and null.
 */
package gartevo.sketchar.application

internal fun BaseBaseActivity.runFinishVrUpload() {
    finishVRUpload(false, null)
}
