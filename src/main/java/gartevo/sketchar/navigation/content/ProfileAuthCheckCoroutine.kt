/*
 * Collects the API's unauthorised flag flow until it completes or the calling coroutine is
 * cancelled, handing each value to AuthorisationCheckCollector, which logs out on a true flag when
 * no token is stored.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseApplication
import android.content.Context
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseBaseActivity

internal class ProfileAuthCheckCoroutine(
    private val context: Context,
    private val activity: BaseBaseActivity,
) {

    suspend fun invoke() {
        // The API raises this flag when the server answers unauthorised.
        val flow = BaseApplication.appComponent.sketchARApiKotlin().getUserUnAuthorised()
        flow.collect(AuthorisationCheckCollector(context, activity))
    }
}
