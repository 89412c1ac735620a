/*
 * Backs a profile screen that shows either the signed-in user or another user looked up by user
 * name, exposing Compose state and flows for the UI to observe. A single call to start wires
 * everything: it picks the profile mode, loads the user from the server or from the login flow,
 * and sends each new displayed user through the tab, achievement, score and follow-flag updates.
 * The three list sources share the displayedUser flow, and each is told whether its tab is
 * selected. Events emitted into profileEvents are collected back and run through onEvent, while
 * follow, report and open-project actions send requests or emit events on viewModelScope.
 */
package gartevo.sketchar.profile

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.IntCallback
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.response.auth.ActivityScore
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.profile.albums.AlbumsDataSource
import gartevo.sketchar.profile.portfolio.PublicSource
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.service.SketchARApiKotlin

class ProfileViewModel(
    internal val context: Context,
    val analyticsHelper: AnalyticsTracker,
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: DatabaseHelper,
    private val sketchaARFileManager: MediaFileManager,
    val starsHelper: StarsHelper
) : ViewModel() {

    /**
     * Makes start a one-time call: later calls return at once, whatever userName they pass.
     */
    private var started = false

    /**
     * The cast requires context.applicationContext to be an Application instance, otherwise
     * construction throws ClassCastException.
     */
    internal val openProjectHelper = OpenProjectHelper(
        application = context.applicationContext as Application,
        helper = db,
        sketchaARFileManager = sketchaARFileManager,
        analyticsHelper = analyticsHelper
    )

    val starState = starsHelper.starState.asStateFlow()

    val selectedTab = MutableStateFlow(ProfileTab.PublicEntries)
    /**
     * Seeded from the database when the model is built and read again once inside start.
     */
    val syncStatus = MutableStateFlow(db.minSyncState)
    val profileEvents = MutableSharedFlow<ProfileUiEvent>()

    val selectedItems = mutableStateListOf<FeedItem>()

    private val hasNewNotificationsHolder = mutableStateOf(false)
    /**
     * Set on each applyUserData call from a count of unshown rows in the notifications table.
     */
    val hasNewNotifications
        get() = hasNewNotificationsHolder.value

    val activityScore = mutableStateOf(ActivityScore())

    val scoreBottomSheet = mutableStateOf(false)

    val achievements = mutableStateListOf<AchievementDbItem>()

    val achievementsSummary = mutableStateOf(AchievementsSummary(0, 0))

    /**
     * Stays CurrentLoggedOut until start or applyUserData sets another mode.
     */
    private val profileStateHolder = mutableStateOf(ProfileState.CurrentLoggedOut)
    val profileState
        get() = profileStateHolder.value

    val isLoggedIn = derivedStateOf {
        profileState == ProfileState.CurrentLoggedIn
    }
    val isAnotherProfile = derivedStateOf {
        profileState == ProfileState.Another
    }
    /**
     * True when any of bio, wallet_address or user_url is non-blank, and it decides whether About
     * is shown.
     */
    private val isHasBioHolder = mutableStateOf(false)

    /**
     * Order matters: applyUserData inserts at index 0, so for an empty list and a user with a bio
     * it goes [About], then [Sets, About], then [PublicEntries, Sets, About], while Collabs is
     * appended at the end.
     */
    val tabs = mutableStateListOf<ProfileTab>()

    /**
     * An AuthData with no id stands for no user, and the three sources below read this same flow.
     */
    val displayedUser = MutableStateFlow(AuthData())

    val isFollowed = mutableStateOf(false)

    val publicSource = PublicSource(sketchARApiKotlin, db, displayedUser)

    internal val setsSource = AlbumsDataSource(sketchARApiKotlin, db, displayedUser)

    internal val collabsSource =
        CurrentUserCollabListSource(sketchARApiKotlin, db, displayedUser)

    val entries = publicSource.list

    val sets = setsSource.list

    val collabs = collabsSource.list

    /**
     * True while any one of the three sources is loading.
     */
    val isLoading = derivedStateOf {
        publicSource.isLoading.value || setsSource.isLoading.value || collabsSource.isLoading.value
    }

    fun start(userName: String) {
        if (started) return

        started = true

        viewModelScope.launch {
            syncStatus.value = db.minSyncState
        }

        // A non-blank name means another user's profile, and PublicEntries is listed before the
        // user arrives.
        if (userName.isNotBlank()) {
            profileStateHolder.value = ProfileState.Another
            tabs += ProfileTab.PublicEntries
            // This is only true if applyUserData already ran before start, otherwise About is
            // added once the fetched user is applied.
            if (isHasBioHolder.value) {
                tabs += ProfileTab.About
            }
            viewModelScope.launch {
                val response = sketchARApiKotlin.getUserByUsername(userName)
                // A response with neither an error nor data leaves the profile untouched.
                if (response.error != null) {
                    profileEvents.emit(ProfileUiEvent.FetchError)
                } else {
                    response.data?.let { applyUserData(it) }
                }
            }

            // Each count emission puts PublicEntries back at the front if it was removed.
            viewModelScope.launch {
                publicSource.totalElements.collect {
                    val profileTab = ProfileTab.PublicEntries
                    if (!tabs.contains(profileTab)) {
                        tabs.add(0, profileTab)
                    }
                }
            }

            viewModelScope.launch {
                // Collabs is only added or removed while the profile is another user's (the source
                // sets the count while it is still loading); a count above zero appends it at the
                // end, zero removes it.
                collabsSource.totalElements.collect { count ->
                    if (isAnotherProfile.value) {
                        val profileTab = ProfileTab.Collabs

                        if (count > 0) {
                            if (!tabs.contains(profileTab)) {
                                tabs += profileTab
                            }
                        } else {
                            if (tabs.contains(profileTab)) {
                                tabs -= profileTab
                            }
                        }
                    }
                }
            }
        } else {
            // Own profile: follows the login state, where a null user maps to an empty AuthData
            // that resets to logged out with no tabs.
            viewModelScope.launch {
                AuthorisationHelper.currentLoggedInUser.collect { em: AuthData? ->
                    applyUserData(em ?: AuthData())
                }
            }
        }

        // Achievements are refreshed for every value, but score, follow flag, Placeholder event
        // and local loader only for users that have an id.
        viewModelScope.launch {
            displayedUser.collect { em: AuthData ->
                updateAchievements(em)
                if (em.id != null) {
                    activityScore.value = em.activity_score ?: ActivityScore()
                    isFollowed.value = em.is_followed == true

                    profileEvents.emit(ProfileUiEvent.Placeholder())
                    initLocalUserLoader(this@ProfileViewModel)
                }
            }
        }

        // profileEvents has no replay, so only events emitted after this collector subscribes
        // reach onEvent.
        viewModelScope.launch {
            profileEvents.collect { ev ->
                onEvent(ev)
            }
        }

        // Each source gets true only for its own tab, and About sends false to all three.
        viewModelScope.launch {
            selectedTab.collectLatest {
                publicSource.isSelectedTab.emit(selectedTab.value == ProfileTab.PublicEntries)
                setsSource.isSelectedTab.emit(selectedTab.value == ProfileTab.Sets)
                collabsSource.isSelectedTab.emit(selectedTab.value == ProfileTab.Collabs)
            }
        }
    }

    fun onEvent(event_: ProfileUiEvent) {
        // Each event runs in its own coroutine, so the handling of consecutive events can overlap.
        viewModelScope.launch { UiEventCoroutine(event_) }
    }

    internal fun applyUserData(em: AuthData) {
        // An id of null or -1 counts as no user: the display, mode and tab list are all reset.
        if (em.id == null || em.id == -1L) {
            displayedUser.value = AuthData()
            profileStateHolder.value = ProfileState.CurrentLoggedOut

            tabs.clear()
        } else {
            // another user's profile (start with a user name) stays Another
            if (!isAnotherProfile.value) profileStateHolder.value = ProfileState.CurrentLoggedIn
            displayedUser.value = em

            isHasBioHolder.value = !em.bio.isNullOrBlank() ||
                    !em.wallet_address.isNullOrBlank() ||
                    !em.user_url.isNullOrBlank()

            // Insertion order About, Sets, PublicEntries at index 0 leaves PublicEntries first.
            if (!tabs.contains(ProfileTab.About) && isHasBioHolder.value) {
                tabs.add(0, ProfileTab.About)
            }
            if (!tabs.contains(ProfileTab.Sets)) {
                tabs.add(0, ProfileTab.Sets)
            }
            if (!tabs.contains(ProfileTab.PublicEntries)) {
                tabs.add(0, ProfileTab.PublicEntries)
            }
        }

        // any notification not shown yet counts as new
        hasNewNotificationsHolder.value = db.readableDatabase.query(
            "notifications",
            null,
            "is_shown == ? ",
            arrayOf("0"),
            null,
            null,
            null
        ).run {
            val hasUnread = count > 0
            // The cursor is closed as soon as its count has been read.
            close()
            return@run hasUnread
        }
    }

    fun onSectionChanged(selection: String?) {
        // Only "portfolio" does anything: it triggers a non-forced load of public entries, while
        // "end", null and other values are ignored.
        when (selection) {
            "end" -> {}
            "portfolio" -> {
                viewModelScope.launch { publicSource.load(false) }
            }
        }
    }

    fun toggleFollow() {
        // The flag flips locally before the request; with no displayed id no request is sent.
        isFollowed.value = !isFollowed.value

        viewModelScope.launch {
            val id = displayedUser.value.id ?: return@launch
            if (isFollowed.value) sketchARApiKotlin.followUser(id) else sketchARApiKotlin.unfollowUser(id)
        }
    }

    internal fun reportCurrentUser(reason: String) {
        // The stored id defaults to -1 when missing, which sends the claim with a null author.
        val userId = Hawk.get("extra_user_id", -1L)

        val claim = Claim(
            author_id = if (userId == -1L) null else userId,
            source_id = displayedUser.value.id,
            source_type = "user",
            reason = reason
        )

        viewModelScope.launch {
            val response = sketchARApiKotlin.submitClaim(claim)
            // Either outcome is reported to the UI as ReportSent or Error.
            profileEvents.emit(if (response.error == null) ProfileUiEvent.ReportSent else ProfileUiEvent.Error)
        }
    }

    fun trackAchievementsTap() {
        // isLoggedIn is false both when logged out and when viewing another profile, so both cases
        // record the users variant.
        analyticsHelper.trackParamEvent(
            name = "achievements_events",
            paramName = "event_id",
            `val` = if (isLoggedIn.value) "achievements_own_tapped" else "achievements_users_tapped"
        )
    }

    /**
     * The progress callback does nothing; the intent is handed to the UI through profileEvents.
     */
    internal suspend fun onOpenProject(result: OpenProjectHelper.LoadResult.IntentResult) {
        val intent = result.intent
        intent.listener = object : IntCallback {
            override fun onValue(value: Int) {
            }
        }
        profileEvents.emit(ProfileUiEvent.OpenBuilder(intent))
    }

    private fun updateAchievements(data: AuthData) {
        // Loading runs only in logged-in or another-user mode with a user id, otherwise the list
        // and summary are reset to empty and Zero.
        if ((isLoggedIn.value || isAnotherProfile.value) && data.id != null) {
            viewModelScope.launch { UpdateAchievementsLambda(this@ProfileViewModel, data)() }
        } else {
            achievements.clear()
            achievementsSummary.value = AchievementsSummary.Zero
        }
    }

    enum class ProfileTab { PublicEntries, Sets, Collabs, About }

    enum class ProfileState {
        CurrentLoggedIn,
        CurrentLoggedOut,
        Another
    }
}
