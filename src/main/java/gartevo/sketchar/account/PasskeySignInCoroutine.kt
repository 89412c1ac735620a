/*
 * Completes a passkey sign-in by sending the credential's authentication JSON to the server. A
 * token response without an error is applied through authorisationHelper with the callbacks;
 * otherwise a generic error is reported and onEnd(false) is called.
 */
package gartevo.sketchar.account

import androidx.credentials.GetCredentialResponse
import androidx.credentials.PublicKeyCredential
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.TokenResponse

internal suspend fun PasskeyHelper.finishSignIn(
    signInResponse: GetCredentialResponse,
    onEnd: (success: Boolean) -> Unit,
    onError: (String) -> Unit
) {
    // The cast throws if the returned credential is not a PublicKeyCredential.
    val credential =
        signInResponse.credential as PublicKeyCredential

    val response: TokenResponse =
        sketchARApiKotlin.finishLogPasskey(credential.authenticationResponseJson)
    if (response.error == null) {
        authorisationHelper.applyTokenData(response.data, onEnd, onError)
    } else {
        onError(activity.getString(R.string.error))
        TimberLogger.logWarning("passkeyError", response.error?.name)
        onEnd(false)
    }
}
