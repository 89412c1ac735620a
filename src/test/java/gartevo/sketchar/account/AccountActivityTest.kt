package gartevo.sketchar.account

import androidx.lifecycle.SavedStateHandle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import gartevo.sketchar.navigation.content.ConfirmDeleteAction
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.settings.SettingsViewModel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.newAccount
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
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

    private fun token() = prefs().getString("extra_auth_token_2", null)

    private fun AccountViewModel.submit(name: String?, email: String, password: String) {
        name?.let { dispatch(AccountEvent2.NameChanged(it)) }
        dispatch(AccountEvent2.EmailChanged(email))
        dispatch(AccountEvent2.PasswordChanged(password))
        dispatch(AccountEvent2.SignUpClick)
    }

    @Test
    fun signUpThenLogInGivesASession() {
        installed()
        val activity = launch(AccountActivity::class.java)
        val email = "acc-${UUID.randomUUID()}@example.com"
        activity.viewModel.submit("Acc Test", email, "sketch123")
        until("session") { token() != null }
        assertTrue(AuthorisationHelper.isAuthorised())
        // the API client now acts as the new user
        val user = runBlocking { SketchARApiKotlin(activity).getCurrentUser() }
        assertEquals(email, user.data?.email)
        // then a passkey is offered; declining closes the screen
        until("passkey offer") { activity.viewModel.uiState.value.popupVisibility }
        activity.viewModel.dispatch(AccountEvent2.PasskeyOfferDeclined)
        until("screen closed") { activity.isFinishing }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageUnderTheEmail() {
        val email = newAccount("Wrong Password")
        // the screen's view model as Hilt builds it (its loading overlay cannot be drawn here: the UI
        // kit's Fresco loader has no size under Robolectric)
        val app = RuntimeEnvironment.getApplication()
        val vm = AccountViewModel(BaseApplication.appComponent.getSketchARApi(), BaseApplication.appComponent.analyticsTracker(),
            app, SavedStateHandle())
        // "I have an account" names the mode it asks for
        vm.dispatch(AccountEvent2.HaveAccountClick(AuthMode.LOGIN))
        assertEquals(AuthMode.LOGIN, vm.uiState.value.state)
        vm.submit(null, email, "not-the-password")
        until("error") { vm.uiState.value.errorMessage.first.isNotEmpty() }
        // (field, message), as the fields read it
        assertEquals("email" to "Incorrect email or password", vm.uiState.value.errorMessage)
        assertFalse(vm.uiState.value.isLoading)
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun theFormRulesStopASubmitAtTheFirstBadField() {
        val activity = launch(AccountActivity::class.java)
        val vm = activity.viewModel
        fun error(name: String, email: String, password: String): Pair<String, String> {
            vm.submit(name, email, password)
            until("error") { vm.uiState.value.errorMessage.first.isNotEmpty() }
            return vm.uiState.value.errorMessage.also { until("cleared") { vm.uiState.value.errorMessage.first.isEmpty() } }
        }
        assertEquals("name" to activity.getString(R.string.auth_name_empty_error), error("", "a@b.co", "sketch123"))
        assertEquals("email" to activity.getString(R.string.auth_email_error), error("A", "not-an-email", "sketch123"))
        assertEquals("password" to activity.getString(R.string.auth_password_empty_error), error("A", "a@b.co", ""))
        // six characters pass as typed but not on submit
        assertEquals("password" to activity.getString(R.string.auth_password_length_error), error("A", "a@b.co", "sketch"))
        assertEquals(1, vm.uiState.value.passwordCheck)
        assertEquals("password" to activity.getString(R.string.auth_password_symbols_error), error("A", "a@b.co", " sketch123"))
        assertNull(token())
    }

    @Test
    fun aDueRefreshAtStartReplacesTheToken() {
        signIn(name = "Refresh")
        val old = token()
        Hawk.put("extra_auth_token_expire_ts", System.currentTimeMillis() / 1000 + 3600)
        Hawk.put("extra_auth_token_refresh_ts", 0L)
        launch(AccountActivity::class.java)
        // the new token acts as the user
        until("new token") { token() != old && runBlocking { SketchARApiKotlin(RuntimeEnvironment.getApplication()).getCurrentUser() }.data?.name == "Refresh" }
        assertTrue(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun aDeletedAccountIsSignedOutAtStart() {
        val email = signIn(name = "Deleted").email!!
        val app = RuntimeEnvironment.getApplication()
        val service = ServiceGenerator.createService(app, "", token(), prefs().getString("extra_uuid_token_via_tracker", null)) as ServerService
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
    fun deletingTheAccountSignsOutAndOpensTheDeletionPageWithTheServersToken() {
        val user = signIn(name = "Leaving")
        val activity = launch(SettingsActivity::class.java)
        val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
        val deleting = mutableStateOf(false)
        // the confirm button of the delete sheet
        ConfirmDeleteAction(activity, activity.lifecycleScope, mutableStateOf(true), deleting, settings).invoke()
        until("the deletion page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity.data!!
        val users = JSONObject(File(BackendStandIn.data, "db.json").readText()).getJSONObject("users")
        assertEquals(users.getJSONObject(user.id.toString()).getString("deactivate_token"), page.getQueryParameter("token"))
        assertEquals("/delete_account", page.path)
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
        assertFalse(deleting.value)
    }
}
