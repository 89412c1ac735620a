/*
 * Builds a no-argument callback that vibrates through ActivityHelper using the view model's
 * vibrator.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.shared.ActivityHelper

@Suppress("FunctionName")
internal fun VibrateAction(viewModel: BrushViewModel): () -> Unit =
    {
        ActivityHelper.vibrate(viewModel.vibrator)
    }
