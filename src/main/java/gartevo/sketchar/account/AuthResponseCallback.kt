/*
 * Handles the server reply to a current-user request. A successful reply that differs from the
 * stored AuthResponse clears and rebuilds the user state, saves the reply, sends back a reconciled
 * growth plan and posts a sync. An error either logs out and reloads the user, or falls back to
 * the cached response.
 */
package gartevo.sketchar.account

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.account.compose.logPrefixed
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.brushimport.ImportBrushActivity
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.service.SketchARApi

class AuthResponseCallback(
    private val helper: AuthorisationHelper,
    private val fromCache: Boolean,
    private val listener: ((AuthResponse?) -> Unit)?
) : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
        helper.hideWaitDialog()
        when (code) {
            // When an expiry is stored, UNAUTHORISED falls through with no retry, no listener call
            // and no busy completion.
            ErrorType.UNAUTHORISED -> {
                // Without a stored token expiry the session is dropped and the user is reloaded
                if (!Hawk.contains("extra_auth_token_expire_ts")) {
                    helper.logout()
                    helper.updateCurrentUser(listener, fromCache)
                    return
                }
            }

            else -> {
                // Failures while reading the stored response are swallowed, so the listener gets
                // nothing rather than an exception.
                var cached: AuthResponse? = null
                try {
                    cached = helper.loadAuthResponse()
                } catch (e: Exception) {
                }
                io.americanexpress.busybee.BusyBee.singleton().completed("update_user")
                if (cached != null) listener?.invoke(cached)
            }
        }
    }

    override fun onSuccess(response: BaseResponse?) {
        // A reply that is not an AuthResponse becomes null, and when a user is stored that counts
        // as a change.
        val newUser = response as? AuthResponse
        val currentUser = helper.loadAuthResponse()
        if (currentUser != newUser) {
            TimberLogger.logDebug(helper.TAG, "updateCurrentUser: $newUser")
            helper.clearUserState()
            logPrefixed("response:", newUser?.data?.name, "regtoken")
            helper.analyticsHelper.updateUserProfile(newUser)
            if (newUser != null) {
                Hawk.put("extra_access_lvl", newUser.data?.access_level)
                // helper.context must be non-null here, or the !! throws.
                ImportBrushActivity.syncAnyBinaryFilter(helper.context!!.applicationContext)
                Hawk.put("extra_user_id", newUser.data?.id)
                Products.reload()
                BannerController.updateBannerVisibility()
            }
            helper.saveAuthResponse(newUser)
            val planCode = newUser?.data?.growth_plan
            // Only a non-null reconciled plan is sent, and UserUpdateCallback just logs the
            // result.
            val reconciled = helper.growthPlanCodeHelper.reconcilePlan(planCode)
            if (reconciled != null) {
                helper.sketchARApi.updateUser(UserUpdate(growth_plan = reconciled), UserUpdateCallback())
            }
            helper.context?.mainHandler?.post(ActivityPostRunnable(helper))
            io.americanexpress.busybee.BusyBee.singleton().completed("update_user")
        }
        // Runs on every success, whether or not the user changed, before the dialog is hidden.
        listener?.invoke(newUser)
        helper.hideWaitDialog()
    }
}
