package gartevo.sketchar.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.newAccount
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.type
import gartevo.sketchar.StartApplication.Companion.until
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowServiceManager
import java.util.Date
import java.util.UUID

/**
 * The sign-in screen's other ways in: Google (Credential Manager), Facebook, the login kit, a passkey, and a
 * forgotten password. The providers answer here as they do on a device without them; the backend stand-in can
 * verify no provider's token and refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class SignInProvidersTest {

    /** The Facebook SDK keeps its token for the process. */
    @After
    fun leave() = AccessToken.setCurrentAccessToken(null)

    private fun token() = prefs().getString("extra_auth_token_2", null)

    /** Waits until [text] shows on the screen (a message shows in a popup of its own), then until it is gone. */
    private fun shows(text: String) {
        until("\"$text\"") { text in windowTexts() }
        until("cleared") { text !in windowTexts() }
    }

    /** The sign-in screen as the first screen's "Log in" opens it, on a device whose Credential Manager has no provider (no Play services). */
    private fun loginScreen(): AccountActivity {
        installed()
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        return launch(AccountActivity::class.java, Intent(app, AccountActivity::class.java).putExtra("from", "onboarding"))
    }

    @Test
    fun googleWithoutAnAccountOrWithAnUnverifiedTokenShowsTheError() {
        val activity = loginScreen()
        val vm = activity.viewModel
        tap(activity, "Other options")
        // Credential Manager finds no Google account provider here
        tap(activity, "Continue with Google")
        shows(activity.getString(R.string.error))
        assertFalse(vm.uiState.value.isLoading)
        // an ID token goes to the backend, which refuses it: no session
        vm.onGoogleLoginSuccess("google-id-token")
        shows(activity.getString(R.string.error))
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
    }

    @Test
    fun facebookCancelledClearsTheSpinnerAndATokenTheBackendRefusesShowsTheError() {
        val activity = loginScreen()
        val vm = activity.viewModel
        tap(activity, "Other options")
        tap(activity, "Continue with Facebook")
        assertTrue(vm.uiState.value.isLoading)
        // the SDK's login screen is started for a result
        until("facebook's screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val login = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        until("spinner off") { !vm.uiState.value.isLoading }

        tap(activity, "Continue with Facebook")
        until("facebook's screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val again = shadowOf(activity).nextStartedActivityForResult
        val request = requestIn(again.intent.extras!!)!!
        val later = Date(System.currentTimeMillis() + 3_600_000)
        val fbToken = AccessToken("fb-token", "000000000000000", "fb-user", listOf("public_profile"), emptyList(), emptyList(),
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, later, Date(), later)
        val data = android.content.Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, fbToken))
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, data)
        // the SDK's token goes to the backend, which refuses it
        shows(activity.getString(R.string.error))
        assertNull(token())
    }

    /** The SDK's login request, somewhere in the extras of the screen it started. */
    private fun requestIn(extras: Bundle): LoginClient.Request? = extras.keySet().firstNotNullOfOrNull { key ->
        @Suppress("DEPRECATION")
        when (val value = extras.get(key)) {
            is LoginClient.Request -> value
            is Bundle -> requestIn(value)
            else -> null
        }
    }

    @Test
    fun theLoginKitsRefusalShowsTheError() {
        val activity = loginScreen()
        tap(activity, "Other options")
        tap(activity, "Continue with Snapchat")
        shows(activity.getString(R.string.error))
        // the screen stays, its form at hand
        assertFalse(activity.isFinishing)
        assertTrue("Password" in texts(activity))
        assertNull(token())
    }

    @Test
    fun aPasskeyWithNoProviderShowsTheErrorAndASavedPasskeyOrPasswordSignsIn() {
        // a passkey added to an account (the register flow with needAuth false), as a provider would create it
        val user = signIn(name = "Passkey User")
        val credentialId = "cred-${UUID.randomUUID()}"
        runBlocking {
            val challenge = JSONObject(api.startRegPasskey(null).value!!).getJSONObject("data").getJSONObject("publicKey").getString("challenge")
            api.registerPasskey(credential(credentialId, challenge), false)
        }
        AuthorisationHelper.setAuthorised(false)
        prefs().edit().remove("extra_auth_token_2").remove("extra_auth_refresh_token").commit()
        api.reset()

        val activity = loginScreen()
        // no passkey provider on this device: the screen shows the error
        tap(activity, "Log in with passkey")
        shows(activity.getString(R.string.error))
        assertNull(token())

        // the provider's answer: the saved passkey, signed over the server's challenge
        val helper = PasskeyHelper(activity, activity.authorisationHelper)
        val challenge = runBlocking { JSONObject(api.startLogPasskey().value!!) }.getJSONObject("data").getJSONObject("publicKey").getString("challenge")
        helper.handleSignInResult(GetCredentialResponse(PublicKeyCredential(credential(credentialId, challenge))),
            LoginStateHandler(activity), ShowMainMessageHandler(activity), CredentialsSubmitHandler(activity))
        until("signed in") { activity.isFinishing && token() != null }
        assertEquals(user.id, runBlocking { api.getCurrentUser() }.data?.id)

        // a saved password is an answer too: it logs in as the form does
        val email = newAccount("Saved Password")
        AuthorisationHelper.setAuthorised(false)
        prefs().edit().remove("extra_auth_token_2").commit()
        val second = loginScreen()
        PasskeyHelper(second, second.authorisationHelper).handleSignInResult(GetCredentialResponse(PasswordCredential(email, "sketch123")),
            LoginStateHandler(second), ShowMainMessageHandler(second), CredentialsSubmitHandler(second))
        until("signed in with the password") { token() != null && AuthorisationHelper.isAuthorised() }
        assertEquals(email, runBlocking { api.getCurrentUser() }.data?.email)
    }

    @Test
    fun aPasskeyLoginWithNoInstallTokenYetShowsTheError() {
        // a first start that has not reached the server yet: no install token, so no passkey options come
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val activity = launch(AccountActivity::class.java, Intent(app, AccountActivity::class.java).putExtra("from", "onboarding"))
        tap(activity, "Log in with passkey")
        shows(activity.getString(R.string.error))
        assertNull(token())
    }

    private fun credential(id: String, challenge: String): String {
        val client = JSONObject().put("type", "webauthn").put("challenge", challenge).toString()
        val encoded = Base64.encodeToString(client.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
            .put("response", JSONObject().put("clientDataJSON", encoded)).toString()
    }

    @Test
    fun aForgottenPasswordSendsTheLinkOnlyForAKnownValidEmail() {
        val email = newAccount("Forgetful")
        fun restore(typed: String, message: String) = loginScreen().let {
            type(it, "Email", typed)
            tap(it, "Click here")
            shows(message)
        }
        restore(email, app.getString(R.string.auth_restore_password_success))
        // not checked once trimmed: the typed spaces fail
        restore(" $email", app.getString(R.string.auth_email_error))
        // no such account: the server's answer
        restore("nobody-${UUID.randomUUID()}@example.com", "Account not found")
    }

    @Test
    fun aBannedAccountIsToldSoAndGetsNoSession() {
        val activity = loginScreen()
        type(activity, "Email", "banned@example.com")
        type(activity, "Password", "sketch123")
        tap(activity, "Log in")
        until("the banned alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.banned_account_message_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertNull(token())
        assertFalse(AuthorisationHelper.isAuthorised())
    }
}
