/*
 * Signals a transform change by emitting Unit on transformChanged.
 */
package gartevo.sketchar.brush.helper

class SurfaceSizeChangedCoroutine(val surfaceViewHelper: SurfaceViewHelper) {

    public suspend fun run() {
        surfaceViewHelper.transformChanged.emit(Unit)
    }
}
