/*
 * Callable that runs the session's fill shader, passing null as the second argument.
 */
package gartevo.sketchar.brush.helper

class ApplyStrokeLambda(private val controller: BucketFillHelper, private val session: BucketFillHelper.FillSession) : () -> Unit {
    override fun invoke() {
        controller.applyFillShader(session, null)
    }
}
