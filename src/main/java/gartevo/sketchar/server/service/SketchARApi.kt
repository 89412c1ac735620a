/*
 * Wraps the server client: each request method passes a suspend block to launchRequest, which
 * starts it in an IO-dispatched coroutine scope through RunInCoroutineTask, together with the
 * caller's callback. Two ServerService references are kept. service handles calls that need no
 * login. authService points at the same client as service once a stored auth token exists, and at
 * a StubServerService otherwise. The constructor builds the client identity header first and calls
 * resetTokens last, so later requests use the tokens stored in default shared preferences. Three
 * state flows expose banned, deleted and unauthorised flags to observers.
 */
package gartevo.sketchar.server.service

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.preference.PreferenceManager
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rx.Observable
import gartevo.sketchar.account.AuthResponseCallback
import gartevo.sketchar.account.LogInCallback
import gartevo.sketchar.account.LoginResultCallback
import gartevo.sketchar.account.PasswordRestoreCallback
import gartevo.sketchar.account.RegistrationCallback
import gartevo.sketchar.account.TokenRefreshCallback
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.TokenData
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.onecategory.ContestEntryDeleteCallback
import gartevo.sketchar.onecategory.ContestLikeCallback
import gartevo.sketchar.onecategory.ContestUnlikeCallback
import gartevo.sketchar.onecategory.ContestWorkLikeCallback
import gartevo.sketchar.onecategory.ContestWorkUnlikeCallback
import gartevo.sketchar.pictureedit.RequestErrorListener
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.query.AuthTokenContainer
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.query.RestorePass
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.query.Views

class SketchARApi(internal val context: Context) {

    /**
     * Starts as a DelegatingServerService around a client with no tokens; resetTokens replaces it
     * with a token-bearing client from ServiceGenerator once an install token is stored.
     */
    internal var service: ServerService
    internal var authService: ServerService
    /**
     * Kept in step with authService by resetTokens: true exactly when an auth token was found in
     * preferences.
     */
    internal var authorised = false
    internal var lang = "en"
    /**
     * Stays empty if the package lookup below fails, and is passed as-is to every
     * ServiceGenerator.createService call.
     */
    private var infoHeader: String = ""
    private val coroutineScope: CoroutineScope

    init {
        // Logs the first 200 characters of the current stack trace, recording which caller
        // constructed this instance.
        TimberLogger.logDebug("INSTALL_TOKEN", "SketchARApi constructor " + Arrays.toString(Exception().getStackTrace()).substring(0, 200))
        coroutineScope = CoroutineScope(Dispatchers.IO)
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = pInfo.versionName
            val package_name = pInfo.packageName
            val build_version = pInfo.versionCode
            val androidVer = Build.VERSION.SDK_INT
            // Produces a header of the form "SketchAR/<versionName> (<package>,
            // build:<versionCode>, android version:<sdk>, device:<name>)".
            infoHeader = "SketchAR/$version (${package_name}, build:$build_version, android version:$androidVer, device:${getDeviceName()})"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        service = ServiceGenerator.createService(context, infoHeader, null, null) as ServerService
        service = DelegatingServerService(service)
        authService = StubServerService()
        lang = context.resources.configuration.locale.language
        // Must run after infoHeader and lang are set, because it reads infoHeader and may rebuild
        // service.
        resetTokens()
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so these flows do not
     * exist yet while init runs; code reached from init must not touch them.
     */
    internal val userBanned = MutableStateFlow(false)
    internal val userDeleted = MutableStateFlow(false)
    internal val userUnAuthorised = MutableStateFlow(false)

    fun getUserBanned(): MutableStateFlow<Boolean> = userBanned

    fun getUserDeleted(): MutableStateFlow<Boolean> = userDeleted

    fun getUserUnAuthorised(): MutableStateFlow<Boolean> = userUnAuthorised

    fun fetchItemDetails(id: String, callback: ContestWorkUnlikeCallback) {
        // Runs UnlikeContestEntryCoroutine for the given id; it does not fetch details.
        launchRequest(callback) { UnlikeContestEntryCoroutine(id, this@SketchARApi)() }
    }

    fun updateUser(userUpdate: UserUpdate?, callback: ResponseCallback) {
        // The null check runs inside the launched block, so a null userUpdate throws on the IO
        // coroutine, not in the caller.
        launchRequest(callback) { UpdateCurrentUserCoroutine(this@SketchARApi, userUpdate!!)() }
    }

    fun uploadSketch(meta: ArrayList<*>, used: String?, thumb: File?, preprocessed: ArrayList<*>, sketches: ArrayList<*>, callback: RequestErrorListener) {
        // The casts are unchecked under erasure, so elements of the wrong type surface only when
        // the action reads them.
        @Suppress("UNCHECKED_CAST")
        launchRequest(callback) { UploadPortraitsAction(meta as ArrayList<String>, used, thumb, preprocessed as ArrayList<File?>, sketches as ArrayList<File?>, this@SketchARApi)() }
    }

    fun uploadImage(orig_image: ByteArray?, callback: ResponseCallback) {
        // The action's result is cast at runtime; any other type throws ClassCastException inside
        // the coroutine.
        launchRequest(callback) { UploadUserPicAction(orig_image, this@SketchARApi)() as BaseResponse }
    }

    fun addViews(views: Views?, callback: ResponseCallback) {
        // Uses the logged-in client when authorised and the anonymous one otherwise, then always
        // reports a fresh empty BaseResponse rather than anything the server returned.
        launchRequest(callback) {
            if (authorised) {
                authService.addViews(lang, views!!)
            } else {
                service.addViews(lang, views!!)
            }
            BaseResponse()
        }
    }

    fun deleteContestEntry(id: String, callback: ContestEntryDeleteCallback) {
        launchRequest(callback) {
            // "-1" marks an entry that has no server counterpart
            if (id != "-1") {
                authService.deleteContestEntry(id, lang)
            }
            BaseResponse()
        }
    }

    fun facebookAuth(facebookTokenContainer: AuthTokenContainer?, callback: LogInCallback) {
        launchRequest(callback) {
            service.facebookAuth(lang, facebookTokenContainer!!)
        }
    }

    fun getEntryById(id: String, callback: ResponseCallback) {
        launchRequest(callback) { GetContestCall(id, this@SketchARApi)() }
    }

    fun fetchCurrentUser(callback: AuthResponseCallback) {
        launchRequest(callback) { GetCurrentUserCall(this@SketchARApi)() }
    }

    fun fetchPage(id: Int, callback: ResponseCallback) {
        // A null result from the notifications call is replaced by an empty BaseResponse, so the
        // callback still gets onSuccess input.
        launchRequest(callback) { GetNotificationsCall(this@SketchARApi, id)() ?: BaseResponse() }
    }

    fun refreshAuth(container: AuthTokenContainer?, callback: LogInCallback) {
        launchRequest(callback) { GoogleAuthCall(this@SketchARApi, container!!)() }
    }

    fun fetchContestById(id: String, callback: ContestLikeCallback) {
        // Runs LikeContestLambda for the id; despite the method name, this likes the contest.
        launchRequest(callback) { LikeContestLambda(id) }
    }

    fun fetchLesson(id: String, callback: ContestWorkLikeCallback) {
        launchRequest(callback) { LikeContestEntryLambda(id) }
    }

    internal fun login(login: Login?, callback: LoginResultCallback) {
        launchRequest(callback) { LoginLambda(login!!) }
    }

    fun saveToken(tokens: TokenData?, callback: TokenRefreshCallback) {
        launchRequest(callback) { RefreshTokenLambda(tokens) }
    }

    fun register(register: Register?, callback: RegistrationCallback) {
        launchRequest(callback) { RegisterLambda(register!!) }
    }

    /**
     * Reads both tokens from default shared preferences. With no install token, it starts
     * GetInstallTokenWorker and leaves service unchanged. When an auth token exists even then,
     * authService is set to that unchanged service and authorised becomes true.
     */
    fun resetTokens() {
        TimberLogger.logDebug("INSTALL_TOKEN", "start resetTokens")
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val authToken = sharedPref.getString("extra_auth_token_2", null)
        val installToken = sharedPref.getString("extra_uuid_token_via_tracker", null)
        if (installToken == null) {
            TimberLogger.logDebug("INSTALL_TOKEN", "startTokenWorker")
            GetInstallTokenWorker.startTokenWorker(context)
        } else {
            service = ServiceGenerator.createService(context, infoHeader, authToken, installToken) as ServerService
        }
        if (authToken != null) {
            authService = service
            authorised = true
        } else {
            authorised = false
            authService = StubServerService()
        }
    }

    internal fun restorePassword(pass: RestorePass?, callback: PasswordRestoreCallback) {
        launchRequest(callback) { RestorePasswordLambda(pass!!) }
    }

    fun getAuthorised(): Boolean {
        return authorised
    }

    /** Asks the anonymous service for an install token; the call runs when subscribed. */
    fun getInstallToken(appId: String, secretId: String, uuid: String?): Observable<TokenResponse> =
        Observable.fromCallable { runBlocking { service.getInstallToken(lang, appId, secretId, uuid) } }

    fun getLang(): String {
        return lang
    }

    fun fetchSettings(token: String?, callback: ResponseCallback) {
        // SendFcmTokenSuspend is itself the suspend block. Unlike the lambda-based methods,
        // token!! runs here in the caller's thread, so a null token throws before anything is
        // launched.
        launchRequest(callback, SendFcmTokenSuspend(token!!, this@SketchARApi))
    }

    fun refreshToken(container: AuthTokenContainer?, callback: LogInCallback) {
        launchRequest(callback, SnapchatAuthSuspend(this@SketchARApi, container!!))
    }

    fun fetchEntryDetails(id: String, callback: ContestUnlikeCallback) {
        launchRequest(callback) { UnlikeContestCoroutine(id, this@SketchARApi)() }
    }

    // Runs the request in the API's coroutine scope and hands its outcome to the callback
    fun launchRequest(callback: ResponseCallback?, method: suspend () -> BaseResponse) {
        // Nothing in this class cancels coroutineScope, so launched requests run to completion
        // independently of the callers' lifecycles.
        coroutineScope.launch(block = RunInCoroutineTask(method, this@SketchARApi, callback))
    }

    interface ProgressCallback {
        fun onProgress(uploadId: String?, factor: Double)
    }

    /**
     * Every callback type passed to launchRequest above must implement this interface, since
     * launchRequest takes a ResponseCallback.
     */
    interface ResponseCallback {
        fun onSuccess(response: BaseResponse?)
        fun onError(response: ErrorType?)
    }

    companion object {
        const val TAG = "SketchARApi"
        /**
         * Uppercases only the first character. For example, "x1 pro" becomes "X1 pro", "Acme" is
         * returned unchanged, and an empty string yields "".
         */
        fun capitalize(model: String): String {
            if (model.isEmpty()) {
                return ""
            }
            val first = model[0]
            return if (Character.isUpperCase(first)) {
                model
            } else {
                Character.toUpperCase(first).toString() + model.substring(1)
            }
        }

        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The manufacturer name is dropped when the model already contains it, ignoring case.
            // For example, manufacturer "acme" with model "Acme X1" gives "Acme X1", while model
            // "X1" gives "Acme X1" via the else branch.
            return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }
    }
}
