/*
 * Picks a string resource id for each grain blend mode and resolves it to text inside composition.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Turns a grain blend mode into its display string from Android string resources.
 */
internal object BlendModeLabel : @androidx.compose.runtime.Composable (BrushSettings.GrainControl.BlendMode) -> String {
    @androidx.compose.runtime.Composable
    override fun invoke(
        mode: BrushSettings.GrainControl.BlendMode,
    ): String {
        // stringResource reads resources through the composition, so invoke can only be called
        // from a composable.
        val label = androidx.compose.ui.res.stringResource(
            when (mode) {
                BrushSettings.GrainControl.BlendMode.MULTIPLY -> R.string.blend_mode_multiply
                BrushSettings.GrainControl.BlendMode.OVERLAY -> R.string.blend_mode_overlay
                BrushSettings.GrainControl.BlendMode.SOFT_LIGHT -> R.string.blend_mode_soft_light
                BrushSettings.GrainControl.BlendMode.HARD_LIGHT -> R.string.blend_mode_hard_light
                BrushSettings.GrainControl.BlendMode.DARKEN -> R.string.blend_mode_darken
                BrushSettings.GrainControl.BlendMode.LIGHTEN -> R.string.blend_mode_lighten
                BrushSettings.GrainControl.BlendMode.HARD_MIX -> R.string.blend_mode_hard_mix
                BrushSettings.GrainControl.BlendMode.DIFFERENCE -> R.string.blend_mode_difference
                BrushSettings.GrainControl.BlendMode.SUBTRACT -> R.string.blend_mode_subtract
                BrushSettings.GrainControl.BlendMode.DIVIDE -> R.string.blend_mode_divide
            },
        )
        return label
    }
}
