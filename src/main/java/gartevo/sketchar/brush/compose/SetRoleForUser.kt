/*
 * Callback that passes a Long and a String to the view model's changeUserRole, in that order.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class SetRoleForUser(
    private val viewModel: BrushViewModel,
) : (Long, String) -> Unit {
    override fun invoke(p1: Long, p2: String) {
        viewModel.changeUserRole(p1, p2)
    }
}
