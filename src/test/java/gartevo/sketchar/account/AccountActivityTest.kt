/*
 * Drives the sign-in screen, the first start, the settings and the profile under Robolectric, and
 * checks the session that AuthorisationHelper reports and the token stored in prefs. Each test
 * acts through the StartApplication companion helpers (launch, tap, type, until, settle). It then
 * checks the outcome in one of four places: screen texts, AuthorisationHelper, API calls made as
 * the current user, or db.json under BackendStandIn.data. Most tests first call signIn, newAccount
 * or installed, so they rely on the state those helpers leave before a screen launches. The
 * top-level windows, windowTexts and tapIn read and tap Compose content in every attached window,
 * reaching popups and menus that one activity's view tree does not hold.
 */
package gartevo.sketchar.account

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.settings.SettingsActivity
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import java.io.File
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.newAccount
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.type
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The sign-in screen and the session AuthorisationHelper keeps, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {

    /**
     * A getter, so each read fetches the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Null means no session token is saved; the failure and sign-out tests rely on that.
     */
    private fun token() = prefs().getString("extra_auth_token_2", null)

    /** The sign-in screen as the first screen's "Log in" opens it (locked to logging in). */
    private fun loginScreen() = launch(AccountActivity::class.java, Intent(app, AccountActivity::class.java).putExtra("from", "onboarding"))

    /** The soft keyboard a tapped field brings up on a device: it covers the bottom of the window (here the display shrinks). */
    private fun keyboard(activity: Activity) {
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        // Halving the default display's height stands in for a keyboard taking the lower half of
        // the screen.
        display.setHeight(ShadowDisplay.getDefaultDisplay().height / 2)
        // Forces the window to measure again against the smaller display before anything is typed.
        activity.window.decorView.requestLayout()
        settle(1)
    }

    /** The sign-up form (the screen opened from the profile, "Other options", the keyboard up), filled in. */
    private fun signUpForm(name: String, email: String, password: String): AccountActivity {
        // Launched with no extras, unlike loginScreen, so the sign-up route through "Other
        // options" is available.
        val activity = launch(AccountActivity::class.java)
        tap(activity, "Other options")
        // The keyboard goes up before typing, so every field is filled while the window is shrunk,
        // as on a device.
        keyboard(activity)
        type(activity, "Name", name)
        type(activity, "Email", email)
        type(activity, "Password", password)
        return activity
    }

    @Test
    fun logInFromTheFirstScreenSignsInAndTheAppGoesOnWithTheUser() {
        // a first start from the launcher: the start fetches the install token that the sign-in request carries
        val zero = launch(ZeroActivity::class.java, Intent(Intent.ACTION_MAIN))
        // Polls until ZeroActivity has queued its next start; started then brings up the
        // OnBoardingActivity3 from that intent.
        until("the onboarding") { shadowOf(zero).peekNextStartedActivity() != null }
        val onboarding = started(zero, OnBoardingActivity3::class.java)
        tap(onboarding, "Log in")
        // "Log in" starts AccountActivity for a result; its intent carries the extras that lock
        // the screen, and it is reused below to hand the result back.
        val request = shadowOf(onboarding).nextStartedActivityForResult
        val activity = launch(AccountActivity::class.java, request.intent)
        // locked to logging in: no sign-up switch
        assertFalse("Sign up" in texts(activity))
        type(activity, "Email", "mira@example.com")
        type(activity, "Password", "sketch123")
        tap(activity, "Log in")
        // then a passkey is offered; declining closes the screen
        until("the passkey offer") { "Not now" in texts(activity) }
        // Confirms through the shared api client that the session already belongs to this user
        // before the passkey offer is answered.
        assertEquals("mira@example.com", runBlocking { api.getCurrentUser() }.data?.email)
        tap(activity, "Not now")
        assertTrue(activity.isFinishing)
        // The result is delivered to onboarding by hand, matched by the original request intent;
        // RESULT_OK is what makes onboarding go on to CheckSslActivity.
        shadowOf(onboarding).receiveResult(request.intent, Activity.RESULT_OK, null)
        until("the hub") { shadowOf(onboarding).peekNextStartedActivity() != null }
        assertEquals(CheckSslActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndTheScreenStays() {
        // newAccount registers an account and returns its email; the password typed below is
        // deliberately not its password.
        val email = newAccount("Wrong Password")
        val activity = loginScreen()
        type(activity, "Email", email)
        type(activity, "Password", "not-the-password")
        tap(activity, "Log in")
        // The message is searched across all windows. Afterwards the screen must still be open and
        // no token may be stored.
        until("the message") { "Incorrect email or password" in windowTexts() }
        assertFalse(activity.isFinishing)
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun signingUpWithNameEmailAndPasswordCreatesTheAccount() {
        installed()
        // A random address means the sign-up never meets an email that is already registered.
        val email = "acc-${UUID.randomUUID()}@example.com"
        val activity = signUpForm("Acc Test", email, "sketch123")
        tap(activity, "Sign up")
        until("the passkey offer") { "Not now" in texts(activity) }
        assertTrue(AuthorisationHelper.isAuthorised())
        // the API client now acts as the new user
        val user = runBlocking { SketchARApiKotlin(activity).getCurrentUser() }.data!!
        assertEquals(email to "Acc Test", user.email to user.name)
        tap(activity, "Not now")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFormRulesStopASubmitAtTheFirstBadField() {
        installed()
        // Each call fills a fresh form, submits it and waits for the resource's text in any
        // window. Only one field is bad per call, so the message shows which rule stopped the
        // submit.
        fun error(name: String, email: String, password: String, message: Int): AccountActivity =
            signUpForm(name, email, password).also {
                tap(it, "Sign up")
                until("the message") { it.getString(message) in windowTexts() }
            }
        error("", "a@b.co", "sketch123", R.string.auth_name_empty_error)
        // 101 characters trips the name length rule while an empty name (above) trips the
        // emptiness rule.
        error("A".repeat(101), "a@b.co", "sketch123", R.string.auth_name_length_error)
        error("A", "not-an-email", "sketch123", R.string.auth_email_error)
        error("A", "a@b.co", "", R.string.auth_password_empty_error)
        // five characters fail as typed and on submit
        assertEquals(2, error("A", "a@b.co", "sketc", R.string.auth_password_length_error).viewModel.uiState.value.passwordCheck)
        // Both a leading space and an inner space fall under the symbols rule.
        error("A", "a@b.co", " sketch123", R.string.auth_password_symbols_error)
        error("A", "a@b.co", "sketch 123", R.string.auth_password_symbols_error)
        // None of the rejected submits may have stored a session token.
        assertNull(token())
        // six characters pass as typed and on submit
        val six = signUpForm("Six", "six-${UUID.randomUUID()}@example.com", "sketch")
        assertEquals(1, six.viewModel.uiState.value.passwordCheck)
        tap(six, "Sign up")
        until("the passkey offer") { "Not now" in texts(six) }
        assertTrue(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun aDueRefreshAtStartReplacesTheToken() {
        signIn(name = "Refresh")
        val old = token()
        // Expiry is set an hour ahead (now in seconds plus 3600), so the token is still valid,
        // while a refresh time of 0 makes the refresh due.
        Hawk.put("extra_auth_token_expire_ts", System.currentTimeMillis() / 1000 + 3600)
        Hawk.put("extra_auth_token_refresh_ts", 0L)
        launch(AccountActivity::class.java)
        // the new token acts as the user
        until("new token") { token() != old && runBlocking { SketchARApiKotlin(RuntimeEnvironment.getApplication()).getCurrentUser() }.data?.name == "Refresh" }
        assertTrue(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun aDueRefreshWithNoRefreshTokenStillLoadsTheUserAtStart() {
        signIn(name = "No Refresh")
        // Removing the refresh token and emptying the in-memory user means the name can only
        // reappear if the user is loaded at start.
        prefs().edit().remove("extra_auth_refresh_token").commit()
        AuthorisationHelper.currentLoggedInUser.value = AuthData()
        Hawk.put("extra_auth_token_expire_ts", System.currentTimeMillis() / 1000 + 3600)
        Hawk.put("extra_auth_token_refresh_ts", 0L)
        launch(AccountActivity::class.java)
        until("the user") { AuthorisationHelper.currentLoggedInUser.value.name == "No Refresh" }
        assertTrue(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun aDeletedAccountIsSignedOutAtStart() {
        val email = signIn(name = "Deleted").email!!
        val app = RuntimeEnvironment.getApplication()
        // A direct client with the session token and tracker id calls the server without going
        // through any screen.
        val service = ServiceGenerator.createService(app, "", token(), prefs().getString("extra_uuid_token_via_tracker", null)) as ServerService
        // The account is deleted by the id the server itself reports for the current user.
        runBlocking { service.deleteAccount(service.getCurrentUser("en").data!!.id!!, "en") }
        launch(AccountActivity::class.java)
        until("signed out") { token() == null }
        assertFalse(AuthorisationHelper.isAuthorised())
        assertNull(AuthorisationHelper.currentLoggedInUser.value.id)
        // the account is gone: its password no longer signs in
        val open = ServiceGenerator.createService(app, "", null, prefs().getString("extra_uuid_token_via_tracker", null)) as ServerService
        assertTrue(runCatching { runBlocking { open.login("en", Login().apply { this.email = email; password = "sketch123" }) } }.isFailure)
    }

    @Test
    fun deletingTheAccountFromTheSettingsSignsOutAndOpensTheDeletionPageWithTheServersToken() {
        val user = signIn(name = "Leaving")
        val activity = launch(SettingsActivity::class.java)
        settle(1) // the settings take no tap in their first second
        // Reads db.json afresh on each call, so it sees whether the server has stored a
        // deactivate_token by then.
        fun users() = JSONObject(File(BackendStandIn.data, "db.json").readText()).getJSONObject("users").getJSONObject(user.id.toString())
        // Exactly one view may match the text, since single throws otherwise; the click is
        // followed by a settle.
        fun View.press(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single().performClick().also { settle(1) }
        tap(activity, "Delete account")
        // the feedback sheet first: the system back on it only closes it
        val sheet = shadowOf(app).latestPopupWindow
        // A down and an up event make one full press of the system back key on the sheet's root
        // view.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) sheet.contentView!!.rootView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        settle(2)
        assertFalse(sheet.isShowing)
        // Back on the sheet must open nothing, issue no server token and leave the session in
        // place.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertFalse(users().has("deactivate_token"))
        assertTrue(AuthorisationHelper.isAuthorised())
        // a reason and Send go on with the deletion
        tap(activity, "Delete account")
        shadowOf(app).latestPopupWindow.contentView!!.run { press("Too expensive"); press("Send") }
        until("the deletion page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity.data!!
        // The page carries the same deactivate_token the server saved for this user.
        assertEquals(users().getString("deactivate_token"), page.getQueryParameter("token"))
        assertEquals("/delete_account", page.path)
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun loggingOutFromTheProfilesMenuEndsTheSession() {
        signIn(name = "Going")
        val profile = launch(ProfileActivity::class.java)
        // the menu of the top bar's last icon, then its log-out entry (the menu is a window of its own)
        tapIn(windows().first().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.boundsInRoot.top < 100 && it.boundsInRoot.width < 60 }
            .maxBy { it.boundsInRoot.right })
        // The menu, added after the screen, is the last window; its entry is found by its text
        // label.
        tapIn(windows().last().first { "Выйти из аккаунта" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } })
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
        assertNull(AuthorisationHelper.currentLoggedInUser.value.id)
        // Logging out clears the session but the profile screen is still open.
        assertFalse(profile.isFinishing)
    }
}

/** The semantics nodes of each window, in the order they were added. */
internal fun windows(): List<List<SemanticsNode>> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    // Reflection reads the mViews list of the WindowManagerGlobal singleton, which holds the root
    // view of each attached window.
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    // Descends through view groups and stops at the first RootForTest on each branch, collecting
    // every Compose root.
    fun roots(view: View): List<RootForTest> = if (view is RootForTest) listOf(view)
        else if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
    // Depth-first order: each node comes before its children.
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    // The unmerged tree keeps each text node separate. Windows with no semantics nodes are
    // dropped, so first() and last() count only windows with Compose content.
    return views.filterIsInstance<View>().map { v -> roots(v).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) } }.filter { it.isNotEmpty() }
}

/** The texts of every window (a field's message shows in a popup of its own). */
internal fun windowTexts() = windows().flatten().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps [node], or its nearest clickable parent. */
internal fun tapIn(node: SemanticsNode) {
    var target: SemanticsNode? = node
    // Climbs parents until one has an OnClick action; if none does, target ends null and the !!
    // below throws.
    while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
    target!!.config[SemanticsActions.OnClick].action!!.invoke()
    // Lets the effects of the click run before the caller checks anything.
    settle(2)
}
