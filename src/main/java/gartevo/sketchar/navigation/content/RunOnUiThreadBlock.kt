package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context

/** Runs a block on the UI thread if the context is an Activity, otherwise directly. */
internal class RunOnUiThreadBlock(
    private val context: Context,
) : (() -> Unit) -> Unit {
    override fun invoke(block: () -> Unit) {
        val activity = context as? Activity
        if (activity != null) {
            activity.runOnUiThread { block() }
        } else {
            // A non-Activity context runs the block at once on the caller's thread, which may not
            // be the UI thread.
            block()
        }
    }
}
