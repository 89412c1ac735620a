/*
 * Each run emits true once on surfaceViewHelper.shouldVibrate.
 */
package gartevo.sketchar.brush.helper

class NewRotationCoroutine(private val surfaceViewHelper: SurfaceViewHelper){

    suspend fun run(){
        surfaceViewHelper.shouldVibrate.emit(true)
    }
}
