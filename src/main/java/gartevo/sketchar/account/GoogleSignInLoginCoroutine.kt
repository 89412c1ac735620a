/*
 * Suspends on Credential Manager for the given request and reports the outcome to the view model:
 * a Google ID token goes to onGoogleLoginSuccess, a user cancellation only clears loading, and an
 * unexpected credential type, a request failure or a token parsing failure is logged and shown as
 * the generic error.
 */
package gartevo.sketchar.account

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import gartevo.sketchar.base.TimberLogger

internal suspend fun googleSignInLogin(
    activity: AccountActivity,
    request: GetCredentialRequest,
    viewModel: AccountViewModel,
) {
    try {
        val credentialManager = CredentialManager.create(activity)
        val result = credentialManager.getCredential(context = activity, request = request)
        val credential = result.credential
        // Only a CustomCredential tagged with the Google ID token type is parsed; createFrom can
        // throw GoogleIdTokenParsingException.
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
            viewModel.onGoogleLoginSuccess(googleIdToken)
        } else {
            TimberLogger.logWarning(
                "GoogleSignIn",
                "unexpected credential type ${credential.type}"
            )
            viewModel.showGenericError()
        }
    } catch (e: androidx.credentials.exceptions.GetCredentialCancellationException) {
        // This catch sits before its parent GetCredentialException, so a cancel stops loading
        // without showing an error.
        viewModel.setLoading(false)
    } catch (e: androidx.credentials.exceptions.GetCredentialException) {
        TimberLogger.logException("google sign in failed: ${e.type}", e)
        viewModel.showGenericError()
    } catch (e: GoogleIdTokenParsingException) {
        TimberLogger.logException("google id token parsing failed", e)
        viewModel.showGenericError()
    }
}
