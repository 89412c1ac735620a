/*
 * Routes a switch's check changes by kind. Kinds 0 and 1 behave the same: they read the first
 * argument as a setter and the second as a Context, pass the new value to the setter, then swap a
 * SwitchCompat's track between the selected and plain drawables. Every other kind hands the
 * change, with its binding, to the purchase fragment's trial handler.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import gartevo.sketchar.R
import gartevo.sketchar.databinding.FragmentBuyproversionBinding
import gartevo.sketchar.purchase.BuyProVersionFragment

class SwitchCheckListener(private val firstArg: Any, private val secondArg: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val setChecked = firstArg as (Boolean) -> Unit
                // The arguments are typed Any, so a wrong pairing for this kind fails with
                // ClassCastException only when the switch first changes.
                val context = secondArg as Context
                setChecked(isChecked)
                // A button that is not a SwitchCompat still has its value passed on, but its track
                // stays unchanged.
                val compat = button as? SwitchCompat
                compat?.setTrackDrawable(
                    if (isChecked) AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                    else AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val setChecked = firstArg as (Boolean) -> Unit
                val context = secondArg as Context
                setChecked(isChecked)
                val compat = button as? SwitchCompat
                compat?.setTrackDrawable(
                    if (isChecked) AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                    else AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                )
            }
            else -> {
                // Reached for any kind except 0 and 1, for example 2 or -1.
                val fragment = firstArg as BuyProVersionFragment
                val binding = secondArg as FragmentBuyproversionBinding
                fragment.onPurchaseTrialSwitchChanged(binding, button, isChecked)
            }
        }
    }
}
