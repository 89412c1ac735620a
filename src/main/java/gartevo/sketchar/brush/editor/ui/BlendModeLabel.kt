package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Turns a grain blend mode into its display string from Android string resources. The Int argument
 * is unused.
 */
internal object BlendModeLabel : kotlin.jvm.functions.Function3<BrushSettings.GrainControl.BlendMode, androidx.compose.runtime.Composer, Int, String> {
    override fun invoke(
        mode: BrushSettings.GrainControl.BlendMode,
        composer: androidx.compose.runtime.Composer,
        i: Int,
    ): String {
        composer.x(-1026594499)
        composer.x(460212491)
        val label = androidx.compose.ui.res.h.b(
            composer,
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
        composer.L()
        composer.L()
        return label
    }
}
