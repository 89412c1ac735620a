/*
 * Sends a start-app score event at most once a day for an authorised user, and keeps the last
 * successful send time in Hawk.
 */
package gartevo.sketchar.navigation.helpers

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.streak.StreakHelper

suspend fun InitializationHelper.startAppScore()
{
    if (!AuthorisationHelper.isAuthorised())
    {
        return
    }
    val last = Hawk.get("score_app_open_timer", 0L)
    if (StreakHelper.isToday(last))
    {
        return
    }
    val score = sketchARApiKotlin.sendScoreEvent(ScoreEvent.StartApp())
    // The time is saved only on success, so a failed send is retried on a later call the same day.
    if (score.error == null)
    {
        Hawk.put("score_app_open_timer", System.currentTimeMillis())
    }
}
