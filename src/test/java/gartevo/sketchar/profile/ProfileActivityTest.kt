/*
 * Drives the profile screen's ProfileViewModel, for another user's profile and for the signed-in
 * user's own. Some tests launch ProfileActivity and read its view model from the activity's
 * ViewModelProvider under a "profile_" key. Others build one with profileModel() and call start()
 * with a username. Events go in through send(), which emits on profileEvents the way the page
 * does. Tests that expect events from the view model itself, such as Pause or ShareLink, collect
 * profileEvents into a list. Results are checked against the server API, the backend's db.json,
 * the shared prefs, BlockManager, and the texts and positions of the window's semantics nodes.
 */
package gartevo.sketchar.profile

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import android.app.AlertDialog
import gartevo.sketchar.base.block.BlockManager
import gartevo.sketchar.server.BackendStandIn
import org.json.JSONObject
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.windows
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The profile screen: your own, another user's, and the stars given on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileActivityTest {

    /** As the profile page hands its events on (ProfilePage: onUiEvent). */
    private fun ProfileViewModel.send(event: ProfileUiEvent) = viewModelScope.launch { profileEvents.emit(event) }

    /**
     * Another user's profile shows a loader until the user is in, and the UI kit's loader cannot
     * be drawn here (Fresco's drawable has no size under Robolectric): the view model the screen
     * gets is built here from the same singletons the Hilt component gives it (a new StarsHelper:
     * the component keeps one for the process, and its collector ended with an earlier test).
     */
    private fun profileModel(): ProfileViewModel {
        // The view model is built directly, outside any ViewModelProvider, so no activity owns it.
        // Each test that uses it calls start() itself.
        val app = RuntimeEnvironment.getApplication()
        // The analytics tracker, both API uses and the media file manager come from the
        // application's component. The database comes from DatabaseHelper's own instance.
        val c = BaseApplication.appComponent
        return ProfileViewModel(app, c.analyticsTracker(), c.getSketchARApiKotlin(), DatabaseHelper.getInstance(app),
            c.getMediaFileManager(), StarsHelper(c.getSketchARApiKotlin(), app))
    }

    /**
     * Another user's profile loads the user, an About tab, the first page of entries and one
     * achievement sticker per challenge.
     */
    @Test
    fun anotherUsersProfileLoadsWithItsCounts() {
        // The app is set up without a signed-in user.
        installed()
        val vm = profileModel()
        vm.start("mira")
        until("mira") { vm.displayedUser.value.name == "Mira Stone" }
        // a bio gives the About tab
        assertTrue(vm.tabs.contains(ProfileViewModel.ProfileTab.About))
        // the first page of mira's entries, loaded once she is in
        until("entries") { vm.entries.map { it.id }.toSet() == setOf(1L, 3L, 5L, 8L, 9L) }
        // The summary's participation count turning positive means the achievements have arrived
        // before the sticker titles are compared.
        until("achievements") { vm.achievementsSummary.value.challengeParticipated > 0 }
        // the achievements banner's stickers: one per challenge taken part in
        assertEquals(setOf("Autumn Leaves", "Night City", "Summer Fruits"), vm.achievements.map { it.getTitle() }.toSet())
    }

    /**
     * Opening a profile by user_name shows a Collabs tab listing the collabs that user started.
     */
    @Test
    fun anotherUsersProfileShowsTheCollabsTheyStarted() {
        signIn(name = "Collab Viewer")
        val activity = launch(ProfileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("user_name", "mira"))
        // The activity stores its view model under "profile_" plus the user_name extra. Reading
        // any other key would create a separate view model that never loads.
        val vm = ViewModelProvider(activity)["profile_mira", ProfileViewModel::class.java]
        until("the Collabs tab") { vm.tabs.contains(ProfileViewModel.ProfileTab.Collabs) }
        until("her collab") { vm.collabs.map { it.name } == listOf("Ocean Mural") }
    }

    /**
     * Your own profile, and logging out from it, which clears the session and the tabs.
     */
    @Test
    fun yourOwnProfileLoadsAndLogOutClearsTheSession() {
        signIn(name = "Own Profile")
        val activity = launch(ProfileActivity::class.java)
        // Without a user_name extra, the key is "profile_" with nothing after it.
        val vm = ViewModelProvider(activity)["profile_", ProfileViewModel::class.java]
        until("own user") { vm.displayedUser.value.name == "Own Profile" }
        assertTrue(vm.isLoggedIn.value)
        // The own profile shows exactly these two tabs, in this order.
        assertEquals(listOf(ProfileViewModel.ProfileTab.PublicEntries, ProfileViewModel.ProfileTab.Sets), vm.tabs.toList())

        // Logout ends authorisation, removes the stored token, and moves the profile into the
        // CurrentLoggedOut state with no tabs.
        vm.send(ProfileUiEvent.Logout)
        until("logged out") { !AuthorisationHelper.isAuthorised() }
        // The stored auth token under "extra_auth_token_2" is gone from prefs.
        assertNull(prefs().getString("extra_auth_token_2", null))
        until("profile logged out") { vm.profileState == ProfileViewModel.ProfileState.CurrentLoggedOut }
        assertTrue(vm.tabs.isEmpty())
    }

    @Test
    fun starsGivenOnAProfileReachItsOwner() {
        // the seeded demo account holds stars; a new one holds none and buys none here
        signIn("demo@example.com")
        // The activity is launched although the view model under test is built separately.
        launch(ProfileActivity::class.java)
        val api = SketchARApiKotlin(RuntimeEnvironment.getApplication())
        // mira's star count on the server before the star is given, used for the +1 check.
        val before = runBlocking { api.getUserByUsername("mira") }.data!!.stars
        val vm = profileModel()
        vm.start("mira")
        // The signed-in account's star balance must be positive before one can be given.
        until("balance") { vm.starState.value.balanceCount > 0 }
        val balance = vm.starState.value.balanceCount

        // Resume starts a single flying star and takes one from the balance straight away. For
        // example, a balance of 5 reads 4 while the star flies.
        vm.send(ProfileUiEvent.Resume)
        until("a star flies") { vm.starState.value.flyingCount.size == 1 }
        assertEquals(balance - 1, vm.starState.value.balanceCount)
        // In this test, PageSelected(0) is the event after which the flying star reaches the
        // server. resultMessageName then shows the receiver's name.
        vm.send(ProfileUiEvent.PageSelected(0))
        until("sent") { vm.starState.value.resultMessageName == "Mira Stone" }
        // The server's count rose by exactly one, and no star is left in flight.
        assertEquals(before + 1, runBlocking { api.getUserByUsername("mira") }.data!!.stars)
        assertTrue(vm.starState.value.flyingCount.isEmpty())
    }

    /**
     * A new account has a balance of 0, so Resume emits Pause instead of starting a flight.
     */
    @Test
    fun withNoStarsLeftGivingOneAsksToBuyStars() {
        signIn(name = "No Stars")
        launch(ProfileActivity::class.java)
        val vm = profileModel()
        vm.start("mira")
        // A non-null id means mira is loaded, so the star request has someone to go to.
        until("mira") { vm.displayedUser.value.id != null }
        val events = mutableListOf<ProfileUiEvent>()
        // The collector starts before Resume so events emitted after it land in the list.
        vm.viewModelScope.launch { vm.profileEvents.collect { events += it } }
        vm.send(ProfileUiEvent.Resume)
        // the screen takes Pause ("need more stars") to the stars paywall
        until("need more stars") { events.any { it is ProfileUiEvent.Pause } }
        assertTrue(vm.starState.value.flyingCount.isEmpty())
        // The balance stays at 0 and nothing flies.
        assertEquals(0, vm.starState.value.balanceCount)
    }
    /**
     * Follow, unfollow, report and share on another user's profile, each checked on the server or
     * in the emitted events.
     */
    @Test
    fun anotherUserIsFollowedUnfollowedReportedAndShared() {
        // The signed-in user's id, used to pick this test's claims out of db.json.
        val me = signIn(name = "Follower").id
        val vm = profileModel()
        vm.start("leo_draws")
        until("leo") { vm.displayedUser.value.id != null }
        val events = mutableListOf<ProfileUiEvent>()
        vm.viewModelScope.launch { vm.profileEvents.collect { events += it } }
        val api = SketchARApiKotlin(RuntimeEnvironment.getApplication())
        // is_followed is read fresh from the server on each call.
        fun followed() = runBlocking { api.getUserByUsername("leo_draws") }.data!!.is_followed
        // the follow tap, confirmed after the login check (Retry), then a second tap
        vm.send(ProfileUiEvent.Retry)
        until("followed") { followed() == true }
        assertTrue(vm.isFollowed.value)
        vm.send(ProfileUiEvent.Retry)
        until("unfollowed") { followed() == false }

        // the report menu's reason, kept by the backend as a claim on the user
        vm.send(ProfileUiEvent.ShowError("spam"))
        // The backend's db.json is read from disk on each call. Only the claims whose user_id is
        // the signed-in user's id are kept.
        fun claims() = JSONObject(File(BackendStandIn.data, "db.json").readText()).getJSONArray("claims")
            .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .filter { it.optLong("user_id") == me }
        // The ShowError event's text is the report reason the backend stores.
        until("the report") { claims().isNotEmpty() }
        val claim = claims().single()
        // The claim targets a user with source_id 2, which is leo_draws's id, as the blocking test
        // also expects, and keeps "spam" as its reason.
        assertEquals(listOf("user", 2, "spam"), listOf(claim.getString("source_type"), claim.getInt("source_id"), claim.getString("reason")))

        // share hands the user's link to the screen, which opens the share sheet
        vm.send(ProfileUiEvent.Share)
        // ShareLink comes back on profileEvents for the screen to open the share sheet.
        until("share link") { events.any { it is ProfileUiEvent.ShareLink } }
        // The emitted url must equal the displayed user's share_link, which ends with /u/ and the
        // username.
        assertEquals(vm.displayedUser.value.share_link, events.filterIsInstance<ProfileUiEvent.ShareLink>().single().url)
        assertTrue(vm.displayedUser.value.share_link!!.endsWith("/u/leo_draws"))
    }

    /**
     * Through the UI: the follow button flips to unfollow, and the top bar's rightmost icon with
     * an empty description opens a menu offering report and block.
     */
    @Test
    fun anotherUsersProfileFollowsThenOffersUnfollowAndItsMenuBlockAndReport() {
        signIn(name = "Mira Fan")
        val app = RuntimeEnvironment.getApplication()
        val profile = launch(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java).putExtra("user_name", "mira"))
        val follow = app.getString(R.string.profile_follow)
        // The follow label showing among the window's texts means the profile has loaded.
        until("her profile") { follow in texts(profile) }
        tap(profile, follow)
        until("followed") { app.getString(R.string.profile_unfollow) in texts(profile) }
        // The tap reached the server, which now reports mira as followed.
        assertEquals(true, runBlocking { SketchARApiKotlin(app).getUserByUsername("mira") }.data!!.is_followed)
        // the top bar's three dots (the rightmost icon): the other-user menu
        windows().flatten().filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
            .maxBy { it.boundsInWindow.right }.config[SemanticsActions.OnClick].action!!.invoke()
        // Gives the menu's window a frame to appear before its texts are read.
        settle(1)
        // Texts are gathered from every window, because the menu is drawn in a window of its own.
        val menu = windows().flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // Both of the other-user menu's labels are present.
        assertTrue(menu.containsAll(listOf("Пожаловаться на профиль", "Заблокировать")))
    }

    /**
     * Confirming the block dialog closes the profile and records the user as blocked.
     */
    @Test
    fun blockingAUserFromTheirProfileHidesThemAndCloses() {
        signIn(name = "Blocker")
        val activity = launch(ProfileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("user_name", "leo_draws"))
        val vm = ViewModelProvider(activity)["profile_leo_draws", ProfileViewModel::class.java]
        // The condition holds once leo_draws's id, 2, has loaded.
        until("leo") { vm.displayedUser.value.id == 2L }
        vm.send(ProfileUiEvent.RequestBlockUser)
        until("the confirmation") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The dialog's positive button confirms the block.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until("closed") { activity.isFinishing }
        // The user is blocked by id alone, with null passed as the first argument.
        assertTrue(BlockManager.isBlocked(null, 2L))
    }

    /**
     * A touch drag up the window scrolls the profile and lifts its header by more than a fifth of
     * the window's height.
     */
    @Test
    fun aFingerDraggedUpAProfileCollapsesItsHeader() {
        signIn(name = "Scroller")
        val app = RuntimeEnvironment.getApplication()
        val profile = launch(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java).putExtra("user_name", "mira"))
        val follow = app.getString(R.string.profile_follow)
        until("her profile") { follow in texts(profile) }
        // The y position of the follow button's node in the window, used as the header's position.
        fun followTop() = windows().flatten().first { follow in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.positionInWindow.y
        val before = followTop()
        // half the window's height up, in 20 moves a frame apart
        val root = profile.window.decorView
        // The height, and one down-time shared by every event of the gesture.
        val (h, down) = root.height.toFloat() to SystemClock.uptimeMillis()
        fun send(action: Int, i: Int) {
            // The x position stays at mid-width. The y position falls from 0.85 h at i = 0 to 0.35
            // h at i = 20, and each event is timed 16 ms after the previous one.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, action, root.width / 2f, h * (0.85f - 0.025f * i), 0))
            // Advances the main looper 16 ms after each event so frames run between the moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, i)
        // UP is sent at the last move's position and time, so the gesture ends where it stopped.
        send(MotionEvent.ACTION_UP, 20)
        settle(1)
        // The header must rise by more than 0.2 h. With h = 800, it must move up by more than 160
        // px.
        assertTrue("the header moved up: $before -> ${followTop()}", followTop() < before - h * 0.2f)
    }
}
