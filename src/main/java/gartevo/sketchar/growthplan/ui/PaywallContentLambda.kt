/*
 * Holds the arguments for PlanFinishedSection.showPlanFinished and, when invoked, calls it with
 * the lowest changed-flag bit set and the Int argument ignored.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class PaywallContentLambda( val onClick: () -> Unit,  val withPaywall: Boolean,  val changedFlags: Int,  val defaultFlags: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, @Suppress("UNUSED_PARAMETER") i: Int) {
       PlanFinishedSection.showPlanFinished(updateChangedFlags(changedFlags or 0b1), defaultFlags, composer, onClick, withPaywall)
    }
}
