/*
 * Shows an animated alert popup for brush-screen warnings by mapping the state's alert type to
 * four string resources and passing them, with the accept and cancel callbacks, to the shared
 * AlertPopup. The popup is shown or hidden by the state's visibility flag, and the same two
 * callbacks serve every alert type.
 */
package gartevo.sketchar.brush.compose.warning

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.ui.sharedcomposables.AlertPopup

@Composable
fun BrushAlertPopup(
    state: BrushAlertPopupState,
    accept: () -> Unit,
    cancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When visibility turns false, AnimatedVisibility keeps this content composed while it
    // animates out, so the type mapping below still runs during the exit.
    AnimatedVisibility(visible = state.visibility) {
        // List destructuring takes elements by position, so each branch must keep the order title,
        // subtitle, left button, right button. The fallback branch of nulls makes the element type
        // Int?, so AlertPopup receives nullable resource ids for every type.
        val (titleRes, subtitleRes, cancelRes, acceptRes) =
            when (state.type) {
                BrushAlertType.ALMOST_DONE -> listOf(
                    R.string.lesson_not_complete_alert_title,
                    R.string.lesson_not_complete_alert_message,
                    R.string.lesson_not_complete_alert_cancel,
                    R.string.lesson_not_complete_alert_finish
                )

                BrushAlertType.HIDDEN_LAYER -> listOf(
                    R.string.brush_alert_layer_title,
                    R.string.brush_alert_layer_subtitle,
                    R.string.brush_alert_layer_cancel,
                    R.string.brush_alert_layer_open
                )

                BrushAlertType.DISCARD_SKETCH -> listOf(
                    R.string.brush_alert_exit_title,
                    R.string.brush_alert_exit_subtitle,
                    R.string.brush_alert_exit_stay,
                    R.string.brush_alert_exit_leave
                )

                // TOO_MANY_LAYERS and PREV_LAYER_IS_HIDDEN reuse the hidden-layer button texts, so
                // editing those strings changes all three alerts.
                BrushAlertType.TOO_MANY_LAYERS -> listOf(
                    R.string.canvas_layers_max_alert_title,
                    R.string.canvas_layers_max_alert_subtitle,
                    R.string.brush_alert_layer_cancel,
                    R.string.brush_alert_layer_open
                )

                BrushAlertType.PREV_LAYER_IS_HIDDEN -> listOf(
                    R.string.canvas_layers_merge_alert_title,
                    R.string.canvas_layers_merge_alert_body,
                    R.string.brush_alert_layer_cancel,
                    R.string.brush_alert_layer_open
                )

                BrushAlertType.MOVE_LAYER_IS_EMPTY -> listOf(
                    R.string.canvas_layers_move_empty_title,
                    R.string.canvas_layers_move_empty_subtitle,
                    R.string.brush_alert_layer_cancel,
                    R.string.done
                )

                BrushAlertType.DELETE_LAYER -> listOf(
                    R.string.delete_layer_alert_title,
                    R.string.delete_layer_alert_subtitle,
                    R.string.brush_alert_layer_cancel,
                    R.string.delete_layer_alert_button
                )

                else -> listOf(null, null, null, null)
            }
        // The cancel callback goes to the left button and accept to the right, matching the third
        // and fourth list entries. The modifier is applied to the popup inside the animation.
        AlertPopup(
            titleRes = titleRes,
            subtitleRes = subtitleRes,
            leftTextRes = cancelRes,
            rightTextRes = acceptRes,
            leftLambda = cancel,
            rightLambda = accept,
            modifier = modifier
        )
    }
}


@Composable
@Preview(widthDp = 500, heightDp = 450, showBackground = true, backgroundColor = 0xFFFFFFAA)
fun BrushWarningPopupPreview() {
    // Positional arguments set visibility to true and the type to ALMOST_DONE, with no-op
    // callbacks, so the preview shows the popup in its visible state.
    BrushAlertPopup(
        BrushAlertPopupState(true, BrushAlertType.ALMOST_DONE),
        {},
        {}
    )
}
