/*
 * Fetches active challenges, picks the one with the latest starts_at timestamp and hands its id to
 * the leaders helper; an empty or missing list or a null id changes nothing.
 */
package gartevo.sketchar.explorev3

import gartevo.sketchar.base.table.table.TimeUtils

internal class RefreshAllLatestContest(
    private var model: ExploreViewModel
) {
    suspend fun invokeSuspend() {

        val contests = model.sketchARApiKotlin.getActiveChallenge()

        val contestData =  contests.data?.maxByOrNull {
            TimeUtils.toTimestamp(it.starts_at)
        }

        contestData?.id?.let {
            model.leadersHelper.refreshContestId(it.toLong())
        }
    }
}
