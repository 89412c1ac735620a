package gartevo.sketchar.navigation.content

import android.content.Context
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseBaseActivity

internal class ProfileAuthCheckCoroutine(
    private val context: Context,
    private val activity: BaseBaseActivity,
) {

    /**
     * Suspends for as long as the flow emits, checking each value with
     * AuthorisationCheckCollector.
     */
    suspend fun invoke() {
        val flow = AuthorisationHelper.getUserUnAuthorised()
        flow.collect(AuthorisationCheckCollector(context, activity))
    }
}
