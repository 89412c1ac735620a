/*
 * Builds a SwitchCompat for a Context in the same way as CheckedStateSwitchFactory, but from a
 * plain Boolean and with an optional content description taken from testAnchor.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import gartevo.sketchar.R

class SwitchWithAnchorFactory(
    private val testAnchor: String?,
    private val checked: Boolean,
    private val setChecked: (Boolean) -> Unit
) : (Context) -> SwitchCompat {

    override fun invoke(context: Context) =
        SwitchCompat(context).apply {
            // A null testAnchor leaves the switch's default content description untouched.
            if (testAnchor != null) {
                contentDescription = testAnchor
            }
            isChecked = checked
            setOnCheckedChangeListener(SwitchCheckListener(setChecked, context, 0))
            thumbDrawable = AppCompatResources.getDrawable(
                context, R.drawable.white_circle_small_w_shadow
            )
            trackDrawable = AppCompatResources.getDrawable(
                context,
                if (isChecked) {
                    R.drawable.newartwork_switch_bg_selected
                } else {
                    R.drawable.newartwork_switch_bg
                }
            )
        }
}
