/*
 * Drives an account screen where a user signs up or logs in, either by email and password against
 * SketchARApi or through passkeys, Facebook, Google, SnapLoginProvider and a stored
 * EXTRA_HUAWEI_AUTHCODE preference. The whole screen is a Compose AccountScreen fed from this
 * fragment's snapshot-state fields, so click handlers only change those fields (mode, variant,
 * field text, check flags, error pair, popup flag) and the UI recomposes. Email flows validate
 * locally with checkAllEditTexts, call the API, and hand any returned token to the host activity's
 * authorisationHelper. Facebook and Snap callbacks both end in updateCurrentUserWithFB, which
 * picks whichever provider currently holds a credential. Dependencies are injected in
 * onViewCreated, so handlers that use them need the view to exist first.
 */
package gartevo.sketchar.account

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.preference.PreferenceManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.orhanobut.hawk.Hawk
import com.belrorix.loginkit.AccessTokenResultCallback
import com.belrorix.loginkit.LoginStateCallback
import com.belrorix.loginkit.SnapLoginProvider
import com.belrorix.loginkit.exceptions.AccessTokenException
import com.belrorix.loginkit.exceptions.LoginException
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.AccountScreen
import gartevo.sketchar.account.state.AccountScreenState
import gartevo.sketchar.account.state.AccountScreenState.Variant.LOGIN_KEYBOARD
import gartevo.sketchar.account.state.AccountScreenState.Variant.LOGIN_OTHER
import gartevo.sketchar.account.state.AccountScreenState.Variant.LOGIN_PASSKEY
import gartevo.sketchar.account.state.AccountScreenState.Variant.ONLY_LOGIN_OTHER
import gartevo.sketchar.account.state.AccountScreenState.Variant.ONLY_LOGIN_PASSKEY
import gartevo.sketchar.account.state.AccountScreenState.Variant.SIGNUP_OTHER
import gartevo.sketchar.account.state.AccountScreenState.Variant.SIGNUP_OTHER_KEYBOARD
import gartevo.sketchar.account.state.AccountScreenState.Variant.SIGNUP_OTHER_WITH_BUTTON
import gartevo.sketchar.account.state.AccountScreenState.Variant.SIGNUP_PASSKEY
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.BaseFragment
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.L
import gartevo.sketchar.base.Network
import gartevo.sketchar.base.ToolsAndroid
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BooleanResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.databinding.FragmentAccountBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.ErrorCode.NAME_INVALID
import gartevo.sketchar.server.ErrorCode.NO_INTERNET
import gartevo.sketchar.server.ErrorCode.PASSWORD_INVALID
import gartevo.sketchar.server.query.AuthTokenContainer
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.query.RestorePass
import gartevo.sketchar.server.service.SketchARApi

class AccountFragment : BaseFragmentKT<FragmentAccountBinding>() {

    // viewmodel
    @Inject
    lateinit var viewModel: AccountViewModel

    // injection statements
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Filled by BaseApplication.appComponent.inject in onViewCreated, not at construction, so none
     * of the injected fields can be read from onCreate.
     */
    @Inject
    lateinit var sketchARApi: SketchARApi
    /**
     * Not injected: copied from the host BaseBaseActivity in onViewCreated, and every token this
     * fragment obtains is passed to its applyTokenData.
     */
    lateinit var authorisationHelper: AuthorisationHelper

    // others
    var passkeyHelper: PasskeyHelper? = null
    /**
     * Created in onViewCreated; Facebook login results reach it only because onActivityResult
     * forwards them here.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Kept so the same callback object can later be removed from SnapLoginProvider, both when the
     * view is recreated and in onDestroy.
     */
    private var mLoginStateChangedListener: LoginStateCallback? = null
    /**
     * Caller tag read from arguments in onCreate; compared with the FROM_ constants to choose
     * login-only mode and to decide whether sharing analytics are sent.
     */
    var from: String? = null
    /**
     * True only when opened from onboarding; when the keyboard hides in login it selects
     * ONLY_LOGIN_PASSKEY instead of LOGIN_PASSKEY.
     */
    private var onlyLogin = false
    /**
     * Signup or login mode; read by AccountScreen and by checkAllEditTexts, which skips the name
     * rules in LOGIN.
     */
    private var state by mutableStateOf(AccountState.SIGNUP)

    // compose variables
    internal var notificationsChecked by mutableStateOf(true)
    private var name by mutableStateOf("")
    private var password  by mutableStateOf("")
    internal var email by mutableStateOf("")
        private set
    /**
     * Per-field check flags: 0 means not edited yet, 1 means the text passed the rule in
     * setTextProof, 2 means it failed.
     */
    private var nameCheck by mutableStateOf(0)
    private var passwordCheck by mutableStateOf(0)
    private var emailCheck by mutableStateOf(0)
    /**
     * First is the target, a field constant such as EMAIL or MAIN, second is the text; showMessage
     * sets it and resets both to empty after three seconds.
     */
    private var errorMessage by mutableStateOf(Pair("",""))
    /**
     * Written by the global layout listener in onViewCreated and read during composition by
     * changeKeyboardState.
     */
    private var keyboardShowing by mutableStateOf(false)
    /**
     * Which AccountScreenState variant is laid out; changed by changeState, onOptionClick and the
     * keyboard transitions in changeKeyboardState.
     */
    private var screenElementsState by mutableStateOf(AccountScreenState.newInstance(SIGNUP_PASSKEY))
    /**
     * Shows the offer-to-create-passkey popup: set by offerCreatePasskey, cleared by cancelPopup
     * and acceptPopup.
     */
    private var popupVisibility by mutableStateOf(false)
    /**
     * Handles the Google button through login and the REQ_ONE_TAP result in onActivityResult.
     */
    var storeSpecificLogin = StoreSpecificLogin()


    enum class AccountState {
        SIGNUP,
        LOGIN
    }

    /**
     * Runs before onViewCreated, so the login-only mode and variant set here are what the first
     * composition shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { from = it.getString(EXTRA_FROM) }

        if (from == FROM_ONBOARDING) {
            // show only LogIn panel
            state = AccountState.LOGIN
            // allow only login
            onlyLogin = true
            // adjust ui
            screenElementsState = AccountScreenState.newInstance(ONLY_LOGIN_PASSKEY)
        }
    }

    /**
     * Sends one sharing-flow analytics event; when the host intent carries extra_growthplan_code,
     * the task parameters from analyticsHelper are appended, and the default of -1 means no code
     * was given.
     */
    internal fun sendSharingEvent(action: String){
        val intent = activity?.intent
        val taskCode = intent?.getIntExtra("extra_growthplan_code", -1) ?: -1
        if (taskCode != -1) analyticsHelper.sendEventWithParams("drawing_sharing_events", "sharing_events_id", action, *analyticsHelper.getParamsForAnalyticsWithoutTask(taskCode))
        else analyticsHelper.sendOneParamEvent("drawing_sharing_events", "sharing_events_id", action)
    }

    /**
     * Order matters: injection must precede the sharing event, which uses analyticsHelper, and
     * authorisationHelper must be set before PasskeyHelper is built from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BaseApplication.appComponent.inject(this)

        if (from == FROM_SHARING) sendSharingEvent("registration_screen_shown")

        // The cast throws ClassCastException if the host activity is not a BaseBaseActivity.
        authorisationHelper = (activity as BaseBaseActivity).authorisationHelper

        // Every field read inside this lambda is snapshot state, so changing any of them from a
        // handler recomposes the screen.
        binding.composeAccount.setContent {
            // onPasskeyClick receives the typed email; a blank one only shows the no-email toast
            // and never reaches loginPasskey.
            AccountScreen(
                state = state,
                screenVariant = screenElementsState,
                nameString = name,
                emailString = email,
                passwordString = password,
                onCancelClick = ::accountClose,
                onButtonClick = ::signUpLoginSketchAR,
                nameCheck = nameCheck,
                emailHasError = emailCheck,
                passwordHasError = passwordCheck,
                onKeyboardButtonClick = ::signUpLoginSketchAR,
                notificationsChecked = notificationsChecked,
                onForgotPasswordClick = ::restorePassword,
                signUpLogInClick = ::changeState,
                onOptionClick = ::onOptionClick,
                onEmailChange = { setTextProof(it, EMAIL) },
                onPasswordChange = { setTextProof(it, PASSWORD) },
                onNameChange = { setTextProof(it, NAME) },
                errorMessage = errorMessage,
                onNotificationsChange = { notificationsChecked = !notificationsChecked },
                onGoogleClick = ::loginGoogle,
                onFbClick = ::loginFacebook,
                onPasskeyClick = {
                    if (it.isNotBlank()) { loginPasskey(it) }
                    else { ToolsAndroid.showToast(activity as BaseBaseActivity?, R.string.auth_error_no_email, true) }
                },
                onSnapchatClick = ::loginSnapchat,
                popupVisibility = popupVisibility,
                onCancelPopup = ::cancelPopup,
                onAcceptPopup = ::acceptPopup
            )

            // handle keyboard state
            screenElementsState = changeKeyboardState(screenElementsState, keyboardShowing)
        }
        // Disposes the composition when the view tree's lifecycle is destroyed rather than on
        // window detachment, tying it to the fragment's view lifecycle.
        binding.composeAccount.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Infers the soft keyboard from how much of the root view lies below the visible window
        // frame after each layout pass.
        binding.accountMaincontainer.viewTreeObserver.addOnGlobalLayoutListener {
            try {
                val r = Rect()
                // r will be populated with the coordinates of the container's
                // visible area
                requireBinding().accountMaincontainer.getWindowVisibleDisplayFrame(r)
                // Example: for a root 2000 px tall whose visible frame ends at 1200, heightDiff is
                // 800, above the 300 threshold, so keyboardShowing becomes true; a frame ending at
                // 1950 gives 50 and false.
                val heightDiff = requireBinding().accountMaincontainer.rootView.height - r.bottom

                if (heightDiff > requireBinding().accountMaincontainer.rootView.height * 0.15) {
                    // if more than 15% of the screen, its probably a keyboard
                    if (!keyboardShowing) keyboardShowing = true
                }
                else {
                    // Both branches write only on change, since each write to this state schedules
                    // a recomposition and layout passes are frequent.
                    if (keyboardShowing) keyboardShowing = false
                }
            }
            catch (e: RuntimeException) {
                // Any RuntimeException from reading the binding or the window frame is logged and
                // that layout pass is skipped.
                L.e("requirebinding", "fail", e)
            }
        }

        // facebook
        callbackManager = CallbackManager.Factory.create()
        // Cancel and error only show a general message and hide the wait indicator; success
        // reports analytics and then exchanges the token through updateCurrentUserWithFB.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                analyticsHelper.sendOneParamEvent("registration_complete", "origin", "facebook")
                analyticsHelper.sendOneParamEvent("user_login_event", "event_id", "user_logged_in_fb")
                updateCurrentUserWithFB()
            }

            override fun onCancel() {
                showMessage(R.string.error, MAIN)
                hideWait()
            }

            override fun onError(exception: FacebookException) {
                showMessage(R.string.error, MAIN)
                L.d("OkHttp:", exception.message.toString())
                hideWait()
            }
        })

        // Removes a callback left by an earlier view of this fragment before a new one is made, so
        // recreating the view does not stack listeners on the provider.
        mLoginStateChangedListener?.let { old -> context?.let { SnapLoginProvider.get(it) }?.removeLoginStateCallback(old) }
        mLoginStateChangedListener = object: LoginStateCallback {
            override fun onFailure(exception: LoginException) {
                showMessage(R.string.error, MAIN)
            }

            override fun onLogout() {

            }

            override fun onSuccess(userData: String) {
                analyticsHelper.sendOneParamEvent("registration_complete", "origin", "snapchat")
                analyticsHelper.sendOneParamEvent("user_login_event", "event_id", "user_logged_in_snapchat")
                updateCurrentUserWithFB()
            }

            override fun onStart() {

            }
        }

        val loginProvider = context?.let { SnapLoginProvider.get(it) }

        mLoginStateChangedListener?.let { loginProvider?.addLoginStateCallback(it) }

        // progress bar
        val controller = Fresco.newDraweeControllerBuilder()
        binding.waitingProgressImage.controller = controller
            .setUri("res://" + activity?.packageName + "/" + R.raw.sketchar_animated_loader)
            .setAutoPlayAnimations(true)
            .setOldController(binding.waitingProgressImage.controller)
            .build()

        // passkey helper initialisation
        passkeyHelper = PasskeyHelper((activity as BaseActivity<*>), authorisationHelper)
    }

    /**
     * Switches between signup and login and resets the variant to the passkey layout of the new
     * mode; asking for the current mode returns early so the screen is not reset.
     */
    internal fun changeState(state: AccountState){
        if (state == this.state) return

        if (this.state == AccountState.LOGIN) {
            this.state = AccountState.SIGNUP
            screenElementsState = AccountScreenState.newInstance(SIGNUP_PASSKEY)
        } else {
            this.state = AccountState.LOGIN
            screenElementsState = AccountScreenState.newInstance(LOGIN_PASSKEY)
        }
    }

    /**
     * Toggles between the passkey layout and the other-methods layout within the current mode.
     */
    internal fun onOptionClick(){
        if (state == AccountState.LOGIN) {
            // In login, LOGIN_KEYBOARD and any non-login variant fall to else and are kept as they
            // are.
            screenElementsState = when (screenElementsState.variant) {
                LOGIN_PASSKEY -> {
                    AccountScreenState.newInstance(LOGIN_OTHER)
                }
                LOGIN_OTHER -> {
                    AccountScreenState.newInstance(LOGIN_PASSKEY)
                }
                ONLY_LOGIN_OTHER -> {
                    AccountScreenState.newInstance(ONLY_LOGIN_PASSKEY)
                }
                ONLY_LOGIN_PASSKEY -> {
                    AccountScreenState.newInstance(ONLY_LOGIN_OTHER)
                }
                else -> screenElementsState
            }
        } else {
            // In signup, only SIGNUP_PASSKEY leads to SIGNUP_OTHER; every other variant, including
            // SIGNUP_OTHER_KEYBOARD and SIGNUP_OTHER_WITH_BUTTON, goes back to SIGNUP_PASSKEY.
            screenElementsState = if (screenElementsState.variant == SIGNUP_PASSKEY) AccountScreenState.newInstance(SIGNUP_OTHER) else AccountScreenState.newInstance(SIGNUP_PASSKEY)
        }
    }

    /**
     * Called inside composition and written back to screenElementsState, so a changed result
     * causes one more recomposition; when no transition applies the same value is returned and the
     * loop settles.
     */
    @Composable
    private fun changeKeyboardState(state: AccountScreenState, keyboardUp: Boolean): AccountScreenState{
        // Example: SIGNUP_OTHER with the keyboard up becomes SIGNUP_OTHER_KEYBOARD; once it hides,
        // a typed name gives SIGNUP_OTHER_WITH_BUTTON, while all-empty fields give SIGNUP_OTHER.
        return if ((state.variant == SIGNUP_OTHER || state.variant == SIGNUP_OTHER_WITH_BUTTON) && keyboardUp) {
            AccountScreenState.newInstance(SIGNUP_OTHER_KEYBOARD)
        }
        else if (state.variant == SIGNUP_OTHER_KEYBOARD && !keyboardUp) {
            if (!fieldNotEmpty()){
                // when keyboard not visible and all EditTexts are empty, show SIGNUP_OTHER
                AccountScreenState.newInstance(SIGNUP_OTHER)
            }
            else{
                // when keyboard not visible, and any EditText is nonempty, show SIGNUP_OTHER_WITH_BUTTON
                AccountScreenState.newInstance(SIGNUP_OTHER_WITH_BUTTON)
            }
        }
        else if ((state.variant == LOGIN_PASSKEY || state.variant == LOGIN_OTHER || state.variant == ONLY_LOGIN_PASSKEY || state.variant == ONLY_LOGIN_OTHER) && keyboardUp)
            // All four login variants collapse into LOGIN_KEYBOARD while the keyboard is up, so
            // the passkey-or-other choice is not kept; on hiding, the passkey layout returns, the
            // login-only one when onlyLogin is set.
            AccountScreenState.newInstance(LOGIN_KEYBOARD)
        else if (state.variant == LOGIN_KEYBOARD && !keyboardUp) {
            if (!onlyLogin) AccountScreenState.newInstance(LOGIN_PASSKEY)
            else AccountScreenState.newInstance(ONLY_LOGIN_PASSKEY)
        }
        else
            screenElementsState
    }

    /**
     * True when at least one of the three fields holds text, whether or not that text is valid.
     */
    private fun fieldNotEmpty(): Boolean{
        return (name.isNotEmpty() || email.isNotEmpty() || password.isNotEmpty())
    }

    /**
     * Stores text for the field named by a constant and updates that field's check flag; an
     * unknown field name changes nothing but still runs the silent check.
     */
    internal fun setTextProof(text: String, field: String){
        // put text into respective variable
        if(field == NAME) {
            name = text
            // With MIN_NAME_LENGTH 1, a name of 1 to 100 characters gets 1 and an empty one gets
            // 2.
            nameCheck = if (text.length in MIN_NAME_LENGTH..100) 1 else 2
        }
        if (field == EMAIL) {
            email = text
            emailCheck = if (Patterns.EMAIL_ADDRESS.matcher(text).matches() && text.length <= 100) 1 else 2
        }
        if (field == PASSWORD) {
            password = text
            // Only length is judged here: "abc12" (5) gets 2, "abc123" gets 1, 21 characters get
            // 2; the allowed symbols are checked only by isValidPassword at submit.
            passwordCheck = if (text.length in MIN_PASS_LENGTH..20) 1 else 2
        }
        // Silent, so no message appears while the user types.
        checkAllEditTexts(true)
    }

    /**
     * Rules run in a fixed order and stop at the first failure, so one message at most is shown;
     * returns true when all pass, and isSilent suppresses the message.
     */
    private fun checkAllEditTexts(isSilent: Boolean): Boolean {
        data class ErrorResponse(@StringRes val errorMessage: Int, val field: String)

        val error = when {
            (state != AccountState.LOGIN && name.isEmpty()) -> ErrorResponse(R.string.auth_name_empty_error, NAME)
            (state != AccountState.LOGIN && name.length < MIN_NAME_LENGTH) -> ErrorResponse(R.string.auth_name_length_error, NAME)
            (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) -> ErrorResponse(R.string.auth_email_error, EMAIL)
            (password.length <= 0) -> ErrorResponse(R.string.auth_password_empty_error, PASSWORD)
            (password.length < MIN_PASS_LENGTH) -> ErrorResponse(R.string.auth_password_length_error, PASSWORD)
            (!isValidPassword(password)) -> ErrorResponse(R.string.auth_password_symbols_error, PASSWORD)
            else -> ErrorResponse(-1, "")
        }
        // The -1 resource id marks success and is never passed to showMessage.
        if (error.errorMessage != -1 && !isSilent) showMessage(error.errorMessage, error.field)

        return error.errorMessage == -1
    }

    /**
     * Used only by the passkey signup path; validates the trimmed email field of this fragment,
     * not the argument given to loginPasskey, and shows the email error on failure.
     */
    private fun checkEmail(): Boolean{
        var isOk = true

        // check on email with regex
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()){
            isOk = false

            // error text
            showMessage(R.string.auth_email_error, EMAIL)
        }
        return isOk
    }

    /**
     * Requests a reset for the current email field; an email that does not match shows the error
     * in the general area without calling the server.
     */
    internal fun restorePassword() {
        L.d("SketchARApi", "OkHttp: start password recovery")
        analyticsHelper.sendOneParamEvent("user_login_event", "event_id", "user_requested_password_reset")
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            val data = RestorePass()
            // Lowercased but not trimmed, matching the untrimmed check above.
            data.email = email.lowercase()
            sketchARApi.restorePassword(data, object : SketchARApi.ServerResult {
                override fun onError(code: ErrorCode) {
                    hideWait()
                    when(code){
                        NO_INTERNET ->{
                            showMessage(getString(R.string.alert_message_no_internet), MAIN)
                        }
                        else -> {
                            showMessage(code.message,EMAIL)
                        }
                    }
                }

                override fun onSuccess(response: BaseResponse?) {
                    // Only a BooleanResponse whose value is true produces the success message; any
                    // other success response shows nothing.
                    if((response as? BooleanResponse)?.value == true){
                        showMessage(R.string.auth_restore_password_success, MAIN)
                    }
                }
            })
        } else {
            showMessage(R.string.auth_email_error, MAIN)
        }
    }

    /**
     * Submit handler for both the button and the keyboard action; a validation failure shows one
     * message and stops before any request.
     */
    internal fun signUpLoginSketchAR(){
        BaseFragment.hideKeyboard(activity)

        if (checkAllEditTexts(false)){
            if (state == AccountState.SIGNUP) {
                L.d("SketchARApi", "OkHttp: start signup")
                val registerData = Register()
                registerData.email = email.lowercase().trim()
                registerData.name = name.trim()
                registerData.password = password

                // On signup success the same email and password are passed to login, so the user
                // ends up signed in without a second submit.
                sketchARApi.register(registerData, object : SketchARApi.ServerResult {
                    override fun onError(code: ErrorCode) {
                        hideWait()
                        // Server errors go to the field they concern: password and name codes to
                        // those fields, no connection to MAIN, anything else to the email field.
                        when(code){
                            NO_INTERNET -> {
                                showMessage(getString(R.string.alert_message_no_internet), MAIN)
                            }
                            PASSWORD_INVALID -> {
                                showMessage(code.message, PASSWORD)
                            }
                            NAME_INVALID -> {
                                showMessage(code.message, NAME)
                            }
                            else -> {
                                showMessage(code.message, EMAIL)
                            }
                        }
                    }

                    override fun onSuccess(response: BaseResponse?) {
                        // after successful signup, login
                        login(email, password)

                        if (from == FROM_SHARING) sendSharingEvent("registration_complete")

                        analyticsHelper.sendOneParamEvent("registration_complete", "origin", "email")
                        analyticsHelper.sendOneParamEvent("user_login_event", "event_id", "user_signed_up_email")
                    }
                })
            } else {
                login(email, password)
            }
        }
    }

    /**
     * Removes this fragment with slide animations and also notifies the host when it implements
     * AccountActivityInterface.
     */
    internal fun accountClose() {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
            ?.remove(this)
            ?.commit()

        (this.activity as? AccountActivityInterface)?.accountClose()
    }

    internal fun loginGoogle(){
        storeSpecificLogin.login(this)
    }

    /**
     * Starts the token grant; its result goes to loginSnapchatResultCallback, while the
     * LoginStateCallback registered in onViewCreated reports state changes.
     */
    internal fun loginSnapchat(){
        val loginProvider = context?.let { SnapLoginProvider.get(it) }
        loginProvider?.startTokenGrant(loginSnapchatResultCallback())
    }

    // passkey handler
    internal fun loginPasskey(email: String) {
        // In signup, checkEmail must pass before registration; in login no local check is made.
        if (state == AccountState.SIGNUP) {
            if (checkEmail()) {
                passkeyHelper?.register(
                    email = email,
                    disableErrorPopup = true,
                    {
                        if (from == FROM_SHARING) sendSharingEvent("registration_complete")
                        analyticsHelper.sendOneParamEvent("user_login_event", "event_id", "user_logged_in_passkey")
                        finishWithResult()
                        Toast.makeText(activity, R.string.auth_popup_passkey, Toast.LENGTH_LONG).show()
                    }, { message -> showMessage(message, MAIN) })
            }
        } else {
            // The third lambda receives an email and password and logs in with them, passing false
            // so no save-password offer follows; the first lambda finishes only when its flag is
            // true.
            passkeyHelper?.login(
                {
                    if (it) {
                        if (from == FROM_SHARING) sendSharingEvent("log_in_complete")
                        analyticsHelper.sendOneParamEvent("user_login_event", "event_id", "user_logged_in_passkey")
                        finishWithResult()
                    }
                }, { message -> showMessage(message, MAIN) }) { email_, password_ ->
                login(email_, password_, false)
            }
        }
    }

    /**
     * Hides the wait indicator so the popup offering passkey creation is not covered by it.
     */
    internal fun offerCreatePasskey(){
        hideWait()
        popupVisibility = true
    }

    internal fun cancelPopup(){
        popupVisibility = false
        // Declining still finishes the flow with a result.
        finishWithResult()
    }

    internal fun acceptPopup(){
        popupVisibility = false
        // Registers with a null email and the error popup enabled; the screen finishes only on
        // success, and a failure shows a message and leaves it open.
        passkeyHelper?.register(
            email = null,
            disableErrorPopup = false,
            {
                finishWithResult()
            }, { message -> showMessage(message, MAIN) })
    }

    internal fun loginFacebook(){
        // Only public_profile is requested; the result reaches the callback registered in
        // onViewCreated through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
    }

    /**
     * Does nothing when the host does not implement AccountActivityInterface.
     */
    fun finishWithResult(){
        (this.activity as? AccountActivityInterface)?.finishWithResult()
    }

    /**
     * Sends a lowercased, trimmed email; a TokenResponse goes to applyTokenData, and
     * shouldOfferSavePassword is passed on to loginAuthorisedCallback. Errors hide the indicator
     * and show a message.
     */
    fun login(email: String, password: String, shouldOfferSavePassword: Boolean = true){
        L.d("SketchARApi", "OkHttp: start login")
        showWait()

        val loginData = Login()
        loginData.email = email.lowercase().trim()
        loginData.password = password

        sketchARApi.login(loginData, object : SketchARApi.ServerResult {
            override fun onError(code: ErrorCode) {
                hideWait()
                when(code){
                    NO_INTERNET -> {
                        showMessage(getString(R.string.alert_message_no_internet), MAIN)
                    }
                    else -> {
                        showMessage(code.message, EMAIL)
                    }
                }
            }

            override fun onSuccess(response: BaseResponse?) {
                (response as? TokenResponse)?.let {
                    // this@AccountFragment is needed because inside the object expression this
                    // refers to the ServerResult.
                    authorisationHelper.applyTokenData(it.data, loginAuthorisedCallback(this@AccountFragment, shouldOfferSavePassword), loginAuthorisedFailure())
                }
            }
        })
    }

    fun showMessage(message: String, messageFieldName: String) {
        // Launched on the main dispatcher so the state write runs on the main thread whichever
        // thread the server callback uses.
        CoroutineScope(Dispatchers.Main).launch {
            errorMessage = Pair(messageFieldName,message)

            // The message stays for 3000 ms, then both target and text are cleared.
            delay(3000)

            errorMessage = Pair("","")
        }
    }

    fun showMessage(stringId: Int, messageField: String){
        // Returns silently when the fragment has no context, so callbacks arriving after detach
        // show nothing.
        val ctx = context ?: return
        showMessage(ctx.getString(stringId), messageField)
    }

    /**
     * Unregisters the Snap state callback and destroys the passkey helper; when context is already
     * null the callback removal is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        passkeyHelper?.destroy()
        val loginProvider = context?.let { SnapLoginProvider.get(it) }
        mLoginStateChangedListener?.let { loginProvider?.removeLoginStateCallback(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook results are forwarded to callbackManager before any other handling.
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)

        // handle google
        data?.let {
            // The Google one-tap result is handled only when data is non-null.
            if(requestCode == AccountFragment.REQ_ONE_TAP) storeSpecificLogin.onLoginResult(this, it, requestCode)
        }
        // handle password save cancel
        if (requestCode == REQUEST_CODE_GIS_SAVE_PASSWORD){
            // Either result code finishes the flow, cancel after a general message; other codes do
            // nothing.
            when (resultCode){
                RESULT_OK -> finishWithResult()
                RESULT_CANCELED -> {
                    showMessage("password saving cancelled", MAIN)
                    finishWithResult()
                }
            }
        }
    }

    /**
     * Exchanges the first credential found for app tokens, in this order: a non-expired Facebook
     * token, a stored EXTRA_HUAWEI_AUTHCODE, a logged-in Snap session, a Google token in Hawk.
     * Example: an expired Facebook token, no stored code and a Snap session mean the Snap token is
     * fetched and sent to snapchatAuth.
     */
    fun updateCurrentUserWithFB() {
        // Captures the fragment for callbacks inside object expressions, where this means the
        // callback.
        val oThis = this

        try {
            showWait()

            // requireContext throws IllegalStateException when detached, which the catch at the
            // end logs.
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)

            // In test runs or without network no request is made; only the offline case outside
            // tests shows a message.
            if (!BaseApplication.isInTest && Network.isNetworkAvailable(requireContext().applicationContext)) {

                val accessToken = AccessToken.getCurrentAccessToken()
                val huAccessToken = defaultSharedPreferences.getString(EXTRA_HUAWEI_AUTHCODE,"")
                val loginProvider = context?.let { SnapLoginProvider.get(it) }
                val isLoggedIn = loginProvider?.isUserLoggedIn
                val googleAccessToken = Hawk.contains(GOOGLE_AUTH_TOKEN)

                if (accessToken != null && !accessToken.isExpired) {
                    val container = AuthTokenContainer().apply {
                        token = accessToken.token
                    }

                    sketchARApi.facebookAuth(container, object : SketchARApi.ServerResult {
                        override fun onError(code: ErrorCode) {
                            hideWait()
                            showMessage(R.string.error, MAIN)
                        }

                        override fun onSuccess(response: BaseResponse?) {
                            if (from == FROM_SHARING) sendSharingEvent("log_in_complete")

                            (response as? TokenResponse)?.data?.let {
                                authorisationHelper.applyTokenData(it, updateFbAuthorisedCallback(oThis), updateFbAuthorisedFailure())
                            }
                        }
                    })
                } else if (huAccessToken != "") {
                    val containerhump = AuthTokenContainer().apply { token = huAccessToken }

                    sketchARApi.huaweiAuth(containerhump, object : SketchARApi.ServerResult {
                        override fun onError(code: ErrorCode) {
                            hideWait()
                            showMessage(R.string.error, MAIN)
                        }

                        override fun onSuccess(response: BaseResponse?) {
                            if (from == FROM_SHARING) sendSharingEvent("log_in_complete")

                            (response as? TokenResponse)?.data?.let {
                                authorisationHelper.applyTokenData(it, updateHuaweiAuthorisedCallback(oThis), updateHuaweiAuthorisedFailure())
                            }
                        }
                    })
                } else if(isLoggedIn == true){
                    loginProvider?.fetchAccessToken(object : AccessTokenResultCallback {
                        override fun onSuccess(loginState: String) {
                            val container = AuthTokenContainer().apply { token = loginState }

                            sketchARApi.snapchatAuth(container, updateSnapchatServerResult(oThis))
                        }

                        override fun onFailure(exception: AccessTokenException) {
                            hideWait()
                            showMessage(R.string.error, MAIN)
                        }
                    })
                } else if (googleAccessToken) {
                    val container = AuthTokenContainer().apply { token = Hawk.get(GOOGLE_AUTH_TOKEN) }

                    sketchARApi.googleAuth(container, object : SketchARApi.ServerResult {
                        override fun onError(code: ErrorCode) {
                            hideWait()
                            showMessage(R.string.error, MAIN)
                        }

                        override fun onSuccess(response: BaseResponse?) {
                            if (from == FROM_SHARING) sendSharingEvent("log_in_complete")

                            (response as? TokenResponse)?.data?.let {
                                authorisationHelper.applyTokenData(it, updateGoogleAuthorisedCallback(oThis), updateGoogleAuthorisedFailure())
                            }
                        }
                    })
                } else {
                    // No provider holds a credential, so a general error is shown.
                    showMessage(R.string.error, MAIN)
                    hideWait()
                }
            } else {
                hideWait()
                if (!BaseApplication.isInTest) showMessage(R.string.alert_message_no_internet, MAIN)
            }
        } catch (e: IllegalStateException) {
            L.e("__LOGIN__", e.message, e)
        }
    }

    /**
     * bringToFront keeps the indicator above the Compose content; failure to reach the binding is
     * ignored.
     */
    fun showWait() {
        try {
            requireBinding().waitingProgress.visibility = View.VISIBLE
            requireBinding().waitingProgress.bringToFront()
        } catch (e: RuntimeException) {

        }
    }

    /**
     * INVISIBLE keeps the indicator's layout space; failures to reach the binding are ignored as
     * in showWait.
     */
    fun hideWait() {
        try {
            requireBinding().waitingProgress.visibility = View.INVISIBLE
        } catch (e: RuntimeException) {

        }
    }

    companion object {

        /**
         * Field names used both as setTextProof keys and as errorMessage targets.
         */
        const val NAME = "name"
        const val EMAIL = "email"
        const val PASSWORD = "password"
        /**
         * Lower bounds used by setTextProof and checkAllEditTexts; the upper limits in those
         * checks are written as literals.
         */
        const val MIN_NAME_LENGTH = 1
        const val MIN_PASS_LENGTH = 6
        const val MAX_PASS_LENGTH = 20

        /**
         * REQ_ONE_TAP and REQUEST_CODE_GIS_SAVE_PASSWORD are the codes matched in
         * onActivityResult.
         */
        const val REQUEST_LOGIN: Int = 4792
        const val REQUEST_EDIT: Int = 4794
        const val REQ_ONE_TAP = 4796
        const val REQUEST_CODE_GIS_SAVE_PASSWORD = 2

        /**
         * Target for messages not tied to a single field.
         */
        const val MAIN = "MAIN"

        /**
         * Hawk key that updateCurrentUserWithFB checks and reads.
         */
        const val GOOGLE_AUTH_TOKEN = "google_auth_token"

        /**
         * Argument key for the caller tag that onCreate reads.
         */
        const val EXTRA_FROM = "from"
        const val EXTRA_HUAWEI_AUTHCODE = "extra_huawei_authcode"

        /**
         * Caller tags compared with from; this class reacts to FROM_SHARING and FROM_ONBOARDING.
         */
        const val FROM_CHALLENGE = "challenge"
        const val FROM_CONTEST = "contest"
        const val FROM_SET = "notifications"
        const val FROM_COLLAB = "collab"
        const val FROM_DRAWING = "drawing"
        const val FROM_PROFILE = "profile"
        const val FROM_FOLLOW = "follow"
        const val FROM_NOTIFICATIONS = "notifications"
        const val FROM_SHARING = "sharing"
        const val FROM_ONBOARDING = "onboarding"

        /**
         * Puts the caller tag into arguments, which the framework restores when the fragment is
         * recreated.
         */
        @JvmStatic
        fun newInstance(from:String): AccountFragment {
            return AccountFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_FROM, from)
                }
            }
        }

        fun isValidPassword(password: String): Boolean{
            // Every character must come from the listed set, and the length must be 6 to 20.
            // For example, "Ab1!x9" matches, "abcde" (5 chars) fails, and "é12345" fails on
            // its first character.
            val pattern = Pattern.compile("^[A-Za-z0-9!@#\$%^&*()_\\[\\]{},.<>+=-]{6,20}$")

            val matcher = pattern.matcher(password)

            return matcher.matches()
        }
    }
}
