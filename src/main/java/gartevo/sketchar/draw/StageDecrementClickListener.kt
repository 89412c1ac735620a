/*
 * Click handler that lowers the AR renderer's stage by one and sets needToChangeStage while
 * holding the renderer's lock; it does nothing while there is no render thread or renderer.
 */
package gartevo.sketchar.draw

import android.view.View

class StageDecrementClickListener(private val activity: DrawBaseActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.mRenderThread?.arRenderer?.apply {
            synchronized(this) {
                this.stage--
                this.needToChangeStage = true
            }
        }
    }
}
