/*
 * Reacts to a compound button's checked change by first reporting the new value through the
 * callback and then, for a SwitchCompat, replacing its track drawable with one tinted with the
 * given color when checked or with the fixed literal tint when unchecked.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import gartevo.sketchar.R
import gartevo.sketchar.purchase.DrawableTintUtils

class TrackTintCheckListener(
    private val onCheckedChange: (Boolean) -> Unit,
    private val context: Context,
    private val tintColor: Color,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        onCheckedChange(isChecked)
        // Other CompoundButton types stop here after the callback, with no change to any track.
        val switchCompat = compoundButton as? SwitchCompat ?: return
        // A fresh tinted drawable is loaded on every toggle; both states use the same drawable
        // resource and differ only in tint.
        switchCompat.trackDrawable = if (isChecked) {
            DrawableTintUtils.loadTintedDrawable(
                context,
                R.drawable.newartwork_switch_bg_selected,
                tintColor.toArgb(),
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
