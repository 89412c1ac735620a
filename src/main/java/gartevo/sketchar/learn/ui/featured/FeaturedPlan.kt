/*
 * Shows the plan card of a featured section: a header, then the unit that holds the user's next
 * step and a button for that step. The step code is collected from the view model's flow and used
 * as the `remember` key. A new code therefore reruns the search over the default units and
 * rebuilds the step info. The header, the step button and, when unlocked, the whole column all
 * call `onOpenPlan`. `PlanUnitCard` draws the unit's coloured banner with its numbered title and
 * image.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.base.StepState
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.growthplan.data.GrowthPlanResources
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.annotatedText
import gartevo.sketchar.shared.ui.labelFontFamily
import gartevo.sketchar.shared.ui.labelTextStyle
import gartevo.sketchar.shared.ui.titleTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.growthplan.ui.StepButton

@Composable
internal fun FeaturedPlan(
    gViewModel: GrowthPlanViewModel,
    onOpenPlan: () -> Unit,
    isLocked: Boolean = false,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    // Bounds the inner search to step indices 0 through 7 of each unit, so steps numbered 8 or
    // higher are never checked.
    val maxSteps = 8

    // Only `.value` is read, so the composable recomposes on each new code; the code itself serves
    // only as the `remember` key below.
    val nextStepCode = gViewModel.growthPlanCodeHelper.getCodeFlow().collectAsState().value

    // First step of the plan that is active or can be jumped to
    val nextStep = remember(nextStepCode) {

        // Units are scanned in list order and steps in index order. If unit 1 has no ACTIVE or
        // JUMP step and unit 2 step 3 is ACTIVE, the result is (unit 2, 3).
        val units = GrowthPlanResources.unitListDefault

        for (unit in units) {
            for (num in 0 until maxSteps) {
                val info = gViewModel.buildStepInfo(unit.number, num)
                if (info.state == StepState.ACTIVE || info.state == StepState.JUMP) {
                    // Leaves the `remember` lambda at the first match, so later units and steps
                    // are never built.
                    return@remember unit to num
                }
            }

        }
        // This is the fallback when nothing is ACTIVE or JUMP; `first()` throws if the default
        // unit list is empty.
        units.first() to 0

    }

    val unitDefaultFirst = nextStep.first
    val stepNumber = nextStep.second
    // It has the same key as `nextStep`, so the step info is rebuilt whenever the chosen unit and
    // step can change.
    val stepInfoDefault = remember(nextStepCode) {
        gViewModel.buildStepInfo(unitDefaultFirst.number, stepNumber)
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (!isLocked) {
                    // `isLocked` removes only this column-wide click; the header and the step
                    // button still call `onOpenPlan`.
                    Modifier.throttledClickable { onOpenPlan() }
                } else Modifier
            )
    ) {
        // The drag handle modifier goes to SectionHeader's handle; the columns here build their own.
        SectionHeader(
            iconRes = R.drawable.hub_selector_plan_selected,
            titleRes = R.string.header_plan,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenPlan,
        )

        Spacer(Modifier.height(8.dp))



        // The rounded clip is applied after the 12dp horizontal padding, so the unit card and the
        // step area share one inset shape with 24dp corners.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .clip(RoundedCornerShape(24.dp))
        ) {
            PlanUnitCard(
                unit = unitDefaultFirst
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = NavContentLocals.themeOnSurfaceColor())
                    .padding(vertical = 12.dp)
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The three click arguments are ignored, so tapping the step opens the plan
                    // rather than that particular step.
                    StepButton(
                        step = stepInfoDefault,
                        onStepClick = { _, _, _ -> onOpenPlan.invoke() }
                    )
                }
            }
        }
    }
}

@Composable
fun PlanUnitCard(unit: UnitState) {
    // The resource text is uppercased and then joined to `unit.number` with a space to form the
    // label.
    val titleTranslation = stringResource(R.string.plan_unit_title).uppercase()

    // `SpaceBetween` pushes the text column to the start and the image to the end; the row is at
    // least 90dp tall.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(unit.color))
            .heightIn(min = 90.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column takes 65% of the row's width and height, and the image gets the
        // remaining space.
        Column(
            modifier = Modifier
                .fillMaxSize(0.65f)
                .padding(start = 18.dp, top = 14.dp, end = 12.dp, bottom = 14.dp)
        ) {
            Text(
                "$titleTranslation ${unit.number}",
                style = labelTextStyle().copy(
                    color = NavContentColors.black.copy(alpha = 0.6f),
                    fontFamily = labelFontFamily()
                )
            )
            // The title wraps to at most three lines at a 20sp line height.
            annotatedText(
                text = AnnotatedString(stringResource(unit.title)),
                modifier = Modifier.padding(top = 6.dp),
                maxLines = 3,
                style = titleTextStyle().copy(
                    color = NavContentColors.black,
                    lineHeight = 20.sp
                )
            )
        }

        // `FillHeight` scales the image to the row's height, and it is anchored to the end edge.
        ResourceImage(
            unit.image,
            contentScale = ContentScale.FillHeight,
            alignment = Alignment.CenterEnd
        )
    }
}
