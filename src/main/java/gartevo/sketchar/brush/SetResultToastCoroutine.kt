/*
 * Shows a short toast and writes a debug log, each with the whole seconds since the view model's
 * startDrawingTs, reading the clock separately for each.
 */
package gartevo.sketchar.brush

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.logDebug

internal class SetResultToastCoroutine(
    private val brushComposeActivity: BrushComposeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Duration 0 is the short toast length. Integer division truncates, so 1999 ms shows as "1
        // seconds".
        Toast.makeText(
            brushComposeActivity.applicationContext,
            "${(System.currentTimeMillis() - brushComposeActivity.viewModel.startDrawingTs) / 1000} seconds",
            0
        ).show()
        logDebug(
            "setResultAndFinish",
            "${(System.currentTimeMillis() - brushComposeActivity.viewModel.startDrawingTs) / 1000}" + " seconds"
        )
    }
}
