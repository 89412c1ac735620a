/*
 * Builds the step navigation bar: stepNavigation reads four visibility flags from SchoolStepState
 * and lays out up to four animated buttons, while stepButton maps its boolean flags onto
 * AnimatedStepButtonLambda's roles and picks the shadow. The back button calls prevStep; start,
 * next and finish all call nextStep, and isSelected goes to every button.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

@Composable
fun stepButton(
    isEnabled: Boolean = true,
    visible: Boolean = true,
    isHighlighted: Boolean = false,
    isOutlined: Boolean = false,
    isSelected: Boolean = false,
    modifier    : Modifier = Modifier,
    onClick     : ()-> Unit
){
    // Each button keeps its own float state, starting at 2000f, which survives recomposition and
    // is handed to AnimatedStepButtonLambda as its width.
    val panelHeight = remember { mutableFloatStateOf(2000f) }
    val density = LocalDensity.current.density
    val sizeRatio = 18.dp
    // Only a button with no flag set gets the shadow
    val shadowModifier = if (isEnabled || isHighlighted || isOutlined || isSelected) Modifier
        else Modifier.shadowRoundRect(
            color = Color(32,64,255,100),offsetX = 0.dp,offsetY = 0.dp,
            cornerRadius = 18.dp, blurRadius = 15.dp
        )

    // AnimatedStepButtonLambda returns a function that is invoked with this
    // AnimatedVisibilityScope; the flags map as isHighlighted to finish, isEnabled to next,
    // isOutlined to start and isSelected to dark.
    AnimatedVisibility(visible = visible, modifier = modifier) {
        AnimatedStepButtonLambda(
            width = panelHeight, cornerSize = sizeRatio, shadowModifier = shadowModifier, density = density,
            finishButton = isHighlighted, nextStepButton = isEnabled, startButton = isOutlined, dark = isSelected,
            onClick = onClick
        )(this)
    }

}

@Composable
fun stepNavigation(
    schoolStepState: SchoolStepState,
    prevStep: ()-> Unit,
    nextStep: ()-> Unit,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier

) {
    // When all four flags are false nothing is emitted, not even an empty Row.
    if (!schoolStepState.prevStepAvailable && !schoolStepState.nextStepAvailable &&
        !schoolStepState.startButtonIsVisible && !schoolStepState.finishButtonIsVisible) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button sets no flag except isSelected, so it gets the shadow whenever
        // isSelected is false; the other three set isEnabled or isHighlighted and never get it.
        stepButton(
            isEnabled = false,
            visible = schoolStepState.prevStepAvailable,
            isSelected = isSelected,
            onClick = prevStep
        )
        stepButton(
            isEnabled = true,
            visible = schoolStepState.startButtonIsVisible,
            isOutlined = true,
            isSelected = isSelected,
            onClick = nextStep
        )
        stepButton(
            isEnabled = true,
            visible = schoolStepState.nextStepAvailable,
            isSelected = isSelected,
            onClick = nextStep
        )
        stepButton(
            isEnabled = false,
            visible = schoolStepState.finishButtonIsVisible,
            isHighlighted = true,
            isSelected = isSelected,
            onClick = nextStep
        )
    }
}
