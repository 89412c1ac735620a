/*
 * Hosts the account sign-in screen. It wires Facebook, Snap login kit and passkey sign-in in
 * onCreate, renders the Compose content and turns AccountViewModel events into Android actions.
 * Control runs from the UI into the view model, whose events flow is collected on lifecycleScope
 * and dispatched by handleEvent. A global layout listener reports changes in the window's visible
 * height to the view model. onDestroy releases what onCreate registered, and back presses and the
 * Close and Finish events all leave through finishWithResult.
 */
package gartevo.sketchar.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.belrorix.loginkit.SnapLoginProvider
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.utils.ActivityTransitions

class AccountActivity : Hilt_AccountActivity() {

    private var callbackManager: CallbackManager? = null
    private val storeSpecificLogin = GoogleSignInConfig()
    private var passkeyHelper: PasskeyHelper? = null
    private var snapLoginStateCallback: com.belrorix.loginkit.LoginStatusCallback? = null
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    val viewModel: AccountViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Facebook's login result comes back through onActivityResult, so it is forwarded to
        // callbackManager to reach the AccountFacebookCallback registered in onCreate.
        callbackManager?.onActivityResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // Setting RESULT_OK before the default back handling means a caller that used start gets a
        // success code even when the user backs out.
        finishWithResult()
        super.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTransitions.applyTransition(this, true, R.anim.slide_in, R.anim.slide_out)
        TransparentSystemBarsBaseActivity.setupEdgeToEdge(this)

        // Use light status and navigation bar icons
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false

        // cancelScope in onDestroy ends this helper's work when the screen goes away.
        passkeyHelper = PasskeyHelper(this, authorisationHelper)

        callbackManager = CallbackManager.Factory.create()
        // This registration pairs LoginManager with callbackManager, so the results forwarded in
        // onActivityResult reach AccountFacebookCallback.
        LoginManager.getInstance().registerCallback(callbackManager, AccountFacebookCallback(this))

        snapLoginStateCallback = AccountLoginKitCallback(this)
        // The callback is kept in a field so that onDestroy can remove exactly this instance from
        // the provider.
        SnapLoginProvider.get(this).addLoginStateCallback(snapLoginStateCallback!!)

        val decorView = window.decorView
        // The listener closure captures this value, so it persists across layout passes. Starting
        // at 0 means the first layout always reports a height.
        var lastVisibleHeight = 0
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect()
            decorView.getWindowVisibleDisplayFrame(visibleFrame)
            val visibleHeight = visibleFrame.height()
            // Only real changes are reported. For example, if the keyboard opens and the frame
            // shrinks from 2200 to 1400 pixels, 1400 is sent once and later layouts at 1400 are
            // skipped.
            if (visibleHeight != lastVisibleHeight) {
                lastVisibleHeight = visibleHeight
                viewModel.onVisibleHeightChanged(visibleHeight)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        // lifecycleScope cancels this collection when the activity is destroyed, so events stop
        // with the screen.
        lifecycleScope.launch {
            viewModel.events.collect { handleEvent(this@AccountActivity, it) }
        }

        setContent {
            SketcharTheme(isSystemInDarkTheme()) {
                AccountContent(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TransparentSystemBarsBaseActivity.applyWindowInsets(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors onCreate: it cancels passkey work, detaches the layout listener and
        // unregisters the Snap callback.
        passkeyHelper?.cancelScope()
        keyboardListener?.let {
            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        snapLoginStateCallback?.let {
            SnapLoginProvider.get(this).removeLoginStateCallback(it)
        }
    }

    /**
     * Every exit path that needs a result funnels through here, so RESULT_OK is set before finish.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val MAX_PASS_LENGTH = 20
        const val MIN_PASS_LENGTH = 6
        const val MIN_NAME_LENGTH = 1
        const val MAIN = "MAIN"

        /**
         * These are the values callers pass as the from argument of start, which stores them under
         * EXTRA_FROM.
         */
        const val FROM_ONBOARDING = "onboarding"
        const val FROM_PROFILE = "profile"
        const val EXTRA_FROM = "from"
        const val FROM_CHALLENGE = "challenge"
        const val FROM_DRAWING = "drawing"
        const val FROM_CONTEST = "contest"
        const val FROM_SHARING = "sharing"
        const val FROM_FOLLOW = "follow"
        const val FROM_COLLAB = "collab"
        const val FROM_NOTIFICATIONS = "notifications"
        const val FROM_SET = "notifications"

        const val NAME = "name"
        const val PASSWORD = "password"
        const val EMAIL = "email"

        const val GOOGLE_AUTH_TOKEN = "google_auth_token"

        /**
         * This request code is used by start, so callers match it in their own onActivityResult.
         */
        const val REQUEST_LOGIN = 4792
        const val REQUEST_EDIT = 4794

        /**
         * Each AccountEvent maps to one platform action on the given activity. It is a companion
         * function so the collector in onCreate can pass the activity in explicitly.
         */
        fun handleEvent(activity: AccountActivity, event: AccountEvent) {
            when (event) {
                AccountEvent.Close -> {
                    // If nothing has focus, a detached View is used, and its window token is what
                    // gets passed when hiding the keyboard.
                    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    val v = activity.currentFocus ?: View(activity)
                    inputManager?.hideSoftInputFromWindow(v.windowToken, 0)

                    // Passing false applies the exit version of the slide transition, matching the
                    // entry transition set in onCreate.
                    ActivityTransitions.applyTransition(activity, false, R.anim.slide_in, R.anim.slide_out)
                    activity.finishWithResult()
                }

                AccountEvent.Finish -> {
                    activity.finishWithResult()
                }

                AccountEvent.ShowTerms -> {
                    activity.startActivity(Intent(activity, SettingsActivity::class.java).apply {
                        putExtra(SettingsActivity.EXTRA_START_PAGE, SettingsActivity.PAGE_TERMS)
                    })
                }

                AccountEvent.HideKeyboard -> {
                    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    val v = activity.currentFocus ?: View(activity)
                    inputManager?.hideSoftInputFromWindow(v.windowToken, 0)
                }

                AccountEvent.LoginGoogle -> {
                    activity.storeSpecificLogin.loginWithGoogle(activity)
                }

                AccountEvent.LoginFacebook -> {
                    // Only public_profile is requested, and the outcome returns through
                    // onActivityResult to callbackManager.
                    LoginManager.getInstance().logInWithReadPermissions(
                        activity,
                        listOf("public_profile")
                    )
                }

                AccountEvent.LoginSnapchat -> {
                    SnapLoginProvider.get(activity).authorize(EmptyLoginCallback())
                }

                AccountEvent.LoginPasskey -> {
                    // The safe call does nothing if passkeyHelper has not been created yet. Each
                    // outcome is routed to its own handler bound to the activity.
                    activity.passkeyHelper?.handleSignIn(
                        onEnd = LoginStateHandler(activity),
                        onError = ShowMainMessageHandler(activity),
                        passwordLogin = CredentialsSubmitHandler(activity)
                    )
                }

                is AccountEvent.RegisterPasskey -> {
                    // The whole event goes to PasskeyPromptHandler, so the completion step sees
                    // the same email and needAuth values.
                    activity.passkeyHelper?.register(
                        email = event.email,
                        needAuth = event.needAuth,
                        onEnd = PasskeyPromptHandler(event, activity),
                        onError = ShowMainMessageHandlerTwo(activity)
                    )
                }

                is AccountEvent.ShowToast -> {
                    Toast.makeText(activity, event.stringId, Toast.LENGTH_SHORT).show()
                }

                is AccountEvent.SaveSession -> {
                    // The token data is applied through authorisationHelper. On completion
                    // SaveSessionHandler receives both the activity and the event, and the error
                    // path uses NoOpStringConsumer.
                    activity.authorisationHelper.applyTokenData(
                        event.tokenData,
                        onEnd = SaveSessionHandler(
                            activity,
                            event
                        ),
                        onError = NoOpStringConsumer
                    )
                }
            }
        }

        fun start(start: Activity, from: String, code: Int) {
            // The screen opens only when a network is available. Otherwise a BaseActivity shows
            // its alert dialog and any other activity gets a short toast.
            if (NetworkUtils.isNetworkAvailable(start)) {
                Intent(start, AccountActivity::class.java).apply {
                    putExtra(EXTRA_FROM, from)
                    // The code argument travels under this key, separate from the origin stored
                    // under EXTRA_FROM.
                    putExtra("extra_growthplan_code", code)
                    start.startActivityForResult(this, REQUEST_LOGIN)
                }
            } else if (start is BaseActivity<*>) {
                start.alertError(start.getString(R.string.alert_message_no_internet))
            } else {
                Toast.makeText(start, R.string.alert_message_no_internet, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
