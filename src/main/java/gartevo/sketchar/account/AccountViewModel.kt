/*
 * Holds the state and one-shot effects of an account screen that switches between login and
 * sign-up, with passkey, e-mail/password and social sign-in. The screen feeds AccountUiEvent
 * values into onEvent, directly or through dispatch and onVisibleHeightChanged. Handlers rewrite
 * the single AccountUiState in _uiState, and inside this class every write is a
 * read-copy-compareAndSet loop. One-shot AccountEvent effects go out on a shared flow for the
 * screen to act on. Submits call SketchARApi with callback objects that receive this view model,
 * and social or passkey results return through the on...Success methods and setPasskeyLoading.
 */
package gartevo.sketchar.account

import android.content.Context
import android.util.Patterns.EMAIL_ADDRESS
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.orhanobut.hawk.Hawk
import com.belrorix.loginkit.SnapLoginProvider
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.state.AuthScreenConfig
import gartevo.sketchar.account.state.AuthScreenConfig.AuthScreenVariant
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.query.AuthTokenContainer
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.query.RestorePass
import gartevo.sketchar.server.service.SketchARApi

/**
 * The SavedStateHandle is read once in init and is not kept. Its "from" and
 * "extra_growthplan_code" entries fix the starting mode and the analytics parameters for the life
 * of the view model.
 */
class AccountViewModel(
    val sketchARApi: SketchARApi,
    val analyticsHelper: AnalyticsTracker,
    private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The initial value depends on onlyLogin, so this is assigned in init only after from and
     * onlyLogin are set.
     */
    private val _uiState: MutableStateFlow<AccountUiState>
    private var messageJob: Job? = null
    /**
     * No replay is configured, so an effect emitted while nothing collects is dropped. While
     * collectors exist, up to 8 effects can queue before emit suspends the launched coroutine.
     */
    private val _effects = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 8)
    /**
     * These internal getters hand out the mutable flows themselves, so code in the same module can
     * write state or effects without going through onEvent.
     */
    internal val mutableUiState get() = _uiState
    internal val mutableEffects get() = _effects
    /**
     * Defaults to "profile" when the entry is absent. "onboarding" turns on onlyLogin, and
     * "sharing" makes init and the passkey success methods send sharing analytics.
     */
    val from: String
    /**
     * -1 means no growth-plan code was passed, and trackSharingEvent then sends the event without
     * unit-step parameters.
     */
    private val growthPlanCode: Int
    private val onlyLogin: Boolean

    // Keyboard state tracking
    private var keyboardShowing: Boolean = false
    /**
     * Only ever grows, so it keeps the tallest height reported so far and serves as the baseline
     * for the shrink test.
     */
    private var maxVisibleHeight: Int = 0

    // PUBLIC API
    val uiState: StateFlow<AccountUiState>
    val events: SharedFlow<AccountEvent>

    /**
     * The order matters: from, growthPlanCode and onlyLogin must be set before the initial state
     * is built and before trackSharingEvent reads growthPlanCode.
     */
    init {
        from = savedStateHandle["from"] ?: "profile"
        growthPlanCode = savedStateHandle["extra_growthplan_code"] ?: -1
        onlyLogin = from == "onboarding"


        // Onboarding opens straight into LOGIN with the ONLY_LOGIN_PASSKEY layout. Any other
        // origin takes AccountUiState's defaults.
        val initialUiState =
            if (onlyLogin) {
                AccountUiState(
                    state = AuthMode.LOGIN,
                    elements = AuthScreenConfig.forVariant(
                        AuthScreenVariant.ONLY_LOGIN_PASSKEY
                    )
                )
            } else {
                AccountUiState()
            }

        _uiState = MutableStateFlow<AccountUiState>(initialUiState)
        this.uiState = _uiState.asStateFlow()
        this.events = _effects.asSharedFlow()

        // This runs once per view model, so the "shown" event is not resent when the screen only
        // recomposes.
        if (this.from == "sharing") this.trackSharingEvent("registration_screen_shown")
    }

    /**
     * Clears the loading flag first, so a flow that set it to true never leaves the spinner
     * running behind the error.
     */
    fun showGenericError() {
        val messageResId = R.string.error
        setLoading(false)
        showFieldError(messageResId, "MAIN")
    }

    /**
     * Launching lets plain, non-suspending handlers post effects. A full buffer then suspends only
     * this coroutine and not the caller.
     */
    internal fun emitEffect(effect: AccountEvent) {
        viewModelScope.launch { _effects.emit(effect) }
    }

    internal fun emit(effect: AccountEvent) = emitEffect(effect)

    /**
     * The visible window height shrinks by more than 15% of the tallest height seen while the soft
     * keyboard is shown.
     */
    fun onVisibleHeightChanged(visibleHeight: Int) {
        // For example, with a baseline of 2000 a height of 1650 gives 2000 - 1650 = 350, which is
        // more than 300, so the keyboard counts as shown. On the first call the baseline equals
        // the height, the difference is 0, and the result is false.
        if (visibleHeight > maxVisibleHeight) maxVisibleHeight = visibleHeight
        val visible = maxVisibleHeight - visibleHeight > maxVisibleHeight * 0.15
        // The event is sent only when the result differs from keyboardShowing, so the layout is
        // recomputed on transitions and not on every height report.
        if (visible != keyboardShowing) onEvent(AccountUiEvent.KeyboardVisibilityChanged(visible))
    }

    internal fun dispatch(event: AccountUiEvent) = onEvent(event)

    /**
     * After the session is saved: a login that may offer a passkey shows the offer popup, any other
     * one closes the screen.
     */
    fun saveSession(offerPasskey: Boolean) {
        setLoading(false)
        if (offerPasskey) {
            // The loop rereads the value and retries when another write replaced it between the
            // read and compareAndSet. This way no concurrent field change is lost. Each state
            // update in this class uses the same pattern.
            do {
                val currentState = _uiState.value
                val newState = currentState.copy(popupVisibility = true)
            } while (!_uiState.compareAndSet(currentState, newState))
        } else {
            emitEffect(AccountEvent.Finish)
        }
    }

    /**
     * Only the passkey-login analytics run here. Loading and the popup are not touched.
     */
    fun onLoginSuccess() = onPasskeyLoginSuccess()

    fun confirmPasskey() = onPasskeySignupSuccess()

    /**
     * Tries the stored credentials in a fixed order: a Facebook token first, then a Snapchat SDK
     * session, then the token kept under "google_auth_token". If none is present, the generic
     * error is shown, and it also clears the loading flag.
     */
    fun loginWithStoredToken() {
        // This early return leaves isLoading as it was, because setLoading(true) has not run yet.
        if (BaseApplication.isInTest || !NetworkUtils.isNetworkAvailable(context)) return

        setLoading(true)
        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        // A token counts as valid while the current time is not after its expiry, so a token that
        // expires exactly now still passes.
        val isValidFbToken = (accessToken != null) &&
                !Date().after(accessToken.expires)

        val loginService = SnapLoginProvider.get(context)
        // Despite the name, this is true only when Hawk holds an entry under "google_auth_token".
        val isValidSnapToken = Hawk.contains("google_auth_token")

        // Facebook wins whenever its token is valid. After a Google sign-in, the Facebook path is
        // still taken if a current Facebook token exists.
        if (isValidFbToken) {
            // Normal Facebook login flow
            val token = AuthTokenContainer().apply { this.token = accessToken!!.token }
            sketchARApi.facebookAuth(
                token,
                LogInCallback(this, false)
            )
        } else {
            // Check for a Snapchat SDK session OR a stored Google token
            val isSnapchatLoggedIn = loginService.isLoggedIn()

            // A Snapchat session is checked before the stored Google token, so the Google token is
            // used only when no Snapchat session is active.
            if (isSnapchatLoggedIn) {
                // Active Snapchat SDK session
                val callback = TokenLoginListener(this)
                loginService.refreshAccessToken(callback)
            } else if (isValidSnapToken) {
                // Stored Google token
                val token = AuthTokenContainer()
                token.setToken(Hawk.get("google_auth_token"))
                sketchARApi.refreshAuth(
                    token,
                    LogInCallback(this, true)
                )
            } else {
                // No valid authentication - show error
                showGenericError()
            }
        }
    }

    /**
     * A field that holds only spaces still counts as input. updatePasskeyState uses this result to
     * choose SIGNUP_OTHER_WITH_BUTTON over SIGNUP_OTHER when the keyboard closes.
     */
    fun hasUnsavedInput(): Boolean {
        val state = _uiState.value
        val hasNameText = state.name.isNotEmpty()
        val hasEmailText = state.email.isNotEmpty()
        val hasPasswordText = state.password.isNotEmpty()
        return hasNameText || hasEmailText || hasPasswordText
    }

    /**
     * Sets loading and returns at once. The result arrives through LoginResultCallback, which
     * receives this view model.
     */
    fun login(email: String, password: String, isAfterRegistration: Boolean) {
        TimberLogger.logDebug(
            "SketchARApi",
            "OkHttp: start login"
        )

        setLoading(true)

        val loginObj: Login = Login()
        loginObj.email = email.lowercase(Locale.ROOT).trim()
        loginObj.password = password

        val callback = LoginResultCallback(this, isAfterRegistration)
        sketchARApi.login(loginObj, callback)
    }

    internal fun onEvent(event: AccountUiEvent) {

        when (event) {
            is AccountUiEvent.NameChanged -> updateField(text = event.text, field = "name")

            is AccountUiEvent.EmailChanged -> updateField(text = event.text, field = "email")

            is AccountUiEvent.PasswordChanged -> updateField(text = event.text, field = "password")


            is AccountUiEvent.NotificationsCheckedChanged -> {
                do {
                    val currentState = _uiState.value
                    val newState = currentState.copy(notificationsChecked = event.checked)
                } while (!_uiState.compareAndSet(currentState, newState))
            }


            is AccountUiEvent.HaveAccountClick -> {
                // The target mode comes from the current state and not from event.state. LOGIN
                // flips to SIGNUP, and any other mode flips to LOGIN.
                if (event.state == _uiState.value.state) return
                when (_uiState.value.state) {
                    AuthMode.LOGIN -> {
                        do {
                            val currentState = _uiState.value
                            val newState = currentState.copy(
                                state = AuthMode.SIGNUP
                            )
                        } while (!_uiState.compareAndSet(currentState, newState))
                        // Sets the passkey layout for the new mode. With the keyboard open,
                        // updatePasskeyState turns LOGIN_PASSKEY into LOGIN_KEYBOARD, but
                        // SIGNUP_PASSKEY has no keyboard rule and stays as it is.
                        updatePasskeyState(AuthScreenVariant.SIGNUP_PASSKEY)
                    }

                    else -> {
                        do {
                            val currentState = _uiState.value
                            val newState = currentState.copy(
                                state = AuthMode.LOGIN
                            )
                        } while (!_uiState.compareAndSet(currentState, newState))
                        updatePasskeyState(AuthScreenVariant.LOGIN_PASSKEY)
                    }
                }
            }

            // ==================== KEYBOARD EVENTS ====================
            is AccountUiEvent.KeyboardVisibilityChanged -> {
                // Reapplies the current variant so the keyboard rules in updatePasskeyState run
                // against the new visibility.
                keyboardShowing = event.visible
                updatePasskeyState(_uiState.value.elements.variant)
            }

            // ==================== TOGGLE EVENTS ====================
            AccountUiEvent.OptionClick -> {
                // Toggle between PASSKEY ↔ OTHER based on current state
                val currentVariant = _uiState.value.elements.variant
                // In sign-up, only SIGNUP_PASSKEY goes to SIGNUP_OTHER. Every other sign-up
                // variant, including the keyboard and with-button ones, goes back to
                // SIGNUP_PASSKEY.
                val state = _uiState.value.state
                if (state != AuthMode.LOGIN) {
                    updatePasskeyState(
                        if (currentVariant == AuthScreenVariant.SIGNUP_PASSKEY)
                            AuthScreenVariant.SIGNUP_OTHER
                        else
                            AuthScreenVariant.SIGNUP_PASSKEY
                    )
                } else {
                    // LOGIN_KEYBOARD falls through to else, so the option toggle does nothing
                    // while the login keyboard layout is shown.
                    when (currentVariant) {
                        AuthScreenVariant.LOGIN_PASSKEY -> updatePasskeyState(AuthScreenVariant.LOGIN_OTHER)
                        AuthScreenVariant.LOGIN_OTHER -> updatePasskeyState(AuthScreenVariant.LOGIN_PASSKEY)
                        AuthScreenVariant.ONLY_LOGIN_OTHER -> updatePasskeyState(AuthScreenVariant.ONLY_LOGIN_PASSKEY)
                        AuthScreenVariant.ONLY_LOGIN_PASSKEY -> updatePasskeyState(AuthScreenVariant.ONLY_LOGIN_OTHER)
                        else -> {}
                    }
                }
            }

            // ==================== BUTTON/ACTION EVENTS ====================
            AccountUiEvent.SignUpClick -> {
                // The keyboard-hide effect is posted before validation, so it is sent even when a
                // field error stops the submit.
                emitEffect(AccountEvent.HideKeyboard)
                val currentState = _uiState.value

                // Validation
                val isLoginMode = currentState.state == AuthMode.LOGIN
                // Only the first failing rule is reported. Signing up with an empty name and a bad
                // e-mail shows just the name error. A 21-letter password passes the length < 6
                // rule, fails the pattern, and gets the symbols error rather than a length error.
                // Name rules apply only outside LOGIN.
                val validationError = when {
                    !isLoginMode && currentState.name.isEmpty() -> {
                        R.string.auth_name_empty_error to "name"
                    }

                    !isLoginMode && currentState.name.length > 100 -> {
                        R.string.auth_name_length_error to "name"
                    }

                    !EMAIL_ADDRESS.matcher(currentState.email.trim()).matches() -> {
                        R.string.auth_email_error to "email"
                    }

                    currentState.password.isEmpty() -> {
                        R.string.auth_password_empty_error to "password"
                    }

                    // Submit requires at least 6 characters, as updateField does.
                    currentState.password.length < 6 -> {
                        R.string.auth_password_length_error to "password"
                    }

                    // Every character must come from the listed set, and the length must be 6 to
                    // 20. "abcdef!" matches; "a bcdef!" and " abcdefg" do not.
                    !Pattern.compile("^[A-Za-z0-9!@#\$%^&*()_\\[\\]{},.<>+=-]{6,20}\$")
                        .matcher(currentState.password).matches() -> {
                        R.string.auth_password_symbols_error to "password"
                    }

                    else -> null
                }

                if (validationError != null) {
                    showFieldError(validationError.first, validationError.second)
                    return
                }

                // Login passes true as isAfterRegistration even when the submit started in login
                // mode.
                val latestState = _uiState.value
                if (latestState.state == AuthMode.LOGIN) {
                    login(latestState.email, latestState.password, true)
                } else {
                    // Registration
                    TimberLogger.logDebug(
                        "SketchARApi",
                        "OkHttp: start signup"
                    )


                    // The request gets the e-mail lowercased and trimmed and the name trimmed. The
                    // password is not altered.
                    val query: Register = Register().apply {
                        this.email = latestState.email.lowercase(Locale.ROOT).trim()
                        this.name = latestState.name.trim()
                        this.password = latestState.password
                    }

                    // The callback keeps this state snapshot, so later edits to the fields do not
                    // change what it sees.
                    val callback = RegistrationCallback(this, latestState)
                    sketchARApi.register(query, callback)
                }
            }

            AccountUiEvent.RestoreClick -> {
                TimberLogger.logDebug(
                    "SketchARApi",
                    "OkHttp: start password recovery"
                )

                // The reset analytics are sent before validation, so a request with a bad e-mail
                // is still counted.
                analyticsHelper.trackParamEvent(
                    "user_login_event",
                    "event_id",
                    "user_requested_password_reset"
                )

                val currentEmail = _uiState.value.email
                // The e-mail is not trimmed here, unlike on submit, so a stray space fails the
                // check. The error targets "MAIN", and loading is never set on this path.
                if (!EMAIL_ADDRESS.matcher(currentEmail).matches()) {
                    showFieldError(R.string.auth_email_error, "MAIN")
                    return
                }

                val restorePass = RestorePass()
                restorePass.email = currentEmail.lowercase(Locale.ROOT)
                sketchARApi.restorePassword(
                    restorePass, PasswordRestoreCallback(this)
                )
            }

            AccountUiEvent.CloseClick -> emitEffect(AccountEvent.Close)
            AccountUiEvent.TermsClick -> emitEffect(AccountEvent.ShowTerms)

            // Social logins; Facebook and Google answer a cancel with setLoading(false).
            AccountUiEvent.FacebookClick -> {
                // Facebook and Google set loading before handing off to the screen. Snapchat does
                // not, so its handoff runs without the spinner.
                setLoading(true)
                emitEffect(AccountEvent.LoginFacebook)
            }
            AccountUiEvent.GoogleClick -> {
                setLoading(true)
                emitEffect(AccountEvent.LoginGoogle)
            }
            AccountUiEvent.SnapchatClick -> emitEffect(AccountEvent.LoginSnapchat)

            // In LOGIN a passkey signs in; in SIGNUP one is created for the typed e-mail.
            AccountUiEvent.PassKeyClick -> {
                if (_uiState.value.state == AuthMode.LOGIN) {
                    emitEffect(AccountEvent.LoginPasskey)
                } else if (EMAIL_ADDRESS.matcher(_uiState.value.email.trim()).matches()) {
                    // Trims and then lowercases, which gives the same string as the
                    // lowercase-then-trim used on submit.
                    emitEffect(AccountEvent.RegisterPasskey(_uiState.value.email.trim().lowercase(Locale.ROOT), true))
                } else {
                    showFieldError(R.string.auth_email_error, "email")
                }
            }

            // Answers to the passkey offer shown after a login: both hide the popup.
            AccountUiEvent.PasskeyOfferAccepted -> {
                do {
                    val currentState = _uiState.value
                    val newState = currentState.copy(popupVisibility = false)
                } while (!_uiState.compareAndSet(currentState, newState))
                // null and false here, against the typed e-mail and true in the sign-up branch of
                // PassKeyClick.
                emitEffect(AccountEvent.RegisterPasskey(null, false))
            }

            AccountUiEvent.PasskeyOfferDeclined -> {
                do {
                    val currentState = _uiState.value
                    val newState = currentState.copy(popupVisibility = false)
                } while (!_uiState.compareAndSet(currentState, newState))
                // Declining closes the screen through Finish, the same effect saveSession posts
                // when no offer is made.
                emitEffect(AccountEvent.Finish)
            }

            else -> {}
        }
    }

    fun onFacebookLoginSuccess() {
        analyticsHelper.trackParamEvent("registration_complete", "origin", "facebook")
        analyticsHelper.trackParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_in_fb"
        )
        // Loading and the server call come from loginWithStoredToken, which takes the Facebook
        // branch when the current Facebook token is unexpired.
        loginWithStoredToken()
    }

    fun onGoogleLoginSuccess(idToken: String) {
        // This stores the token under the key that loginWithStoredToken reads. The token is used
        // only if no valid Facebook token and no Snapchat session take precedence.
        Hawk.put("google_auth_token", idToken)
        analyticsHelper.trackParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_in_google"
        )
        loginWithStoredToken()
    }

    fun onPasskeyLoginSuccess() {
        if (this.from == "sharing") this.trackSharingEvent("log_in_complete")

        analyticsHelper.trackParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_in_passkey"
        )
    }

    fun onPasskeySignupSuccess() {
        if (this.from == "sharing") this.trackSharingEvent("registration_complete")

        analyticsHelper.trackParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_in_passkey"
        )
    }

    fun setPasskeyLoading(isLoading: Boolean) {
        // true shows the popup and clears isLoading. false only clears isLoading and leaves
        // popupVisibility unchanged.
        if (isLoading) {
            setLoading(false)
            do {
                val currentState = _uiState.value
                val newState = currentState.copy(popupVisibility = true)
            } while (!_uiState.compareAndSet(currentState, newState))
        } else {
            setLoading(false)
        }
    }

    fun onSnapchatLoginSuccess() {
        analyticsHelper.trackParamEvent("registration_complete", "origin", "snapchat")
        analyticsHelper.trackParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_in_snapchat"
        )
        // Loading and the server call come from loginWithStoredToken. Its Snapchat-session branch
        // is reached only when no valid Facebook token exists.
        loginWithStoredToken()
    }

    // Helper function to track events
    fun trackSharingEvent(action: String) {
        // The growth-plan parameters are spread into the vararg after the action, so the event
        // name, key and action come first in both branches.
        if (growthPlanCode != -1) {
            // Track with growth plan step parameters
            val params = AnalyticsTracker.buildUnitStepParams(growthPlanCode)
            analyticsHelper.trackEventArgs(
                "drawing_sharing_events", "sharing_events_id", action, *params
            )
        } else {
            // Track without growth plan step parameters
            analyticsHelper.trackParamEvent(
                "drawing_sharing_events",
                "sharing_events_id", action
            )
        }
    }

    // ==================== STATE HELPER METHODS ====================

    private fun updatePasskeyState(variant: AuthScreenVariant) {

        // The first matching rule rewrites the requested variant, and the result is written to
        // state. For example, SIGNUP_OTHER with the keyboard open becomes SIGNUP_OTHER_KEYBOARD.
        // When the keyboard closes with an e-mail typed, that becomes SIGNUP_OTHER_WITH_BUTTON.
        // Variants with no matching rule, such as SIGNUP_PASSKEY, pass through unchanged.
        var variant = variant
        // Current keyboard state
        val isKeyboardVisible = keyboardShowing

        // Apply all special logic based on variant + keyboard + onlyLogin
        if ((variant === AuthScreenVariant.SIGNUP_OTHER ||
                    variant === AuthScreenVariant.SIGNUP_OTHER_WITH_BUTTON) && isKeyboardVisible
        ) {
            variant = AuthScreenVariant.SIGNUP_OTHER_KEYBOARD
        } else if (variant === AuthScreenVariant.SIGNUP_OTHER_KEYBOARD && !isKeyboardVisible && !hasUnsavedInput()) {
            variant = AuthScreenVariant.SIGNUP_OTHER
        } else if (variant === AuthScreenVariant.SIGNUP_OTHER_KEYBOARD && !isKeyboardVisible && hasUnsavedInput()) {
            // SIGNUP_OTHER_WITH_BUTTON with the keyboard closed matches no rule, so the button
            // layout stays even after the fields are cleared, until the keyboard opens again.
            variant = AuthScreenVariant.SIGNUP_OTHER_WITH_BUTTON
        } else if ((variant === AuthScreenVariant.LOGIN_PASSKEY ||
                    variant === AuthScreenVariant.LOGIN_OTHER ||
                    variant === AuthScreenVariant.ONLY_LOGIN_PASSKEY ||
                    variant === AuthScreenVariant.ONLY_LOGIN_OTHER) && isKeyboardVisible
        ) {
            // All four login variants collapse into one keyboard layout, so whether passkey or
            // other was shown is not kept.
            variant = AuthScreenVariant.LOGIN_KEYBOARD
        } else if (variant === AuthScreenVariant.LOGIN_KEYBOARD && !isKeyboardVisible && !this.onlyLogin) {
            // Closing the keyboard therefore always returns to a passkey variant, even when
            // LOGIN_OTHER or ONLY_LOGIN_OTHER was showing before. onlyLogin decides which of the
            // two passkey variants is used.
            variant = AuthScreenVariant.LOGIN_PASSKEY
        } else if (variant === AuthScreenVariant.LOGIN_KEYBOARD && !isKeyboardVisible && this.onlyLogin) {
            variant = AuthScreenVariant.ONLY_LOGIN_PASSKEY
        }

        // Only elements changes here. The mode and field values are kept from whatever state is
        // current at write time.
        do {
            val currentState = _uiState.value
            val newState = currentState.copy(
                elements = AuthScreenConfig.forVariant(variant)
            )
        } while (!_uiState.compareAndSet(currentState, newState))
    }

    /**
     * Every loading change in this class goes through here, including the clears in
     * showGenericError, saveSession and setPasskeyLoading.
     */
    fun setLoading(isLoading: Boolean) {
        do {
            val currentState = _uiState.value
            val newState = currentState.copy(isLoading = isLoading)
        } while (!_uiState.compareAndSet(currentState, newState))
    }

    /**
     * Stores the raw text and sets a check code, 1 when the rule holds and 2 when it fails. An
     * unknown field name changes nothing.
     */
    private fun updateField(text: String, field: String) {
        when (field) {
            "name" -> {
                // Empty text gets 2, so clearing the name marks it invalid here, while submit
                // reports it with the separate empty-name error.
                val length = text.length
                do {
                    val currentState = _uiState.value
                    val newState = currentState.copy(
                        name = text,
                        nameCheck = if (length in 1..100) 1 else 2
                    )
                } while (!_uiState.compareAndSet(currentState, newState))
            }

            "email" -> {
                val isValidEmail = EMAIL_ADDRESS.matcher(text).matches()
                val isValidLength = text.length <= 100
                do {
                    val currentState = _uiState.value
                    val newState = currentState.copy(
                        email = text,
                        emailCheck = if (isValidEmail && isValidLength) 1 else 2
                    )
                } while (!_uiState.compareAndSet(currentState, newState))
            }

            "password" -> {
                // Only the length is checked here. "ab cdef" gets 1 but fails the character
                // pattern on submit.
                val length = text.length
                do {
                    val currentState = _uiState.value
                    val newState = currentState.copy(
                        password = text,
                        passwordCheck = if (length in 6..20) 1 else 2
                    )
                } while (!_uiState.compareAndSet(currentState, newState))
            }

            else -> {}
        }
    }

    // Helper to show field-specific errors
    fun showFieldError(messageResId: Int, focusTo: String) {
        // The resource is resolved through the context held by this view model, then passed as
        // plain text with the field name to showMessage.
        val message = context.getString(messageResId)
        showMessage(message, focusTo)
    }

    // Error message helper; replaces any message still being shown
    fun showMessage(messageText: String, fieldToFocus: String) {
        // Cancelling stops a previous message coroutine before its delayed clear, so it cannot
        // clear the new error early.
        messageJob?.cancel()
        // The message stays in uiState.errorMessage for 3 seconds, paired with the field to mark.
        messageJob = viewModelScope.launch { ShowMessageContinuation(this@AccountViewModel, fieldToFocus, messageText)() }
    }
}
