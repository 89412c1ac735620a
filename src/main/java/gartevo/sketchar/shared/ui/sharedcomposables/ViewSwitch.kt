/*
 * Wraps an AppCompat SwitchCompat for Compose through AndroidView, in three variants that differ
 * in how the checked value arrives and how the track is drawn. Each factory builds the view once,
 * sets its starting state, installs a listener that reports toggles to setChecked and swaps the
 * track drawable, then sets the thumb and starting track. Each update block copies the current
 * checked value into the view on recomposition. Setting isChecked to a new value fires the
 * CompoundButton listener, so an outside change also reaches setChecked and restyles the track.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import gartevo.sketchar.purchase.TintedDrawable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.R

@Composable
fun ViewSwitch(
    checked: Boolean,
    setChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The view is built once; the update block applies later changes to checked.
    val currentSetChecked = rememberUpdatedState(setChecked)
    // The listener reads currentSetChecked.value when it fires, so a new setChecked lambda from
    // recomposition is used without rebuilding the view.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            SwitchCompat(context).apply {
                // This is set before the listener below is attached, so the first assignment does
                // not call setChecked while the view is being built.
                isChecked = checked
                setOnCheckedChangeListener { view, isChecked ->
                    currentSetChecked.value(isChecked)
                    // If the view is not a SwitchCompat, the listener returns without restyling,
                    // but the callback above has already run.
                    with(view as? SwitchCompat ?: return@setOnCheckedChangeListener) {
                        trackDrawable = if (isChecked) {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                        } else {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                        }
                    }
                }
                thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.white_circle_small_w_shadow)
                // Here isChecked is the view's own property, already set from checked above, so
                // the first track matches the starting state; for example, checked = true picks
                // the selected background.
                trackDrawable = if (isChecked) {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                } else {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                }
            }
        },
        update = {
            it.isChecked = checked
        }
    )
}

/**
 * Takes a MutableState, whose value is read when the view is built and again in update, so a write
 * to the state is applied to the view.
 */
@Composable
fun ViewSwitch(
    checked: MutableState<Boolean>,
    setChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            SwitchCompat(context).apply {
                isChecked = checked.value
                setOnCheckedChangeListener { view, isChecked ->
                    setChecked(isChecked)
                    with(view as? SwitchCompat ?: return@setOnCheckedChangeListener) {
                        trackDrawable = if (isChecked) {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                        } else {
                            AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                        }
                    }
                }
                thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.white_circle_small_w_shadow)
                trackDrawable = if (isChecked) {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg_selected)
                } else {
                    AppCompatResources.getDrawable(context, R.drawable.newartwork_switch_bg)
                }
            }
        },
        update = {
            it.isChecked = checked.value
        }
    )
}

/**
 * Thumb uses a dark grey drawable, and the track is always the selected background, tinted with
 * color when checked and with a fixed color when unchecked.
 */
@Composable
fun ViewSwitchBlack(
    checked: State<Boolean>,
    setChecked: (Boolean) -> Unit,
    color: Color = sketcharARBlueColor,
    modifier: Modifier = Modifier
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            SwitchCompat(context).apply {
                isChecked = checked.value
                setOnCheckedChangeListener { view, isChecked ->
                    setChecked(isChecked)
                    with(view as? SwitchCompat ?: return@setOnCheckedChangeListener) {
                        trackDrawable = if (isChecked) {
                            TintedDrawable.tint(
                                context,
                                R.drawable.newartwork_switch_bg_selected,
                                color.toArgb()
                            )
                        } else {
                            // The unchecked track reuses the selected drawable, so only the tint
                            // tells the two states apart.
                            TintedDrawable.tint(
                                context,
                                R.drawable.newartwork_switch_bg_selected,
                                android.graphics.Color.parseColor("#29787880")
                            )
                        }
                    }
                }
                thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.darkgrey_circle_small_w_shadow)
                trackDrawable = if (isChecked) {
                    TintedDrawable.tint(
                        context,
                        R.drawable.newartwork_switch_bg_selected,
                        color.toArgb()
                    )
                } else {
                    TintedDrawable.tint(
                        context,
                        R.drawable.newartwork_switch_bg_selected,
                        android.graphics.Color.parseColor("#29787880")
                    )
                }
            }
        },
        update = {
            it.isChecked = checked.value
        }
    )
}

@Preview
@Composable
fun ViewSwitchPreview() {
    // remember keeps the flag across preview recompositions; without it, each recomposition would
    // reset it to false.
    val checked = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // This passes the plain Boolean, so the switch follows the state only when this Column
        // recomposes.
        ViewSwitch(checked.value, { checked.value = it  })
        // Both switches write the same state, and each has an update block to follow the
        // other's changes.
        ViewSwitchBlack(checked = checked, setChecked = { checked.value = it })
    }
}
