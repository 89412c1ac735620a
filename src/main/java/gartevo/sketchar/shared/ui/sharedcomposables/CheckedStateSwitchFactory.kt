/*
 * Builds a SwitchCompat from a Context, so an instance can be passed wherever a (Context) ->
 * SwitchCompat factory is expected, with its checked state taken from a MutableState.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R

class CheckedStateSwitchFactory(
    private val checked: MutableState<Boolean>,
    private val setChecked: (Boolean) -> Unit
) : (Context) -> SwitchCompat {

    override fun invoke(context: Context) =
        SwitchCompat(context).apply {
            // The state is read only once, when the switch is built, so nothing in this factory
            // updates an existing switch when checked.value changes later.
            isChecked = checked.value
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
