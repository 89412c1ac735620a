/*
 * Draws the step panel for a SchoolState: an optional horizontal grid of steps above an animated
 * hide-button area. Nothing is drawn while currentStep is negative. The grid appears only when
 * currentStep is above zero and more than one step exists. The button area animates in when
 * visibility is on and the text is not blank.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.brush.helper.SchoolState

@Composable
fun StepPanel(
    state: SchoolState,
    modifier: Modifier = Modifier,
    dark: Boolean = false,
    onHideClick: () -> Unit,
    onStepClick: (Int) -> Unit,
) {
    if (state.currentStep < 0) return
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The grid uses this as its fixed row count. For example, state.maxStep 4 gives 3 rows,
        // and a value of 1 or less skips the grid.
        val maxStep = state.maxStep - 1
        if (maxStep > 0 && state.currentStep > 0) {
            LazyHorizontalGrid(
                rows = GridCells.Fixed(maxStep),
                modifier = Modifier.fillMaxWidth(1f),
                content = remember(state, maxStep, onStepClick) { StepGridContent(maxStep, state, onStepClick) },
                verticalArrangement = Arrangement.Top,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            )
        }
        Box(Modifier) {
            androidx.compose.animation.AnimatedVisibility(
                state.visibility && !state.text.isNullOrBlank()
            ) {
                HideStepButtonContent(state, dark, onHideClick)
            }
        }
    }
}
