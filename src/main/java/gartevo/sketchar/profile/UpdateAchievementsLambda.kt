/*
 * Refreshes the view model's achievement list and summary for one user by making two API calls in
 * turn. If the user is logged in, it then records on BaseApplication whether they have any
 * achievements.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.items.AchievementDbItem

class UpdateAchievementsLambda(
    private val model: ProfileViewModel,
    private val user: AuthData
) {
    suspend operator fun invoke() {
        val response =
            model.sketchARApiKotlin.getAchievements(3, user.id.toString())
        // The list is cleared before the new items are added, so a response with null data leaves
        // it empty rather than stale.
        model.achievements.clear()
        model.achievements.addAll(response.data?.map {
            AchievementDbItem(
                id = it.id,
                type = it.type,
                contest_id = it.contest_id,
                title = it.title,
                image_url = it.thumb_url
            )
        } ?: emptyList())
        val statResponse = model.sketchARApiKotlin.getAchievementsSummary(userId = user.id.toString())
        // Resetting the summary to Zero first means a missing summary shows zeros instead of the
        // earlier value.
        model.achievementsSummary.value = AchievementsSummary.Zero
        statResponse.data?.let { model.achievementsSummary.value = it }
        if (model.isLoggedIn.value) {
            BaseApplication.userHasAchievements = model.achievements.isNotEmpty()
        }
    }
}
