/*
 * Draws the plan-finished section in a centred column and passes the go-to-school click callback
 * straight through. A fixed gap follows below it.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.GoToSchoolContent2(
    onGoToSchoolClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlanFinishedSection.showPlanFinished(onGoToSchoolClick, true)
        // Same 100 dp trailing gap that BoughtItemContent uses, so both closing entries end with
        // equal space.
        Spacer(Modifier.height(100.dp))
    }
}
