/*
 * Builds one unit's page: eight clickable steps, numbered 0 to 7, laid out around two images
 * picked by unit.number. Step 0 sits centred, then an image on the left half with steps 1 to 3 on
 * the right, then step 4 centred, then an image on the right half with steps 5 to 7 on the left.
 * Each step's state comes from getStepState and is cached with remember keyed on code. Each step's
 * click goes to onStepClick with that step's fixed index added.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import gartevo.sketchar.base.L
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.growthplan.data.getFirstImage
import gartevo.sketchar.growthplan.data.getSecondImage
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun UnitPage(unit: UnitState,
             getStepState: (unit: UnitState, stepIndex: Int) -> UnitStepState,
             onStepClick: (choiceIndex: Int, stepIndex: Int, clickX:Int, clickY:Float) -> Unit,
             code: Int) {
    // Logs the code on every recomposition, so each refresh of the step states can be traced.
    L.d("GrowthPlanCodeHelper", "new code:$code")
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        // remember(code) calls getStepState only when code changes; a new unit or getStepState
        // with the same code keeps showing the cached state. The click lambda adds step index 0
        // before forwarding.
        UnitStep(remember(code) {
            mutableStateOf(getStepState(unit, 0))
        }.value, modifier = Modifier) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex, 0, clickX, clickY) }
        // Children of the Box are drawn in order, so the Row below is drawn on top of the image
        // that fills the left half.
        Box(contentAlignment = Alignment.TopStart) {
            ImageLoader(url = getFirstImage(unit.number),
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(270.dp)
                    .zIndex(0f))
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // A weight of 0.5 leaves an empty left half matching the image's
                // fillMaxWidth(0.5f), so steps 1 to 3 sit beside the image, not over it.
                Spacer(modifier = Modifier.weight(0.5f))
                Column(
                    modifier = Modifier.weight(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    UnitStep(remember (code){ mutableStateOf(getStepState(unit, 1))}.value) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex, 1, clickX, clickY) }
                    // The 45dp start padding pushes the middle step toward the centre, so steps 1
                    // to 3 form a zig-zag.
                    UnitStep(remember(code) {mutableStateOf(getStepState(unit, 2))}.value, modifier = Modifier.padding(start = 45.dp)) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex, 2, clickX, clickY) }
                    UnitStep(remember(code) {mutableStateOf(getStepState(unit, 3))}.value) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex, 3, clickX, clickY) }
                }
            }
        }
        UnitStep(remember(code) {mutableStateOf(getStepState(unit, 4))}.value) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex, 4, clickX, clickY) }
        // This block mirrors the earlier one: the image takes the right half and the steps go on
        // the left.
        Box(contentAlignment = Alignment.TopStart) {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End) {
                Spacer(modifier = Modifier.weight(0.5f))
                ImageLoader(url = getSecondImage(unit.number),
                    modifier = Modifier
                        .weight(0.5f)
                        .height(270.dp)
                        .zIndex(0f))
            }
            // This Column comes after the Row, so it is drawn above it, and fillMaxWidth(0.5f)
            // limits it to the left half beside the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                UnitStep(remember(code) {mutableStateOf(getStepState(unit, 5))}.value) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex,
                    5, clickX, clickY
                ) }
                // The 45dp end padding moves the middle step toward the centre, mirroring step 2.
                UnitStep(remember(code) {mutableStateOf(getStepState(unit, 6))}.value, modifier = Modifier.padding(end = 45.dp)) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex,
                    6, clickX, clickY
                ) }
                UnitStep(remember(code) {mutableStateOf(getStepState(unit, 7))}.value) { choiceIndex, clickX, clickY -> onStepClick(choiceIndex,
                    7, clickX, clickY) }
            }
        }
        // This bottom gap matches the 26dp gap at the top of the page.
        Spacer(modifier = Modifier.height(26.dp))

    }
}

@Preview
@Composable
fun UnitPagePreview(){
}
