/*
 * Function object that forwards each call to the wrapped camera permission request callback.
 */
package gartevo.sketchar.brushresult.ui

internal class RequestCameraPermissionAction(private val onRequestCameraPermission: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onRequestCameraPermission()
    }
}
