/*
 * Refreshes one contest screen in two passes: it copies the cached database row into the view
 * model's state flow, then fetches the contest from the API. It then reloads the latest,
 * most-liked and result sources and rebuilds the whole state from the response. State writes go
 * through compareAndSet retry loops, so a concurrent update is not silently overwritten. The API
 * result is saved to the database only when it has data and no error; otherwise the screen is told
 * to go back.
 */
package gartevo.sketchar.onecontest

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.ModeParser
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.table.TimeUtils
import gartevo.sketchar.onecontest.OneContestViewModel.ContestTab

internal class RefreshContestCoroutine(private val viewModel: OneContestViewModel) {

	suspend fun refresh() {
		// Show the cached contest first, then load the fresh one from the server
		viewModel.db.getContestCursor(viewModel.contestId).let {
			ContestDbItem.fromCursor(it).firstOrNull()
		}?.let { contest ->
			viewModel._state.run {
				// Retries until compareAndSet succeeds, changing only these four fields; a missing
				// cached color gives ComposeColor(0), which is fully transparent.
				do {
					val oldState = value
				} while (!compareAndSet(
						oldState, oldState.copy(
							title = contest.name ?: "",
							templateImage = contest.template_thumb_url ?: "",
							endDate = contest.ends_at ?: 0L,
							color = ComposeColor(contest.color ?: 0)
						)
					))
			}
		}
		val result = viewModel.sketchARApiKotlin.getContestById(viewModel.contestId)

		val contest = result.data
		contest?.run {
			val statusLevel = 0

			val extraAccessLevel: Int = Hawk.get("extra_access_lvl", 0)
			// Takes the larger of the stored extra level and 1 if bought; for example, stored 0
			// and bought gives 1, which is enough for a contest with access_level 1.
			val hasSubscription =
				extraAccessLevel.coerceAtLeast(if (NavigationHelper.boughtState.value) 1 else 0)

			viewModel.contestLatestSource.reload(0)
			viewModel.contestMostLikedSource.reload(0)
			viewModel.contestResultSource.reload(0)

			if (viewModel.contestResultSource.totalElements.value > 0) {
				// The membership check stops repeated refreshes from adding Result twice.
				if (ContestTab.Result !in viewModel.tabs) {
					viewModel.tabs.add(ContestTab.Result)
				}
			}

			val loggedUserId = Hawk.get<Long>("extra_user_id", -1)
			val authorId = author?.id ?: -1L

			viewModel._state.run {
				do {
					val oldState = value
					// isOwner also needs a non-null author id, because otherwise a missing author
					// (-1) would match a missing stored user id (-1).
					val newState = OneContestState(
						id = viewModel.contestId,
						type = ModeParser.parseType(contest.contest_type),
						accessLvl = contest.access_level,
						accessLevelApproved = hasSubscription >= contest.access_level,
						title = contest.name ?: "",
						subtitle = contest.description ?: "",
						userId = authorId,
						username = contest.author?.username ?: "",
						templateImage = contest.template_url ?: "",
						backgroundImage = contest.background_image_url ?: "",
						link = contest.share_url ?: "",
						startDate = TimeUtils.parseDate(contest.starts_at),
						endDate = TimeUtils.parseDate(contest.ends_at),
						is_liked = contest.is_liked ?: false,
						likesCount = contest.likes_count ?: 0,
						color = contest.background_image_color?.let {
							// A null color keeps the previous color, such as the cached one; a
							// string that parseColor cannot read throws.
							ComposeColor(Color.parseColor(it))
						} ?: oldState.color,
						isOwner = loggedUserId != null && contest.author?.id != null && authorId == loggedUserId,
						isAuthorPro = (contest.author?.accessLevel ?: statusLevel) >= 1
					)
					if (compareAndSet(oldState, newState)) {
						break
					}
				} while (true)
			}

			// For challenges the event name depends on the selected tab; for example, MostLiked
			// gives most_liked_weekly_challenge_ followed by the analytics name.
			if (ModeParser.parseType(contest.contest_type) == FeedItem.ContestKind.CHALLENGE) {
				viewModel.analyticsHelper.trackSimpleEvent(
					when (viewModel.selectedTab.value) {
						ContestTab.Latest ->
							"weekly_challenge_[name]"
						ContestTab.MostLiked ->
							"most_liked_weekly_challenge_[name]"
						ContestTab.Result ->
							"winners_weekly_challenge_[name]"
					}.replace("[name]", viewModel.weeklyChallengeAnalyticsName())
				)
			}
		}

		if (null != result.data && null == result.error) {
			viewModel.db.insertContestResponse(result)
		} else {
			viewModel.eventFlow.emit(OneContestEvent.OnBackPressed)
		}
	}

}
