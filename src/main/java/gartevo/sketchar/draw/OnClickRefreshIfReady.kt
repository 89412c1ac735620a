/*
 * Click handler that calls placeOnFloor only when the activity has a render thread; clicks without
 * one do nothing.
 */
package gartevo.sketchar.draw

import android.view.View

class OnClickRefreshIfReady(private val activity: DrawBaseActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (activity.mRenderThread != null) {
            activity.placeOnFloor()
        }
    }
}
