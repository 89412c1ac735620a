/*
 * Signs a user in, opens the settings screen, then polls until the analytics SDK and Adapty both
 * report that user's id. Both getters answer through callbacks, so each until round starts new
 * requests and checks the values left by earlier ones.
 */
package gartevo.sketchar.services

import com.adapty.Adapty
import com.adapty.utils.AdaptyResult
import com.eltenix.analytics.external.analytics.DTDAnalytics
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.settings.SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Identity: once a screen loads the signed-in user (AuthorisationHelper), the analytics and Adapty know the user by id. */
@RunWith(RobolectricTestRunner::class)
class IdentityTest {

    @Test
    fun theSignedInUserIsIdentifiedInAnalyticsAndAdapty() {
        val user = signIn(name = "Ida Ident").id.toString()
        launch(SettingsActivity::class.java)
        var analytics: String? = null
        var adapty: String? = null
        until("the user's id in both") {
            DTDAnalytics.getUserId { analytics = it }
            // A failed profile result sets adapty to null, so the loop keeps waiting instead of
            // failing on it.
            Adapty.getProfile { adapty = (it as? AdaptyResult.Success)?.value?.customerUserId }
            analytics == user && adapty == user
        }
    }
}
