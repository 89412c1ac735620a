/*
 * Wraps the AchievementsList screen as a composable lambda object. It holds the list, the shared
 * refresh flag and the back, refresh and element-click callbacks, and passes them on unchanged in
 * that order.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.table.items.AchievementDbItem

internal class AchievementsScreenLambda(
    private val achievements: List<AchievementDbItem>,
    private val isRefreshing: MutableState<Boolean>,
    private val onBackClicked: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onElementClicked: (Long) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() =
        AchievementsList(achievements, isRefreshing, onBackClicked, onRefresh, onElementClicked)
}
