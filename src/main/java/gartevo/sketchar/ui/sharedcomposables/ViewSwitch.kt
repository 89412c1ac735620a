/*
 * Wraps an AppCompat SwitchCompat for Compose, with a custom thumb and a track drawable that swaps
 * between selected and unselected images as the switch toggles. Both overloads report user toggles
 * through setChecked. The MutableState overload also pushes checked.value into the view on each
 * update, while the Boolean overload uses its value only when the view is created.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import gartevo.sketchar.R

@Composable
fun ViewSwitch(checked: MutableState<Boolean>, setChecked: (Boolean) -> Unit, modifier: Modifier = Modifier)
{
    // Reading checked.value inside update lets a change to the state made outside the switch move
    // the view to match.
    AndroidView(
        factory = { context ->
            SwitchCompat(context).apply {
                // This is set before the listener is attached, so the starting value is not
                // reported back through setChecked.
                isChecked = checked.value
                // This also runs when update assigns a different isChecked, so setChecked then
                // receives the value that checked already holds.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    setChecked(isChecked)
                    (buttonView as? SwitchCompat)?.trackDrawable =
                        if(isChecked) {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                        } else {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                        }
                }

                thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.white_circle_small_w_shadow)

                // The listener runs only on changes, so the starting track is picked here from the
                // view's own isChecked.
                trackDrawable = if(isChecked) {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                } else {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                }
            }
        },
        modifier = modifier,
        update = {
            it.isChecked = checked.value
        }
    )
}

@Composable
fun ViewSwitch(checked: Boolean, setChecked: (Boolean) -> Unit, modifier: Modifier = Modifier)
{
    // There is no update block here, so after creation the switch follows taps only and a new
    // checked argument is ignored.
    AndroidView(
        factory = { context ->
            SwitchCompat(context).apply {
                isChecked = checked
                setOnCheckedChangeListener { buttonView, isChecked ->
                    setChecked(isChecked)
                    (buttonView as? SwitchCompat)?.trackDrawable =
                        if(isChecked) {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                        } else {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                        }
                }

                thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.white_circle_small_w_shadow)

                trackDrawable = if(isChecked) {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                } else {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                }
            }
        },
        modifier = modifier
    )
}

@Preview
@Composable
fun ViewSwitchPreview() {
    var checked by remember {
        mutableStateOf(false)
    }

    // checked is a delegated Boolean, so this calls the second overload.
    ViewSwitch(checked = checked, setChecked = {
        checked = it
    })
}
