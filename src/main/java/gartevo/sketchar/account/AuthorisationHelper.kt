/*
 * Tracks the signed-in user for one activity. Access and refresh tokens live in default shared
 * preferences, expiry and refresh timestamps in Hawk, and the last AuthResponse is cached as a
 * serialized file in app storage. The companion holds process-wide state: the authorised flag, the
 * current-user flow and the refresh-in-progress flag. On construction the helper injects its
 * fields, derives the authorised flag from the stored token, and starts main-thread collectors on
 * the banned, deleted and unauthorised flags of both API clients and on the current user, then
 * requests the user. User fetches first pass through refreshTokenIfNeeded, login-gated actions
 * wait in doAfterLogin until onResultAfterLogin, and the collectors keep running until
 * cancelCoroutines is called.
 */
package gartevo.sketchar.account

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.adapty.Adapty
import com.facebook.login.LoginManager
import com.orhanobut.hawk.Hawk
import com.belrorix.loginkit.SnapLoginProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.auth.TokenData
import gartevo.sketchar.brushimport.ImportBrushActivity
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.services.AnalyticsLogger

/**
 * The activity serves as the source of preferences and the files directory, as the owner for
 * dialogs and alerts, and as the ViewModel store and lifecycle owner in applyTokenData.
 */
class AuthorisationHelper(val context: BaseBaseActivity) {

    internal val TAG = "AuthorisationHelper"
    /**
     * Holds the action requireLogin parks while no token is stored; onResultAfterLogin runs it
     * only when authorised and clears it in every case.
     */
    private var doAfterLogin: (() -> Unit)? = null
    /**
     * This scope is not tied to any lifecycle, so its collectors keep running until
     * cancelCoroutines cancels it.
     */
    private val coroutineScopeMain = CoroutineScope(Dispatchers.Main)

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var webSocketApi: WebSocketApi

    // The app's default preferences, opened in private mode
    private val Context.defaultSharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(this)

    init {
        TimberLogger.logDebug(TAG, "im here! $this")
        // Injection has to come before the launches below, because reading an unset lateinit field
        // throws.
        BaseApplication.appComponent.inject(this)

        context.applicationContext.apply {
            // The authorised flag lives in the companion, so every new helper resets it from
            // whether a token is stored.
            setAuthorised(hasAuthToken(this))
        }

        // Each collector receives this helper; the handle and check methods below set the flags
        // back to false after acting on them.
        coroutineScopeMain.launch { sketchARApi.getUserBanned().collect(BannedFlagCollector(this@AuthorisationHelper)) }

        coroutineScopeMain.launch { sketchARApiKotlin.getUserBanned().collect(KotlinApiBannedFlagCollector(this@AuthorisationHelper)) }

        coroutineScopeMain.launch { sketchARApi.getUserDeleted().collect(DeletedFlagCollector(this@AuthorisationHelper)) }

        coroutineScopeMain.launch { sketchARApiKotlin.getUserDeleted().collect(KotlinApiDeletedFlagCollector(this@AuthorisationHelper)) }

        coroutineScopeMain.launch { sketchARApi.getUserUnAuthorised().collect(ExpiryFlagCollector(this@AuthorisationHelper)) }

        coroutineScopeMain.launch { sketchARApiKotlin.getUserUnAuthorised().collect(RefreshFlagCollector(this@AuthorisationHelper)) }

        coroutineScopeMain.launch { currentLoggedInUser.collect(AuthDataCollector(this@AuthorisationHelper)) }

        // Runs the refresh check and then the user fetch with no caller callback.
        refreshCurrentUser(null)
    }

    companion object {

        /**
         * Companion state is shared by every helper instance, not just the one for this activity.
         */
        private val authorisedState = MutableStateFlow(false)
        val authorisedFlow: StateFlow<Boolean> = authorisedState.asStateFlow()
        /**
         * Publicly mutable; logout sets it back to an empty AuthData.
         */
        val currentLoggedInUser = MutableStateFlow(AuthData())

        /** The same flow as [currentLoggedInUser], for the callers that read it through a call. */
        @JvmName("currentLoggedInUserFlow")
        fun getCurrentLoggedInUser(): MutableStateFlow<AuthData> = currentLoggedInUser

        /**
         * A fresh collection of currentLoggedInUser is made through BooleanFlowTransform each time
         * this flow is collected.
         */
        val userUnAuthorised: Flow<Boolean> = BooleanFlowTransform(currentLoggedInUser)

        /**
         * Set when a refresh request is sent. refreshTokenIfNeeded clears it when no request goes
         * out; otherwise it stays set until resetRefreshFlag is called.
         */
        private var refreshIsHappening: Boolean = false
        fun isAuthorised(): Boolean {
            return authorisedState.value
        }

        fun hasAuthToken(context: Context): Boolean {
            // Only the presence of the access token is checked, so an empty string still counts as
            // authorised.
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("extra_auth_token_2", null) != null
        }

        fun setAuthorised(authorised: Boolean) {
            authorisedState.value = authorised
        }

        fun resetRefreshFlag() {
            refreshIsHappening = false
        }
    }

    fun hideWaitDialog() {
        context.hideWait()
    }

    /**
     * Java serialization writes the whole response, so a null argument stores a null object. If
     * any step throws, the file is deleted so that a partly written file is never loaded later.
     */
    fun saveAuthResponse(authResponse: AuthResponse?) {
        try {
            val fos: FileOutputStream = context.openFileOutput("Authresponse", Context.MODE_PRIVATE)
            fos.use {
                val os = ObjectOutputStream(fos)
                os.writeObject(authResponse)
                os.close()
            }
        } catch (e: Exception) {
            deleteAuthResponseFile()
            TimberLogger.logWarning(TAG, "updateCurrentUser: " + e.message)
            e.printStackTrace()
        }

    }

    /**
     * Returns null when the file is absent. If reading or the cast fails, the file is deleted and
     * null is returned, so the next call starts clean.
     */
    fun loadAuthResponse(): AuthResponse? {
        val path = File(context.filesDir.toString() + "/Authresponse")
        if (path.exists()) {
            val fis: FileInputStream = context.openFileInput("Authresponse")
            return try {
                fis.use {
                    val ois = ObjectInputStream(fis)
                    val retrievedaarrays = ois.readObject() as AuthResponse
                    ois.close()
                    retrievedaarrays
                }
            } catch (ignored: Exception) {
                path.delete()
                TimberLogger.logWarning("AuthResponse", "NotSerializableException, return null")
                null
            }
        }
        return null
    }

    fun showWaitDialog() {
        context.showWait()
    }

    /**
     * The alert and logout happen only on true. Both clients' flags go back to false either way,
     * because a StateFlow ignores a value equal to its current one, and a later true could
     * otherwise never be seen.
     */
    fun handleBannedState(isUserBanned: Boolean) {
        if (isUserBanned) {
            context.alert(R.string.banned_account_message_title,
                    R.string.blocked_account_message)
            logout()
        }
        sketchARApi.getUserBanned().update { false }
        sketchARApiKotlin.getUserBanned().update { false }
    }

    fun handleDeletedState(userDeleted: Boolean) {
        if (userDeleted) {
            context.alert(R.string.deleted_account_message_title,
                    R.string.deleted_account_message)
            logout()
        }
        sketchARApi.getUserDeleted().update { false }
        sketchARApiKotlin.getUserDeleted().update { false }
    }

    /**
     * When unauthorised and no expiry is stored, it logs out. It then forces a refresh by setting
     * the refresh time to the epoch, unless one is already running, and finally resets both
     * clients' flags.
     */
    fun checkTokenExpiry(userUnAuthorised: Boolean) {
        //Check if token expired
        if (userUnAuthorised) {
            // if expire at is blank at this point, log out
            if (!Hawk.contains("extra_auth_token_expire_ts")) {
                logout()
            }
            synchronized(this) {
                // If refresh is not happening, make it immediate
                if (!refreshIsHappening) {
                    // Zero epoch seconds is always in the past, so the isAfter check in
                    // refreshTokenIfNeeded takes the refresh branch.
                    Hawk.put("extra_auth_token_refresh_ts", 0L)
                    refreshTokenIfNeeded(NoOpUnitActionA)
                }
            }
            sketchARApi.getUserUnAuthorised().update { false }
            sketchARApiKotlin.getUserUnAuthorised().update { false }
        }
    }

    /**
     * onDone runs synchronously, inside the lock, on every path except the one where a token
     * request is sent; there TokenRefreshCallback receives it instead.
     */
    fun refreshTokenIfNeeded(onDone: () -> Unit) {
        synchronized(this) {
            // With no stored expiry there is nothing to refresh against, so onDone runs right
            // away.
            if (!refreshIsHappening &&
                    Hawk.contains("extra_auth_token_expire_ts")) {
                refreshIsHappening = true

                //Debug section starts
                val refreshTs = LocalDateTime
                        .ofInstant(
                                Instant.ofEpochSecond(Hawk.get("extra_auth_token_refresh_ts",
                                        0L)),
                                TimeZone.getDefault().toZoneId()
                        )
                TimberLogger.logDebug("expire check", "refresh at $refreshTs")
                val nowTs = LocalDateTime
                        .now()
                // The period is only logged; the decision below compares full timestamps.
                val period = Period.between(nowTs.toLocalDate(), refreshTs.toLocalDate())
                val y = period.years
                val m = period.months
                val d = period.days
                TimberLogger.logDebug("expire check", "period $period $y year $m months $d days")
                //Debug section ends

                //Now check is refresh is needed, if yes then do so
                if (nowTs.isAfter(refreshTs)) {
                    TimberLogger.logDebug("expire check", "REFRESH")
                    val refreshToken: String = context.defaultSharedPreferences
                            .getString("extra_auth_refresh_token", "") ?: ""
                    if (!refreshToken.equals("")) {
                        TimberLogger.logDebug("expire check", "sketchARApi $sketchARApi")
                        sketchARApi.saveToken(TokenData(
                                refresh_token = refreshToken
                        ),
                                TokenRefreshCallback(this, onDone)
                        )
                    } else {
                        // No request goes out, so the flag is cleared here to allow a later
                        // refresh.
                        refreshIsHappening = false
                        onDone()
                    }
                } else {
                    refreshIsHappening = false
                    TimberLogger.logDebug("expire check", "not yet")
                    onDone()
                }

            } else {
                TimberLogger.logDebug("expire check", "do not have refresh token. just ignore")
                onDone()
            }
        }
    }

    /** Drops the access level and user id of the previous user before another user is stored. */
    fun clearUserState() {
        Hawk.put("extra_access_lvl", 0)
        Hawk.delete("extra_user_id")
    }

    fun deleteAuthResponseFile() {
        val path = File(context.filesDir.toString() + "/Authresponse")
        if (path.exists()) {
            path.delete()
        }
    }

    fun cancelCoroutines() {
        coroutineScopeMain.cancel()
    }

    /**
     * The token is read straight from preferences, not from the flag. resultCode is passed on to
     * AccountActivity.start, where it becomes the growth plan code.
     */
    fun requireLogin(from: String, function: () -> Unit, resultCode: Int) {
        if (context.defaultSharedPreferences.getString("extra_auth_token_2", null) != null) {
            setAuthorised(true)
            function.invoke()
        } else {
            setAuthorised(false)
            this.doAfterLogin = function
            AccountActivity.start(context, from, resultCode)
        }
    }

    /**
     * requireLogin with the action last (trailing lambda); growthPlanCode goes to AccountActivity as
     * extra_growthplan_code.
     */
    fun doAfterAuthorisation(from: String, growthPlanCode: Int = -1, action: () -> Unit) {
        requireLogin(from, action, growthPlanCode)
    }

    /**
     * Hands over the cached user at once (null when nothing is cached), then the fresh one once the
     * server answers.
     */
    fun updateCurrentUserFromCache(onUpdate: (AuthResponse?) -> Unit) {
        onUpdate(loadAuthResponse())
        refreshCurrentUser(onUpdate)
    }

    /**
     * Stores the new token data. A null tokenData writes null for both tokens and the expiry.
     */
    fun applyTokenData(tokenData: TokenData?, onEnd: (Boolean) -> Unit, onError: (String) -> Unit) {
        context.defaultSharedPreferences.edit().putString("extra_auth_token_2",
                tokenData?.token).apply()
        context.defaultSharedPreferences.edit().putString("extra_auth_refresh_token",
                tokenData?.refresh_token).apply()
        Hawk.put("extra_auth_token_expire_ts",
                tokenData?.expire_at)
        // The refresh time is set halfway to expiry. Example: now = 1000 s and expire_at = 5000 s
        // gives 1000 + (5000 − 1000) / 2 = 3000 s. A null expiry gives now − now/2, which is
        // already in the past.
        Hawk.put("extra_auth_token_refresh_ts",
                System.currentTimeMillis() / 1000 +
                        ((tokenData?.expire_at ?: 0L
                                ) - System.currentTimeMillis() / 1000) / 2)

        sketchARApi.resetTokens()
        sketchARApiKotlin.reset()
        setAuthorised(true)

        val token = context.defaultSharedPreferences.getString("extra_auth_token_2",
                null)

        // When the stored token equals the dev token kept in Hawk, onEnd(true) is called without
        // any server request.
        if (Hawk.contains(ZeroActivity.EXTRA_DEV_TO_DEV_AUTH_TOKEN) && Hawk.get<String>(ZeroActivity.EXTRA_DEV_TO_DEV_AUTH_TOKEN) == token) {
            onEnd(true)
        } else {
            // The ViewModel is scoped to this activity, and the observer is removed with the
            // activity's lifecycle.
            val model = ViewModelProvider(context).get(MainViewModel::class.java)
            model.sendElteNixId(null).observe(context, ProxyObserver(token, onEnd, onError, 0))
        }

    }

    /**
     * The Facebook, SnapLoginProvider and Adapty logouts, the user reset and the analytics reset
     * run on every call. Stored tokens and user keys are cleared only when the user is authorised
     * or a token is present.
     */
    fun logout() {
        TimberLogger.logWarning(TAG,
                "onResultAfterLogin: logout tokens")
        LoginManager.getInstance().logOut()

        context.applicationContext?.let {
            // attempt to logout from Snapchat app
            SnapLoginProvider.get(it)?.logout()
        }

        if (isAuthorised() || hasAuthToken(context.applicationContext)) {
            TimberLogger.logWarning(TAG,
                    "logoutSketchAR:")
            context.applicationContext.apply {
                // apply() writes asynchronously, so the cleared values reach disk after this
                // method returns.
                defaultSharedPreferences.edit().putString("extra_auth_token_2", null).apply()
                defaultSharedPreferences.edit().putString("extra_auth_refresh_token",
                        null).apply()
                Hawk.delete("extra_auth_token_expire_ts")
                Hawk.delete("extra_auth_token_refresh_ts")
                sketchARApi.resetTokens()
                sketchARApiKotlin.reset()
                setAuthorised(false)
                growthPlanCodeHelper.clearProgress()
                val path = File(filesDir.toString() + "/Authresponse")
                if (path.exists()) {
                    path.delete()
                }
                // These are the same two keys clearUserState resets.
                Hawk.put("extra_access_lvl", 0)
                ImportBrushActivity.syncAnyBinaryFilter(applicationContext)
                Hawk.delete("extra_user_id")
                BannerController.updateBannerVisibility()
                BillingManager(this).release()
            }

        }
        // Emitting an empty AuthData tells every collector of the current user that nobody is
        // signed in.
        currentLoggedInUser.value = AuthData()

        // reset Adapty
        Adapty.logout {
            // nothing
        }

        // put AnalyticsLogger in new state when logged out, like on init
        AnalyticsLogger.create(com.facebook.FacebookSdk.getApplicationContext()).resetAnalytics(null)


    }

    fun onResultAfterLogin() {
        TimberLogger.logWarning(TAG,
                "onResultAfterLogin: 0")
        if (isAuthorised()) {
            refreshCurrentUser(null)
            doAfterLogin?.invoke()
        }
        // The action is cleared even when login did not succeed, so an abandoned login never runs
        // it later.
        doAfterLogin = null
    }

    /**
     * The token check always runs first; the user fetch happens only inside
     * CurrentUserUpdateCallback, which receives probablyExpired and onUpdate.
     */
    fun updateCurrentUser(onUpdate: ((AuthResponse?) -> Unit)?, probablyExpired: Boolean) {
        TimberLogger.logDebug(TAG, "updateCurrentUser:  " + this)
        refreshTokenIfNeeded(CurrentUserUpdateCallback(this, probablyExpired, onUpdate))
    }

    fun refreshCurrentUser(onRefresh: ((AuthResponse?) -> Unit)?) {
        // onRefresh is wrapped in AuthResponseUserStateUpdater and passed with probablyExpired
        // false; a null onRefresh is passed into the wrapper as is.
        updateCurrentUser(AuthResponseUserStateUpdater(onRefresh), false)
    }

}
