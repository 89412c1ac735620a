/*
 * Builds a SwitchCompat from a Context: its checked flag starts from the given state, a
 * TrackTintCheckListener forwards later toggles to setChecked and retints the track, and the
 * initial track is tinted here so the switch looks right before any toggle happens.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import gartevo.sketchar.R
import gartevo.sketchar.purchase.DrawableTintUtils

private class SwitchCompatFactory(
    private val checked: State<Boolean>,
    private val tint: Color,
    private val setChecked: (Boolean) -> Unit,
) : (Context) -> SwitchCompat {
    override fun invoke(context: Context): SwitchCompat {
        return SwitchCompat(context).apply {
            // Set before the listener is attached, so this initial value is not reported back
            // through setChecked.
            this.isChecked = checked.value
            setOnCheckedChangeListener(
                TrackTintCheckListener(
                    onCheckedChange = setChecked,
                    context = context,
                    tintColor = tint,
                ),
            )
            // The thumb is a fixed drawable and is never retinted by the listener.
            setThumbDrawable(AppCompatResources.getDrawable(context, R.drawable.darkgrey_circle_small_w_shadow))
            // Mirrors the listener's rule for the starting state: the given tint when checked, the
            // fixed literal tint when unchecked, both on the same track drawable.
            trackDrawable = if (isChecked) {
                DrawableTintUtils.loadTintedDrawable(
                    context,
                    R.drawable.newartwork_switch_bg_selected,
                    tint.toArgb(),
                )
            } else {
                DrawableTintUtils.loadTintedDrawable(
                    context,
                    R.drawable.newartwork_switch_bg_selected,
                    (0x29787880).toInt(),
                )
            }
        }
    }
}
