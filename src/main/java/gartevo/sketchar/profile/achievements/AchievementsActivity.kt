/*
 * Shows a user's achievements as a Compose list filled from the server feed that MainViewModel
 * returns. onCreate styles the system bars for day or night mode, injects dependencies and then
 * builds the UI. A LaunchedEffect runs the first load, and the refresh callback repeats it. Every
 * load writes into the same snapshot list and refreshing flag. Tapping an item logs an analytics
 * event and opens CollabActivity.
 */
package gartevo.sketchar.profile.achievements

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.onecollab.CollabActivity
import gartevo.sketchar.profile.achievements.ui.AchievementsList
import gartevo.sketchar.server.service.MainViewModel

class AchievementsActivity : BaseBaseActivity() {

    companion object {
        private val EXTRA_USERID = "extra_userid"

        /** Opens the achievements of this user (0: the signed-in user). */
        fun startActivity(activity: Activity, userId: Long) {
            activity.startActivity(Intent(activity, AchievementsActivity::class.java).putExtra(EXTRA_USERID, userId))
        }

        /**
         * Sets refreshing to true, then observes a fresh user feed. Each emission clears the list,
         * rebuilds it from the response and sets refreshing to false. If the response or its data
         * is null, the list stays empty but the spinner still stops.
         */
        private fun loadAchievements(
            activity: AchievementsActivity,
            userId: Long,
            achievements: SnapshotStateList<AchievementDbItem>,
            refreshing: MutableState<Boolean>,
        ) {
            refreshing.value = true
            val homeViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
            // A user id of 0 falls back to the id stored for the current user
            val id = userId.takeIf { it != 0L } ?: Hawk.get<Long>("extra_user_id")
            // Detaching the previous feed first means that after a refresh only the newest
            // LiveData writes into the list; otherwise both observers would keep clearing and
            // refilling it.
            activity.userFeed?.removeObservers(activity)
            val userFeed = homeViewModel.loadUserFeed(id.toString())
            activity.userFeed = userFeed
            userFeed.observe(activity) { response ->
                achievements.clear()
                response?.data?.let { list ->
                    list.forEach {
                        // The server's thumb_url is stored as the item's image_url.
                        val dbItem = AchievementDbItem(id = it.id, type = it.type, contest_id = it.contest_id, title = it.title, image_url = it.thumb_url)
                        achievements.add(dbItem)
                    }
                }
                refreshing.value = false
            }
        }
    }

    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Holds the feed currently being observed so the next load can remove its observers.
     */
    private var userFeed: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // True in night mode. The bars are set light only in day mode, so their icons stay
        // readable on a light background.
        val colorOfBackground = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        WindowInsetsControllerCompat(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = !colorOfBackground
            controller.isAppearanceLightNavigationBars = !colorOfBackground
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above, this stops the system from drawing its contrast scrim behind
            // the navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        // Must run before setContent, since the item-click lambda reads the lateinit
        // analyticsHelper.
        BaseApplication.appComponent.inject(this)

        setContent {
            val isSystemInDarkTheme = isSystemInDarkTheme()

            SketcharTheme(isSystemInDarkTheme) {
                val achievements = remember { mutableStateListOf<AchievementDbItem>() }
                // A missing extra gives -1, which is not 0, so it is passed on as is. Only an
                // explicit 0 from startActivity falls back to the stored id.
                val userId = intent.getLongExtra(EXTRA_USERID, -1)
                val refreshing = remember { mutableStateOf(true) }
                // Keyed on Unit, so the initial load runs once when this content enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    loadAchievements(this@AchievementsActivity, userId, achievements, refreshing)
                }
                AchievementsList(
                    achievements = achievements,
                    isRefreshing = refreshing,
                    onBackClicked = { onBackPressed() },
                    onRefresh = { loadAchievements(this, userId, achievements, refreshing) },
                ) { id ->
                    analyticsHelper.trackParamEvent("achievements_events", "event_id", "achievements_sticker_tapped")
                    id.let {
                        // Launched in lifecycleScope so the work is cancelled if the activity is
                        // destroyed.
                        lifecycleScope.launch {
                            CollabActivity.startActivityOrContest(this@AchievementsActivity, it, sketchARApiKotlinBase)
                        }
                    }
                }
            }
        }
    }
}
