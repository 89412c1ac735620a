/*
 * Callback that asks the view model to share the result image and passes it the application
 * context.
 */
package gartevo.sketchar.brush.compose

import android.content.Context
import gartevo.sketchar.brush.BrushViewModel

internal class InitAppContext(
    private val viewModel: BrushViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.shareResultImage(context.applicationContext)
    }
}
