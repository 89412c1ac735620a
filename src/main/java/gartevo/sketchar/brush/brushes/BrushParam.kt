/*
 * Groups one brush's drawing settings, each a mutable var, with a dialog click listener.
 */
package gartevo.sketchar.brush.brushes

import com.samsung.android.sdk.iap.lib.dialog.BaseDialogFragment

/**
 * As a data class, equals, hashCode and copy include every field, the listener too.
 */
data class BrushParam(
    var angle: Float,
    var intensitySpeedDynamics: Float,
    var rotationalScatter: Float,
    var defaultBrushWeight: Float,
    var minimumBrushWeight: Float,
    var weightSpeedDynamics: Float,
    var spacing: Float,
    var brushID: Int,
    var angleDynamics: Float,
    var positionalScatter: Float,
    var maximumBrushWeight: Float,
    var onClickListener: BaseDialogFragment.OnClickListener
)
