/*
 * Shows a short-lived rounded pill that animates in and out with UndoPopupState.visible. It pairs
 * an arrow icon with two text lines: whether the step was undone or redone, and which kind of edit
 * it was. undoType sets both the arrow direction and the first line, and undoAction picks the
 * second line's string resource. The caller's modifier, applied to the animated container, sets
 * the popup's position.
 */
package gartevo.sketchar.brush.compose.undo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.helper.UndoActionType
import gartevo.sketchar.brush.state.HistoryAction
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun AnimatedUndoPopup(state: UndoPopupState, modifier: Modifier = Modifier) {
    // The icon is the redo arrow; for undo it is shown rotated by 180 degrees
    val mirrorModifier = if (state.undoType == HistoryAction.REDO) {
        Modifier
    } else {
        Modifier.graphicsLayer { rotationZ = 180f }
    }
    // No transitions are passed, so the default enter and exit animations run; during the exit the
    // content is still composed and keeps reading the current state fields.
    AnimatedVisibility(
        modifier = modifier,
        visible = state.visible
    ) {
        Surface(
            shape = RoundedCornerShape(size = 8.dp),
            color = SketcharColors.separatorColorDarkTransparent
        ) {
            // Vertical padding is uneven, 9dp on top and 6dp at the bottom.
            Row(
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = 9.dp,
                    end = 12.dp,
                    bottom = 6.dp
                )
            ) {
                // The tint paints the drawable plain white whatever its own colors are, and the
                // empty contentDescription gives the icon no spoken label.
                Image(
                    modifier = mirrorModifier.size(24.dp),
                    painter = painterResource(R.drawable.brush_redo_active),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.size(10.dp))
                // Two lines joined by a newline: for undoType UNDO and undoAction ADD_LAYER it is
                // the undo string above the add-layer string, and any undoType other than UNDO
                // gets the redo string instead.
                Text(
                    text = stringResource(
                        if (state.undoType == HistoryAction.UNDO)
                            R.string.brush_popup_undo
                        else
                            R.string.brush_popup_redo
                    ) + "\n" + stringResource(
                        when (state.undoAction) {
                            // The when is used as an argument, so it must cover every
                            // UndoActionType; a value added there will not compile until it gets a
                            // branch here.
                            UndoActionType.ADD_LAYER -> R.string.drawing_action_add_layer
                            UndoActionType.DELETE_LAYER -> R.string.drawing_action_delete_layer
                            UndoActionType.DUPLICATE_LAYER -> R.string.drawing_action_duplicate_layer
                            UndoActionType.CHANGE_OPACITY -> R.string.drawing_action_change_layer_opacity
                            UndoActionType.MERGE_LAYERS -> R.string.drawing_action_merge_layers
                            // DEFAULT is labelled as drawing a stroke.
                            UndoActionType.DEFAULT -> R.string.drawing_action_draw_stroke
                            UndoActionType.ADD_IMAGE -> R.string.drawing_action_add_image
                            UndoActionType.MOVE_LAYER -> R.string.drawing_action_move_layer
                            UndoActionType.HIDE_LAYER -> R.string.drawing_action_hide_layer
                            UndoActionType.SHOW_LAYER -> R.string.drawing_action_show_layer
                            UndoActionType.CHANGE_BG -> R.string.drawing_action_change_background_color
                            UndoActionType.ERASER -> R.string.drawing_action_erase_stroke
                            // Lasso, bucket and smudge reuse the canvas menu tool names, not
                            // drawing_action strings.
                            UndoActionType.LASSO -> R.string.canvas_menu_lasso
                            UndoActionType.BUCKET -> R.string.canvas_menu_bucket
                            UndoActionType.SMUDGE ->
                                R.string.canvas_menu_smudge
                        }
                    ),
                    style = textP5mediumWhite
                )
            }
        }
    }
}
