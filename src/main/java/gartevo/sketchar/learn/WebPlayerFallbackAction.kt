/*
 * Replaces a web player with a broken-image view, and runs the swap on the UI thread so it can be
 * invoked from any thread.
 */
package gartevo.sketchar.learn

import android.widget.FrameLayout
import android.webkit.WebView
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class WebPlayerFallbackAction(
    private val activity: ArticleActivity,
    private val holder: FrameLayout,
    private val player: Ref.ObjectRef<WebView>,
    private val broken: ImageView
) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread {
            holder.removeAllViews()
            // Clears the shared reference so any code holding it sees no player.
            player.element = null
            holder.addView(broken, FrameLayout.LayoutParams(-1, -1))
        }
    }

}
