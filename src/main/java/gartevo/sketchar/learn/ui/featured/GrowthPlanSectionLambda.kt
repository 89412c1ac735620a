/*
 * Composable lambda object that holds a growth plan view model, an open-plan callback, an edit
 * flag and a drag handle modifier. On each invocation it renders FeaturedPlan with these values,
 * with editMode and dragHandleModifier passed by name.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.growthplan.GrowthPlanViewModel

internal class GrowthPlanSectionLambda(
    private val gViewModel: GrowthPlanViewModel,
    private val onOpenPlan: () -> Unit,
    private val editMode: Boolean,
    private val dragHandleModifier: Modifier,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        FeaturedPlan(
            gViewModel,
            onOpenPlan,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
    }
}
