/*
 * Fetches the contest for viewModel.contestId and, when data comes back, reloads all three entry
 * sources, adds the Result tab if results exist and rebuilds the view model's state from the
 * response. Afterwards, a response that has data and no error is stored with db.insertChallenge,
 * and any other response emits CollabAction.Back on eventFlow.
 */
package gartevo.sketchar.onecollab

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.update
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.ModeParser
import gartevo.sketchar.base.table.table.TimeUtils

internal class RefreshContestCoroutine(private val viewModel: CollabViewModel){
    suspend fun refresh() {
        val response = viewModel.sketchARApiKotlin.getContestById(id = viewModel.contestId)
        with(viewModel) {
            response.data?.let { data ->
                val accessLevel: Int = Hawk.get("extra_access_lvl", 0)
                // Access is the larger of the stored level and 1 for a purchase; stored 0 with a
                // purchase gives 1, which approves a contest of access_level 1 but not one of
                // level 2.
                var extraAccessLvl = maxOf(accessLevel, if (NavigationHelper.boughtState.value) 1 else 0)
                collabLatestSource.reload(0)
                collabMostLikedSource.reload(0)
                collabMostResultSource.reload(0)
                if(collabMostResultSource.totalElements.value > 0){
                    if(!tabs.contains(CollabViewModel.CollabTab.Result)){
                        tabs.add(CollabViewModel.CollabTab.Result)
                    }
                }
                _state.update { oldState ->
                    oldState.copy(
                        id = contestId,
                        type = ModeParser.parseType(data.contest_type),
                        accessLevelApproved = extraAccessLvl >= data.access_level,
                        accessLvl = data.access_level,
                        title = data.name ?: "",
                        subtitle = data.description ?: "",
                        userId = data.author?.id ?: -1,
                        username = data.author?.username ?: "",
                        templateImage = data.template_url ?: "",
                        projectFileUrl = data.project_file_url ?: "",
                        backgroundImageUrl = data.background_image_url ?: "",
                        link = data.share_url ?: "",
                        startDate = TimeUtils.toEpochMillis(data.starts_at),
                        endDate = TimeUtils.toEpochMillis(data.ends_at),
                        isLiked = data.is_liked ?: false,
                        likesCount = data.likes_count ?: 0,
                        isOwned = (data.author?.id ?: -1L) == Hawk.get<Long>("extra_user_id"),
                        isAuthorPro =  (data.author?.accessLevel ?: 0) >= 1
                    )
                }
            }
            // The state above is rebuilt whenever data is present, even if an error is also set,
            // but the database save needs data and no error.
            if (response.data != null && response.error == null) {
                db.insertChallenge(response)
            } else {
                eventFlow.emit(CollabAction.Back)
            }

        }
    }
}
