/*
 * Wraps a single AchievementItem call as a composable lambda object that holds the achievement and
 * its click callback.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.table.items.AchievementDbItem

internal class AchievementItemLambda(
    private val achievementL: AchievementDbItem,
    private val onElementClicked: (Long) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() =
        AchievementItem(achievementL, onElementClicked)
}
