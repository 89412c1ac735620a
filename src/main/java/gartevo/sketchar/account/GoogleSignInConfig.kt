package gartevo.sketchar.account

import androidx.credentials.GetCredentialRequest
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.launch

/**
 * Google sign-in through Credential Manager: asks for a Google ID token for the app's server
 * client id, which googleSignInLogin passes to the view model.
 */
class GoogleSignInConfig {

    fun loginWithGoogle(activity: AccountActivity) {
        TimberLogger.logDebug(TAG, "loginWithGoogle")
        val option = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(activity.getString(R.string.google_server_client_id))
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        activity.lifecycleScope.launch { googleSignInLogin(activity, request, activity.viewModel) }
    }

    companion object {
        private const val TAG = "GoogleSignIn"
    }
}
