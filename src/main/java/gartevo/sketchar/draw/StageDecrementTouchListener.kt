/*
 * Handler that decrements the renderer's stage and sets needToChangeStage inside one lock on the
 * renderer; it is skipped when the render thread or renderer is null.
 */
package gartevo.sketchar.draw

import android.view.View

class StageDecrementTouchListener(private val activity: DrawBaseActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.mRenderThread?.arRenderer?.apply {
            synchronized(this) {
                this.stage--
                this.needToChangeStage = true
            }
        }
    }
}
