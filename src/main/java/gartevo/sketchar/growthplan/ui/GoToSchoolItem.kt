/*
 * Shows the finished-plan card as one lazy list entry inside ContentContainer. The click callback
 * goes straight to PlanFinishedSection, and isFree keeps its default of false, so the paid title
 * and button text are always shown.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class GoToSchoolItem(
    private val onGoToSchoolClick: () -> Unit
) {

    @Composable
    fun LazyItemScope.invoke() {
        ContentContainer {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PlanFinishedSection.showPlanFinished(onGoToSchoolClick)

                // Adds 100dp of blank space below the card within the same list entry.
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}
