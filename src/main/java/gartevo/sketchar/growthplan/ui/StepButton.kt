/*
 * Renders one growth-plan step as a round button. The step's type, state and unit number, plus a
 * local selected flag, pick the button image. A fixed description string comes from type, position
 * and state, and a progress ring and a popup are layered around the image. Touch and position
 * handling go to StepPointerHandler and PositionMeasurer, which share remembered state objects
 * with this composable. onStepClick is never called here; it is only handed to StepPointerHandler.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.StepState
import gartevo.sketchar.base.StepType
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.growthplan.data.GrowthPlanResources
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.ui.sharedcomposables.AnimatedCircularProgressIndicator

@Composable
fun StepButton(
    step: UnitStepState,
    modifier: Modifier = Modifier,
    onStepClick: (index: Int, unitNumber: Int, positionY: Float) -> Unit
) {
    // Only switches the art between plain and selected variants. It starts false, nothing in this
    // function writes it, and it is passed to StepPointerHandler. It is remembered without a key,
    // so a new step drawn at the same call site keeps the previous flag.
    val selected = remember {
        mutableStateOf(false)
    }

    // Starts at 0f. The same state object goes to both PositionMeasurer and StepPointerHandler, so
    // until the first layout pass it still holds 0f.
    val completedX = remember {
        mutableStateOf(0f)
    }
    // The image is chosen by type, then state, then, for ACTIVE and JUMP, by unit number. For
    // example, a NORMAL JUMP step in unit 3 while selected gives level_button_next_3_selected.
    // Reading selected.value here makes the image follow that flag on recomposition.
    val buttonDrawable = when (step.type) {
        StepType.NORMAL -> when (step.state) {
            StepState.ACTIVE,
            StepState.JUMP,
            -> if (selected.value) when (step.unitNumber) {
                1 -> R.drawable.level_button_next_1_selected
                2 -> R.drawable.level_button_next_2_selected
                3 -> R.drawable.level_button_next_3_selected
                4 -> R.drawable.level_button_next_4_selected
                5 -> R.drawable.level_button_next_5_selected
                6 -> R.drawable.level_button_next_6_selected
                7 -> R.drawable.level_button_next_7_selected
                8 -> R.drawable.level_button_next_8_selected
                9 -> R.drawable.level_button_next_9_selected
                10 -> R.drawable.level_button_next_10_selected
                11 -> R.drawable.level_button_next_11_selected
                12 -> R.drawable.level_button_next_12_selected
                13 -> R.drawable.level_button_next_13_selected
                14 -> R.drawable.level_button_next_14_selected
                15 -> R.drawable.level_button_next_15_selected
                16 -> R.drawable.level_button_next_16_selected
                17 -> R.drawable.level_button_next_17_selected
                18 -> R.drawable.level_button_next_18_selected
                19 -> R.drawable.level_button_next_19_selected
                20 -> R.drawable.level_button_next_20_selected

                // Unit numbers outside 1 to 20 all end on the done_20 image, through this branch
                // or through else.
                GrowthPlanResources.unitDefaultIndex -> R.drawable.level_button_done_20_selected
                else -> R.drawable.level_button_done_20_selected
            } else when (step.unitNumber) {
                1 -> R.drawable.level_button_next_1
                2 -> R.drawable.level_button_next_2
                3 -> R.drawable.level_button_next_3
                4 -> R.drawable.level_button_next_4
                5 -> R.drawable.level_button_next_5
                6 -> R.drawable.level_button_next_6
                7 -> R.drawable.level_button_next_7
                8 -> R.drawable.level_button_next_8
                9 -> R.drawable.level_button_next_9
                10 -> R.drawable.level_button_next_10
                11 -> R.drawable.level_button_next_11
                12 -> R.drawable.level_button_next_12
                13 -> R.drawable.level_button_next_13
                14 -> R.drawable.level_button_next_14
                15 -> R.drawable.level_button_next_15
                16 -> R.drawable.level_button_next_16
                17 -> R.drawable.level_button_next_17
                18 -> R.drawable.level_button_next_18
                19 -> R.drawable.level_button_next_19
                20 -> R.drawable.level_button_next_20

                GrowthPlanResources.unitDefaultIndex -> R.drawable.level_button_done_20
                else -> R.drawable.level_button_done_20
            }

            // Every blocked NORMAL step shares one upcoming image, whatever its unit.
            StepState.BLOCKED -> if (selected.value) R.drawable.level_button_upcoming_selected else R.drawable.level_button_upcoming
            // Done images come from GrowthPlanResources by unit number rather than from an inline
            // table.
            StepState.DONE -> if (selected.value)
                GrowthPlanResources.getLevelButtonDoneSelectedDrawable(step.unitNumber)
            else GrowthPlanResources.getLevelButtonDoneDrawable(step.unitNumber)
        }

        // GAME steps ignore the unit number; only DONE differs from the other three states.
        StepType.GAME -> when (step.state) {
            StepState.DONE -> if (selected.value) R.drawable.level_button_secret_done_selected else R.drawable.level_button_secret_done
            StepState.JUMP, StepState.ACTIVE, StepState.BLOCKED ->
                if (selected.value) R.drawable.level_button_secret_selected else R.drawable.level_button_secret
        }

        StepType.EXAM -> when (step.state) {
            // The table has the same shape as NORMAL but uses final_N images; out-of-range units
            // again get done_20.
            StepState.ACTIVE, StepState.JUMP -> if (selected.value) when (step.unitNumber) {
                1 -> R.drawable.level_button_final_1_selected
                2 -> R.drawable.level_button_final_2_selected
                3 -> R.drawable.level_button_final_3_selected
                4 -> R.drawable.level_button_final_4_selected
                5 -> R.drawable.level_button_final_5_selected
                6 -> R.drawable.level_button_final_6_selected
                7 -> R.drawable.level_button_final_7_selected
                8 -> R.drawable.level_button_final_8_selected
                9 -> R.drawable.level_button_final_9_selected
                10 -> R.drawable.level_button_final_10_selected
                11 -> R.drawable.level_button_final_11_selected
                12 -> R.drawable.level_button_final_12_selected
                13 -> R.drawable.level_button_final_13_selected
                14 -> R.drawable.level_button_final_14_selected
                15 -> R.drawable.level_button_final_15_selected
                16 -> R.drawable.level_button_final_16_selected
                17 -> R.drawable.level_button_final_17_selected
                18 -> R.drawable.level_button_final_18_selected
                19 -> R.drawable.level_button_final_19_selected
                20 -> R.drawable.level_button_final_20_selected
                GrowthPlanResources.unitDefaultIndex -> R.drawable.level_button_done_20_selected
                else -> R.drawable.level_button_done_20_selected
            } else when (step.unitNumber) {
                1 -> R.drawable.level_button_final_1
                2 -> R.drawable.level_button_final_2
                3 -> R.drawable.level_button_final_3
                4 -> R.drawable.level_button_final_4
                5 -> R.drawable.level_button_final_5
                6 -> R.drawable.level_button_final_6
                7 -> R.drawable.level_button_final_7
                8 -> R.drawable.level_button_final_8
                9 -> R.drawable.level_button_final_9
                10 -> R.drawable.level_button_final_10
                11 -> R.drawable.level_button_final_11
                12 -> R.drawable.level_button_final_12
                13 -> R.drawable.level_button_final_13
                14 -> R.drawable.level_button_final_14
                15 -> R.drawable.level_button_final_15
                16 -> R.drawable.level_button_final_16
                17 -> R.drawable.level_button_final_17
                18 -> R.drawable.level_button_final_18
                19 -> R.drawable.level_button_final_19
                20 -> R.drawable.level_button_final_20

                GrowthPlanResources.unitDefaultIndex -> R.drawable.level_button_done_20
                else -> R.drawable.level_button_done_20
            }

            // A BLOCKED exam step uses the final_done images, not the upcoming ones that NORMAL
            // steps use.
            StepState.BLOCKED -> if (selected.value) R.drawable.level_button_final_selected_done else R.drawable.level_button_final_done
            // The helpers and argument are the same as for DONE normal steps, so a done exam and a
            // done normal step in the same unit show the same image.
            StepState.DONE -> if (selected.value) GrowthPlanResources.getLevelButtonDoneSelectedDrawable(
                step.unitNumber
            ) else GrowthPlanResources.getLevelButtonDoneDrawable(step.unitNumber)
        }
    }
    // EXAM steps always read exam_step. For the other types, the unit 1 checks come before the
    // state checks, so unit 1 step 3 reads layers_step even when done. Unit 2 step 1 while blocked
    // reads locked_step, and ACTIVE or JUMP steps fall to active_step.
    val stepContentDescription = when (step.type) {
        StepType.EXAM -> "exam_step"
        StepType.NORMAL, StepType.GAME   -> when {
            step.unitNumber  == 1  &&  step.stepNumber  == 1 -> "brushmatch_step"
            step.unitNumber  == 1  &&  step.stepNumber  == 3 -> "layers_step"
            step.state  == StepState.BLOCKED -> "locked_step"
            step.state  == StepState.DONE -> "done_step"
            else -> "active_step"
        }
    }

    // onGloballyPositioned hands layout coordinates to PositionMeasurer, the only code here given
    // completedX besides StepPointerHandler.
    Box(
        modifier = modifier
            .size(90.dp)
            .pointerInput(
                Unit, StepPointerHandler(selected, onStepClick, step, completedX)
            )
            .onGloballyPositioned(PositionMeasurer(completedX)),
        contentAlignment = Alignment.Center,
    ) {
        // Progress ring is only shown while a step is partly done
        if ((step.state == StepState.ACTIVE || step.state == StepState.DONE)
            && step.taskCurrent != 0
            && step.taskCurrent != step.taskCount
        ) {
            // Example: an ACTIVE step at 2 of 5 tasks draws the ring, while 0 of 5, 5 of 5 or any
            // JUMP step draws none. Progress and complete colours both use step.color.
            AnimatedCircularProgressIndicator(
                progress = step.taskCurrent,
                total = step.taskCount,
                trackColor = SketcharColors.planGrayIndicator,
                progressColor = step.color,
                completeColor = step.color,
                modifier = Modifier.size(90.dp)
            )
        }
        // The image is drawn after the ring and is 85dp against the ring's 90dp, leaving a 2.5dp
        // band on each side where the ring shows.
        Image(
            modifier = Modifier.size(85.dp),
            painter = painterResource(buttonDrawable),
            contentDescription = stepContentDescription,
        )
        // The popup is added last, so it draws above the ring and the image, pinned to the top
        // centre of the box.
        StepPopup(step.popupMessage, step.color, Modifier.align(Alignment.TopCenter))
    }
}
