/*
 * Drives passkey registration and sign-in through Credential Manager on one main-thread coroutine
 * scope. register asks the server for creation options, creates a credential from their publicKey
 * object, sends the registration JSON back and applies returned token data through
 * AuthorisationHelper. handleSignIn launches loginWithPasskey, and handleSignInResult routes a
 * returned credential by type. Error messages reach callers as localized strings through onError,
 * and after cancelScope, later launches never run their bodies.
 */
package gartevo.sketchar.account

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.ServerError
import gartevo.sketchar.server.service.SketchARApiKotlin
import org.json.JSONObject

class PasskeyHelper(val activity: BaseBaseActivity, val authorisationHelper: AuthorisationHelper) {

    /**
     * Injected in init, so it is set before any method can reach the server.
     */
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    /**
     * Every launch here uses this scope, so callbacks from launched work run on the main thread.
     */
    private val coroutineScopeMain = CoroutineScope(Dispatchers.Main)
    /**
     * Built from the activity, which is also the context for createCredential.
     */
    internal val credentialManager = CredentialManager.create(activity)

    init {
        BaseApplication.appComponent.inject(this)
    }

    /**
     * Takes the server's start response as JSON and passes only data.publicKey as creation
     * options; a missing key throws JSONException, which register reports as the generic error.
     */
    suspend fun createCredential(request: String): CreateCredentialResponse {
        val jsonObj = JSONObject(request)
        val data = jsonObj.getJSONObject("data")
        val publicKey = data.getJSONObject("publicKey").toString()
        val createPublicKeyCredentialRequest = CreatePublicKeyCredentialRequest(requestJson = publicKey, preferImmediatelyAvailableCredentials = false)
        return credentialManager.createCredential(
            request = createPublicKeyCredentialRequest,
            context = activity,
        )
    }

    /**
     * A cancelled scope cannot restart, so register and handleSignIn do nothing on this instance
     * afterwards.
     */
    fun cancelScope() {
        coroutineScopeMain.cancel()
    }

    /**
     * Passkeys finish asynchronously via finishSignIn, saved passwords go straight to
     * passwordLogin, a CustomCredential ends with false and no message, and any other type reports
     * the generic error first and then ends with false.
     */
    fun handleSignInResult(
        result: GetCredentialResponse,
        onEnd: (Boolean) -> Unit,
        onError: (String) -> Unit,
        passwordLogin: (String, String) -> Unit,
    ) {
        when (val credential = result.credential) {
            is PublicKeyCredential ->
                coroutineScopeMain.launch {
                    finishSignIn(
                        result,
                        onEnd,
                        onError,
                    )
                }
            is PasswordCredential -> {
                passwordLogin(credential.id, credential.password)
            }
            is CustomCredential -> {
                TimberLogger.logDebug("passkeyError", "customCredential")
                onEnd(false)
            }
            else -> {
                onError(activity.getString(R.string.error))
                TimberLogger.logWarning("passkeyError", "handle signIn error")
                onEnd(false)
            }
        }
    }

    fun handleSignIn(
        onEnd: (Boolean) -> Unit,
        onError: (String) -> Unit,
        passwordLogin: (String, String) -> Unit,
    ) {
        coroutineScopeMain.launch{ loginWithPasskey(
            onEnd,
            onError,
            passwordLogin,
        ) }
    }

    /**
     * email may be null and goes unchanged to startRegPasskey; needAuth travels with the
     * registration JSON to registerPasskey.
     */
    fun register(email: String?, needAuth: Boolean, onEnd: (Boolean) -> Unit, onError: (String) -> Unit) {
        coroutineScopeMain.launch {
            try {
                val startResponse = sketchARApiKotlin.startRegPasskey(email).value?.let { createCredential(it) }

                // A null server value means no credential was created; the generic error is
                // reported and onEnd never fires.
                if (startResponse == null) {
                    onError(activity.getString(R.string.error))
                    return@launch
                }

                // Any other response type leaves this when without calling back.
                when (startResponse) {
                    is CreatePublicKeyCredentialResponse -> {
                        try {
                            // Failures from here go to handleRegisterError, which never maps
                            // server codes to specific messages.
                            val registerResponse = sketchARApiKotlin.registerPasskey(startResponse.registrationResponseJson, needAuth)
                            val data = registerResponse.data
                            if (data != null) {
                                // Completion is handed to AuthorisationHelper with onEnd; its
                                // onError is a no-op, so any message passed there is dropped.
                                authorisationHelper.applyTokenData(data, onEnd = onEnd, onError = {})
                            } else {
                                // An error object yields the generic message; with neither data
                                // nor error, registration counts as done and onEnd(true) fires.
                                registerResponse.error?.let { onError(activity.getString(R.string.error)) }
                                    ?: onEnd(true)
                            }
                        } catch (e: java.lang.Exception) {
                            handleRegisterError(e, onRegisterResult = onError)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                handleStartError(e, onError = onError)
            }
        }
    }

    /**
     * Handles failures before registerPasskey: HTTP errors are read as ServerError JSON for their
     * code, credential failures are logged, and anything else, JSON errors included, gets the
     * generic message.
     */
    private fun handleStartError(e: Exception, onError: (String) -> Unit) {
        when (e) {
            is retrofit2.HttpException -> {
                // With no error body the let is skipped and no callback fires.
                val error = e.response()?.errorBody()?.string()

                error?.let {
                    val gson = Gson()
                    val result = gson.fromJson(error, ServerError::class.java)
                    // Two server codes get their own messages; any other code gets the generic
                    // one.
                    when (result.error.code){
                        109 -> onError(activity.getString(R.string.auth_email_error))
                        105 -> onError(activity.getString(R.string.auth_dublicate_email_error))
                        else -> onError(activity.getString(R.string.error))
                    }
                    TimberLogger.logWarning("passkeyError", result.toString())
                }
            }
            is CreateCredentialException -> {
                logCredentialException(e)
                onError(activity.getString(R.string.error))
            }
            else -> {
                onError(activity.getString(R.string.error))
            }
        }
    }
    /**
     * Like handleStartError, but every branch that calls back sends the generic message; the
     * parsed ServerError only goes to the log.
     */
    private fun handleRegisterError(e: Exception, onRegisterResult: (String) -> Unit) {
        when (e) {
            is retrofit2.HttpException -> {
                val error = e.response()?.errorBody()?.string()
                error?.let {
                    val gson = Gson()
                    val result = gson.fromJson(error, ServerError::class.java)
                    onRegisterResult(activity.getString(R.string.error))
                    TimberLogger.logWarning("passkeyError", result.toString())
                }
            }
            is CreateCredentialException -> {
                logCredentialException(e)
                onRegisterResult(activity.getString(R.string.error))
            }
            else -> {
                onRegisterResult(activity.getString(R.string.error))
            }
        }
    }

    /**
     * Only writes logs and never calls back. A cancellation by the user logs nothing at all.
     */
    fun logCredentialException(e: CreateCredentialException) {
        when (e) {
            is CreatePublicKeyCredentialDomException -> {
                // The DOM variant also logs its message and domError.
                val type = e.javaClass.name
                val errorMsg = e.message
                val errorExplanation = e.domError
                TimberLogger.logException("Unexpected exception type $type $errorMsg $errorExplanation", e)
            }
            is androidx.credentials.exceptions.CreateCredentialInterruptedException -> {
                val type = e.javaClass.name
                TimberLogger.logException("Unexpected exception type $type", e)
            }
            is androidx.credentials.exceptions.CreateCredentialProviderConfigurationException -> {
                val type = e.javaClass.name
                TimberLogger.logException("Unexpected exception type $type", e)
            }
            is androidx.credentials.exceptions.CreateCredentialUnknownException -> {
                val type = e.javaClass.name
                TimberLogger.logException("Unexpected exception type $type", e)
            }
            is androidx.credentials.exceptions.CreateCredentialCustomException -> {
                val type = e.javaClass.name
                TimberLogger.logException("Unexpected exception type $type", e)
            }
            is androidx.credentials.exceptions.CreateCredentialCancellationException -> {}
            else -> {
                // Other subtypes are logged only as a warning naming the class.
                TimberLogger.logWarning("passkeyError", "Unexpected exception type ${e.javaClass.name}, e")
            }
        }
    }
}
