/*
 * Composable lambda object that renders PlanUnitCard for the UnitState given at construction.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.UnitState

internal class FeaturedStateLambda(private val state: UnitState) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        PlanUnitCard(state)
    }
}
