/*
 * Draws a school-mode step strip and a collapsible step hint from a SchoolState, and hands taps
 * back through callbacks without changing the state itself. The strip has maxStep - 1 thin
 * segments, and those before currentStep are blue. The hint and its toggle label appear only when
 * visibility is set and the text is not blank, and the hide flag then decides both whether the
 * description shows and which label is used.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.ui.grayMedium4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP6mediumGray5

// UI: шаги в виде полосы, подсказка шага с кнопкой Скрыть/Показать
@Composable
fun SchoolStepDescriptionWithButton(
    state: SchoolState, modifier: Modifier = Modifier, onHideClick: () -> Unit, onStepClick: (Int) -> Unit
) {
    // A negative currentStep draws nothing at all, not even the empty Column.
    if (state.currentStep < 0) return
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // For maxStep 12 this gives 11 segments, and the strip is skipped while currentStep is 0
        // or there are no segments.
        val count = state.maxStep - 1
        if (count > 0 && state.currentStep > 0) {
            // A fixed column count puts every segment on one row, each as wide as the row minus
            // the 2dp gaps, divided by count.
            LazyVerticalGrid(
                columns = GridCells.Fixed(count), modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The index is zero-based, so currentStep 7 fills segments 0 to 6 blue, and
                // tapping segment 6 reports step 7.
                items(count) {
                    Box(
                        Modifier
                            .padding(top = 9.dp, bottom = 9.dp)
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(
                                if (it < state.currentStep) sketcharARBlueColor else grayMedium4,
                                RoundedCornerShape(4.dp)
                            )
                            .noGlitchClickable { onStepClick(it + 1) }
                    )
                }
            }
        }
        Box(contentAlignment = Alignment.TopStart) {
            // A null or blank text hides the whole hint block even when visibility is true.
            androidx.compose.animation.AnimatedVisibility(visible = state.visibility && !state.text.isNullOrBlank()) {
                Box(Modifier.fillMaxWidth()) {
                    // The description is shown while hide is true, and the label then uses
                    // canvas_layers_hide; when hide is false, the description collapses and the
                    // label uses brush_school_show.
                    androidx.compose.animation.AnimatedVisibility(visible = state.hide) { SchoolStepDescription(state.text) }
                    // Aligned to the top end, the label sits over the description's top-right
                    // corner, and the tap area covers the full 28dp height, padding included.
                    Text(
                        text = stringResource(id = if (state.hide) R.string.canvas_layers_hide else R.string.brush_school_show),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .height(28.dp)
                            .noGlitchClickable { onHideClick() }
                            .padding(horizontal = 9.dp, vertical = 6.dp), style = textP6mediumGray5
                    )
                }
            }
        }
    }
}

/**
 * The preview uses a dark background and a long text to show wrapping at step 7 of 12.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A)
@Composable
fun SchoolStepDescriptionWithButtonPreview() {
    val state = SchoolState(
        visibility = true,
        hide = true,
        currentStep = 7,
        maxStep = 12,
        text = "Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures "
    )
    Box(Modifier.fillMaxSize()) {
        // The two empty lambdas are passed by position, as onHideClick and then onStepClick.
        SchoolStepDescriptionWithButton(
            state = state, modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 43.dp)
                .fillMaxWidth()
                .align(Alignment.TopCenter), { }, {})
    }
}
