/*
 * Draws a lasso-selection menu: a rounded gray bar holding cancel, select and move icon buttons
 * separated by thin dividers. It is shown only while the selection phase in AddImageState is not
 * NONE. The phase decides which single button gets a highlighted background. Taps are passed
 * straight to the caller's callbacks, and nothing here changes the state itself.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.shared.ui.grayNormal_60
import gartevo.sketchar.ui.noGlitchClickable

@Composable
fun LassoMenuPopup(
    state: AddImageState,
    cancel: () -> Unit,
    select: () -> Unit,
    move: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any phase other than NONE shows the bar, and switching to NONE animates it out.
    val isVisible = state.selectionState != SelectionPhase.NONE
    val isSelected = state.selectionState == SelectionPhase.SELECTED ||
        state.selectionState == SelectionPhase.MOVING
    val isAway = state.selectionState == SelectionPhase.SELECTED_AWAY
    val isMoving = state.selectionState == SelectionPhase.MOVING
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = grayNormal_60,
        ) {
            Row(
                modifier = Modifier.padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LassoSelectableElement(isAway, R.drawable.ic_lasso_cancel, cancel)
                LassoMenuSeparator()
                LassoSelectableElement(isSelected && !isMoving, R.drawable.ic_lasso_select, select)
                LassoMenuSeparator()
                LassoSelectableElement(isMoving, R.drawable.ic_lasso_move, move)
            }
        }
    }
}

/**
 * A 33dp square whose rounded background turns gray when selected and is transparent otherwise; it
 * stays clickable in both cases.
 */
@Composable
private fun LassoSelectableElement(
    selected: Boolean,
    resId: Int,
    onClick: () -> Unit,
) {
    Box(
        Modifier
            .size(33.dp)
            .background(
                color = if (selected) Color(0xFF_6D6D6D) else Color.Transparent,
                shape = RoundedCornerShape(4.dp)
            )
            .noGlitchClickable(onClick),
        contentAlignment = Alignment.Center
    ) {

        // The icon is tinted white whether or not the element is selected.
        Icon(
            painter = painterResource(id = resId),
            contentDescription = "",
            tint = Color.White
        )

    }
}

/**
 * Puts a 9dp gap on each side of a 1x24dp divider, so neighbouring buttons sit 19dp apart.
 */
@Composable
private fun LassoMenuSeparator() {
    Spacer(Modifier.size(9.dp))
    Box(Modifier
        .width(1.dp)
        .height(24.dp)
        .background(Color(0xA6_545458), shape = RoundedCornerShape(1.dp)))
    Spacer(Modifier.size(9.dp))
}

/**
 * Uses the SELECTED_AWAY phase, so the cancel button renders highlighted, with no-op callbacks.
 */
@Preview
@Composable
fun LassoMenuPopupPreview() {
    LassoMenuPopup(
        AddImageState(
            selectionState = SelectionPhase.SELECTED_AWAY
        ),
        {},
        {},
        {},
    )
}
