/*
 * Runs a credential-manager sign-in that offers both saved passwords and a passkey. It fetches
 * passkey request options from the server, takes data.publicKey as the public-key request JSON,
 * asks the credential manager for a credential and hands the result to handleSignInResult with the
 * caller's callbacks. Any exception, including a cancelled or failed credential request, is logged
 * and reported as a generic error followed by onEnd(false).
 */
package gartevo.sketchar.account

import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.exceptions.GetCredentialException
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import org.json.JSONObject

internal suspend fun PasskeyHelper.loginWithPasskey(
    onEnd: (success: Boolean) -> Unit,
    onError: (String) -> Unit,
    passwordLogin: (String, String) -> Unit,
) {

    val passwordOption =
        GetPasswordOption()

    try {
        // Without server options (offline, or a failed request) the catch below reports the error.
        val passkeyOptionsJson = sketchARApiKotlin.startLogPasskey().value
            ?: throw IllegalStateException("no passkey options")

        val json = JSONObject(passkeyOptionsJson)

        // Only data.publicKey goes to the credential manager; a missing key throws into the catch
        // below.
        val jsonReq = json.getJSONObject("data").getJSONObject("publicKey").toString()
        val passkeyOption =
            GetPublicKeyCredentialOption(
                jsonReq
            )
        // Listing both options lets the user pick either a saved password or a passkey in one
        // prompt.
        val getCredRequest = GetCredentialRequest(
            listOf(passwordOption, passkeyOption)
        )

        val result = credentialManager.getCredential(
            activity,
            getCredRequest
        )

        handleSignInResult(
            result,
            onEnd,
            onError,
            passwordLogin
        )

    } catch (showErrors: Exception) {
        TimberLogger.logWarning("passkeyError", showErrors.message)
        // A GetCredentialException is also logged as an exception.
        if (showErrors is GetCredentialException) {
            TimberLogger.logException("Unexpected exception type ${showErrors.javaClass.name}", showErrors)
        }
        onError(activity.getString(R.string.error))
        onEnd(false)
    }
}
