/*
 * No-argument callback that shares the result image through the view model, passing the
 * application context of the stored context.
 */
package gartevo.sketchar.brush.compose

import android.content.Context
import gartevo.sketchar.brush.BrushViewModel

private class ShareContextAction(
    private val viewModel: BrushViewModel,
    private val shareContext: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.shareResultImage(shareContext.applicationContext)
    }
}
