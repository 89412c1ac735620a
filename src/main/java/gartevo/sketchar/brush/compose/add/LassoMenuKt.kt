/*
 * Draws the floating lasso toolbar, choosing its content from the selection phase held in
 * AddImageState. When there is no selection phase the toolbar is hidden. While a selection exists
 * it shows a cancel button, then select and move actions. When the selection is away it shows only
 * cancel with a deselect label. In any other visible phase it shows the shape picker, which
 * highlights state.lassoShape. Taps are reported through the caller's callbacks; this code does
 * not change the state itself.
 */
package gartevo.sketchar.brush.compose.add

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.state.SelectionShape
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
internal fun LassoMenu(
    state: AddImageState,
    cancel: () -> Unit,
    select: () -> Unit,
    move: () -> Unit,
    modifier: Modifier = Modifier,
    selectShape: (SelectionShape) -> Unit = {},
) {
    // Visibility changes go through AnimatedVisibility, so the toolbar animates in and out instead
    // of popping.
    val visible = state.selectionState != SelectionPhase.NONE
    // MOVING counts as selected so the select and move buttons stay on screen while a move is in
    // progress.
    val isSelected = state.selectionState == SelectionPhase.SELECTED
            || state.selectionState == SelectionPhase.MOVING
    val isAway = state.selectionState == SelectionPhase.SELECTED_AWAY
    val isMoving = state.selectionState == SelectionPhase.MOVING

    AnimatedVisibility(visible, modifier) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = SketcharColors.grayNormal_60,
        ) {
            // There are two modes
            // 1/ choice of shape
            //    "<free> <oval> <rect> <magic wand>"
            // 2/ select / move
            //    "x | <select> || <move> " (move only if selected)
            //    "x deselect" when the selection is away
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The cancel group is shared by the selected and away modes; the whole group, icon
                // plus divider or label, is one throttled click target tagged with
                // LassoCancelSemantics.
                if (isSelected || isAway) {
                    Row(
                        modifier = Modifier
                            .throttledClickable(cancel)
                            .semantics(properties = LassoCancelSemantics),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painterResource(R.drawable.close_button_gray),
                            "",
                            Modifier
                                .padding(9.dp)
                                .size(15.dp),
                            tint = Color.Unspecified
                        )
                        // In selected mode a divider separates cancel from the select button; in
                        // away mode the deselect text takes its place.
                        if (!isAway)
                            LassoDivider()
                        else if (isAway)
                            Text(
                                stringResource(R.string.canvas_menu_lasso_deselect),
                                style = textP5mediumWhite
                            )
                    }
                }
                if (isSelected || isAway) {
                    if (isAway)
                        // This exits the Surface content early, so in away mode nothing follows
                        // the cancel-and-deselect group.
                        return@Surface
                    // The select button is always drawn highlighted in this mode.
                    LassoMenuItem(true, R.drawable.lasso_menu_select_figure, select, "canvas_lasso_select")
                    if (isSelected) {
                        LassoDivider()
                        // Move is highlighted only while the phase is MOVING.
                        LassoMenuItem(isMoving, R.drawable.lasso_menu_move, move, "canvas_lasso_move")
                    }
                } else {
                    // Shapes appear in enum declaration order, with a 9dp gap before every item
                    // except the first.
                    for ((index, shape) in SelectionShape.entries.withIndex()) {
                        if (index > 0)
                            Spacer(Modifier.size(9.dp))
                        // This `when` is used as a value, so a new SelectionShape entry will not
                        // compile until it is given an icon here.
                        val icon = when (shape) {
                            SelectionShape.FREE -> R.drawable.lasso_shape_free
                            SelectionShape.OVAL -> R.drawable.lasso_shape_oval
                            SelectionShape.RECT -> R.drawable.lasso_shape_rect
                            SelectionShape.WAND -> R.drawable.lasso_shape_wand
                        }
                        // The test tag comes from the enum name, so OVAL becomes
                        // "canvas_lasso_shape_oval". The click is bound to this item's shape
                        // through SelectShapeAction.
                        LassoMenuItem(
                            state.lassoShape == shape,
                            icon,
                            SelectShapeAction(selectShape, shape),
                            "canvas_lasso_shape_${shape.name.lowercase()}"
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun LassoDivider() {
    // The 9dp spacers on each side plus the 1dp line make the divider 19dp wide. Its 24dp line
    // fits the toolbar row, whose height is sized by IntrinsicSize.Max.
    Spacer(Modifier.size(9.dp))
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(24.dp)
            .background(
                Color(0xA6545458),
                RoundedCornerShape(1.dp)
            )
    )
    Spacer(Modifier.size(9.dp))
}

@Composable
fun LassoMenuItem(
    isSelected: Boolean,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    testAnchor: String,
) {
    // Each item is a 33dp square with a rounded gray fill when selected and a transparent fill
    // otherwise. Taps go through throttledClickable, and testAnchor becomes the semantics test
    // tag.
    Box(
        modifier = Modifier
            .size(33.dp)
            .semantics { testTag = testAnchor }
            .background(
                color = if (isSelected) Color(0xFF6D6D6D) else Color.Transparent,
                shape = RoundedCornerShape(4.dp),
            )
            .throttledClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        // A tint of Color.Unspecified leaves the drawable's own colors untouched.
        Icon(painterResource(icon), "", tint = Color.Unspecified)
    }
}
