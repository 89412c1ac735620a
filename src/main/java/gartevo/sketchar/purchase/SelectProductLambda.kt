/*
 * When starsHelper.markStarDone returns true for the given id, the context, if it is a
 * BaseBaseActivity, refreshes its current user. Otherwise nothing happens.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.application.BaseBaseActivity

/** Lambda для onSelectProductId2 */
internal class SelectProductLambda(
    private val fragment: LongPaywallFragment,
) : (Int) -> Unit {
    override fun invoke(productId: Int) {
        if (fragment.starsHelper.markStarDone(productId)) {
            (fragment.context as? BaseBaseActivity)?.authorisationHelper
                ?.refreshCurrentUser(null)
        }
    }
}
