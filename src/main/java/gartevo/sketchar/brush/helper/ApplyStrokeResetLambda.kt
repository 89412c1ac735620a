/*
 * Callable that runs the fill shader for a session with -1f, then deletes that session's textures.
 */
package gartevo.sketchar.brush.helper

class ApplyStrokeResetLambda(private val controller: BucketFillHelper, private val session: BucketFillHelper.FillSession) : () -> Unit {
    override fun invoke() {
        controller.applyFillShader(session, -1f)
        controller.deleteSessionTextures(session)
    }
}
