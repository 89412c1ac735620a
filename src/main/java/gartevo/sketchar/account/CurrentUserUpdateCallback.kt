/*
 * Refreshes the signed-in user when a saved auth token exists, and clears local account state when
 * it does not. With a token it marks the user authorised and flags BusyBee busy. It then fetches
 * the user from the network through AuthResponseCallback, or posts the cached user to the
 * listener. Both paths also request page 0 and send the Firebase token if needed. Without a token
 * it resets the access level, user id, purchases, banner, saved auth response and FCM-sent flag,
 * then calls the listener with null.
 */
package gartevo.sketchar.account

import android.content.Context
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import io.americanexpress.busybee.BusyBee
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.brushimport.ImportBrushActivity
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.services.ServicesHelper

internal class CurrentUserUpdateCallback(
    private val helper: AuthorisationHelper,
    private val fromCache: Boolean,
    private val listener: ((AuthResponse?) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // The wait dialog is shown before branching, and only the no-token branch hides it in this
        // method.
        helper.showWaitDialog()
        val context =
            helper.context
                ?.applicationContext
        val authPref =
            context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        val authToken =
            authPref?.getString("extra_auth_token_2", null)
        // the token itself is never written to the log
        val maskedToken = if (authToken != null) "***" else null
        TimberLogger.logDebug(
            helper.TAG,
            "updateCurrentUser: token:$maskedToken"
        )

        TimberLogger.logDebug("regtoken", "token:$maskedToken")
        if (authToken != null) {
            AuthorisationHelper.setAuthorised(true)
            BusyBee.singleton().busyWith("update_user")

            // The network is used only when a connection is available and the caller did not ask
            // for the cache; otherwise the cached user is delivered.
            if (NetworkUtils.isNetworkAvailable(helper.context) && !fromCache) {
                TimberLogger.logDebug(
                    helper.TAG,
                    "updateCurrentUser: from network"
                )
                helper.sketchARApi.fetchCurrentUser(
                    AuthResponseCallback(
                        helper,
                        fromCache,
                        listener
                    )
                )
            } else {
                TimberLogger.logDebug(
                    helper.TAG,
                    "updateCurrentUser: cache"
                )
                // Posting to the main handler runs the listener on that thread. If the context or
                // its handler is null, the listener is not called at all.
                helper.context?.mainHandler?.post {

                    AuthorisationHelper.getCurrentLoggedInUser().let {
                        listener?.invoke(
                            AuthResponse().also { response ->
                                response.data = it.value
                            }
                        )
                    }
                }
            }
            helper.sketchARApi.fetchPage(
                0,
                EmptyServiceCallback()
            )

            helper.context?.let {
                ServicesHelper.sendFirebaseTokenIfNeeded(
                    it,
                    helper.sketchARApi,
                )
            }

        } else {
            TimberLogger.logWarning(
                helper.TAG,
                "updateCurrentUser: logout"
            )
            AuthorisationHelper.setAuthorised(false)
            helper.hideWaitDialog()
            // Values written on logout: access level 0 here and user id -1 below.
            Hawk.put("extra_access_lvl", 0)

            // Skipped when helper.context is null.
            context?.let {
                ImportBrushActivity.syncAnyBinaryFilter(it)
            }


            Hawk.put("extra_user_id", -1L)

            Products.ProductsHelper.clearPurchases()
            BannerController.updateBannerVisibility()
            helper.deleteAuthResponseFile()
            // This is only applied when preferences were obtained, which needs the helper to have
            // had a context.
            authPref?.edit()?.putBoolean("pref_fcm_token_sent", false)?.apply()

            // On this branch the listener receives null, and only after all local state is
            // cleared.
            listener?.invoke(null)
        }
    }

}
