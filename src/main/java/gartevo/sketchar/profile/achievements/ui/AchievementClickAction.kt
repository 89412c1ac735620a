/*
 * Adapts a tap on one achievement into the shared callback by passing that achievement's
 * contestId.
 */
package gartevo.sketchar.profile.achievements.ui

import gartevo.sketchar.base.table.items.AchievementDbItem

internal class AchievementClickAction(
    private val onElementClicked: (Long) -> Unit,
    private val achievementL: AchievementDbItem
) : () -> Unit {
    override fun invoke() = onElementClicked(achievementL.contestId)
}
