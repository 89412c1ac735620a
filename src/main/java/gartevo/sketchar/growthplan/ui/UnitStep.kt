/*
 * Draws one growth plan step as a 90 dp tappable button. It layers a progress ring for partly
 * finished steps, an image chosen from the step's type, state and pressed flag, and a popup pinned
 * to the top edge. The tap handler sets a remembered pressed flag for the length of each press,
 * which swaps the image to its pressed variant. A tap reports the unit number, the current task
 * and the step's last vertical offset in the root layout, which a layout callback keeps current.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.StepState
import gartevo.sketchar.base.StepType
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.growthplan.data.getButtonDone
import gartevo.sketchar.growthplan.data.getButtonDonePressed
import gartevo.sketchar.growthplan.data.getButtonFinal
import gartevo.sketchar.growthplan.data.getButtonFinalPressed
import gartevo.sketchar.growthplan.data.getButtonNext
import gartevo.sketchar.growthplan.data.getButtonNextPressed
import gartevo.sketchar.ui.planGrayIndicator
import gartevo.sketchar.ui.sharedcomposables.AnimatedCircularProgressIndicator

@Composable
fun UnitStep(
    step: UnitStepState,
    modifier: Modifier = Modifier,
    onStepClick: (Int, Int, Float) -> Unit,
) {
    // This is true from press until release or cancel. The image lookup below reads it, so each
    // change recomposes the button with pressed or normal artwork.
    val buttonPressed = remember { mutableStateOf(false) }
    // Vertical position of the step in the root layout, reported on click
    val absolutePosition = remember { mutableStateOf(0.0f) }
    Box(
        modifier = modifier
            .size(90.dp)
            .pointerInput(step, onStepClick) {
                detectTapGestures(
                    onPress = {
                        buttonPressed.value = true
                        try {
                            awaitRelease()
                        } finally {
                            // awaitRelease throws when the gesture is cancelled, so resetting here
                            // in finally keeps the button from staying drawn as pressed after a
                            // cancelled touch.
                            buttonPressed.value = false
                        }
                    },
                    onTap = { onStepClick(step.unitNumber, step.taskCurrent, absolutePosition.value) }
                )
            }
            .onGloballyPositioned { layoutCoordinates ->
                absolutePosition.value = layoutCoordinates.positionInRoot().y
            },
        contentAlignment = Alignment.Center
    ) {
        // Progress ring only while a step is partially completed
        if (
            (step.state == StepState.ACTIVE
            || step.state == StepState.DONE)
            && step.taskCurrent != 0 && step.taskCurrent != step.taskCount
        ) {
            // For example, an ACTIVE step at 3 of 5 tasks gets a ring, while 0 of 5 or 5 of 5 does
            // not. BLOCKED and JUMP steps never get one.
            AnimatedCircularProgressIndicator(
                step.taskCurrent,
                step.taskCount,
                planGrayIndicator,
                step.color,
                step.color,
                modifier = Modifier.size(90.dp)
            )
        }
        // This is drawn after the ring so it sits on top. At 85 dp it leaves a 2.5 dp band of the
        // 90 dp ring showing on each side.
        Image(
            painter = painterResource(id = getUnitStepImageId(step, buttonPressed.value)),
            contentDescription = "",
            modifier = Modifier.size(85.dp)
        )
        // As the last child it draws above both the ring and the image.
        StepPopup(
            step.popupMessage,
            step.color,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
@Preview(heightDp = 200)
fun UnitStepPreview() {
    UnitStep(
        UnitStepState(StepType.NORMAL, 2, Color.Blue, 1, 0),
        Modifier,
        onStepClick = { _, _, _ ->})
}

/**
 * This is exhaustive over type and state, and every branch returns either the normal or the
 * pressed drawable for the same artwork. NORMAL and EXAM art for unlocked states depends on the
 * unit number, while GAME art is fixed for every unit.
 */
@Composable
fun getUnitStepImageId(
    step: UnitStepState,
    buttonPressed: Boolean,
): Int {
    return when (step.type) {
        StepType.NORMAL ->
            when (step.state) {
                // JUMP uses the same artwork as ACTIVE.
                StepState.ACTIVE, StepState.JUMP ->
                    if (!buttonPressed) getButtonNext(step.unitNumber) else getButtonNextPressed(step.unitNumber)
                StepState.BLOCKED ->
                    if (!buttonPressed) R.drawable.level_button_upcoming else R.drawable.level_button_upcoming_selected
                StepState.DONE ->
                    if (!buttonPressed) getButtonDone(step.unitNumber) else getButtonDonePressed(step.unitNumber)
            }

        StepType.GAME ->
            when (step.state) {
                // Secret steps look the same until done, whether active, jumping or blocked.
                StepState.ACTIVE, StepState.JUMP, StepState.BLOCKED ->
                    if (!buttonPressed) R.drawable.level_button_secret else R.drawable.level_button_secret_selected
                StepState.DONE ->
                    if (!buttonPressed) R.drawable.level_button_secret_done else R.drawable.level_button_secret_done_selected
            }

        StepType.EXAM ->
            when (step.state) {
                StepState.ACTIVE, StepState.JUMP ->
                    if (!buttonPressed) getButtonFinal(step.unitNumber) else getButtonFinalPressed(step.unitNumber)
                StepState.BLOCKED ->
                    if (!buttonPressed) R.drawable.level_button_final_done else R.drawable.level_button_final_selected_done
                // A finished exam shows the same done art as a finished normal step of that unit.
                StepState.DONE ->
                    if (!buttonPressed) getButtonDone(step.unitNumber) else getButtonDonePressed(step.unitNumber)
            }
    }
}
