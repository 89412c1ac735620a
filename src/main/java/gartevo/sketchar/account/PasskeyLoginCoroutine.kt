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
    // Without server options this returns early, calling neither onEnd nor onError.
    val passkeyOptionsJson = sketchARApiKotlin.startLogPasskey().value ?: return

    val json = JSONObject(passkeyOptionsJson)

    // Only data.publicKey goes to the credential manager; a missing key throws before the try
    // below.
    val jsonReq = json.getJSONObject("data").getJSONObject("publicKey").toString()
    val passkeyOption =
        GetPublicKeyCredentialOption(
            jsonReq
        )
    // Both options are offered, so the user may pick a saved password instead of a passkey.
    val getCredRequest = GetCredentialRequest(
        listOf(passwordOption, passkeyOption)
    )

    try {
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
        // Every failure ends the same way: generic error, then onEnd(false).
        if (showErrors is GetCredentialException) {
            TimberLogger.logException("Unexpected exception type ${showErrors.javaClass.name}", showErrors)
        }
        onError(activity.getString(R.string.error))
        onEnd(false)
    }
}
