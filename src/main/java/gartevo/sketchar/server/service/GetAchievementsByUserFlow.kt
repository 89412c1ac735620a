/*
 * Fetches up to limit achievements for the given user from the view model's repository and emits
 * the response as is; exceptions are not caught here.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.auth.AchievementsResponse

class GetAchievementsByUserFlow(
        private val viewModel: MainViewModel,
        private val userId: String,
        private val limit: Int
) : suspend (LiveDataScope<AchievementsResponse>) -> Unit {
    override suspend fun invoke(data: LiveDataScope<AchievementsResponse>) {
        val response = viewModel.repository.getAchievements(limit, userId)
        data.emit(response)
    }
}
