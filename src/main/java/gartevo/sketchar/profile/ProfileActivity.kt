/*
 * Opens the profile screen. The companion builds the launch intent, and onCreate reads only the
 * user-name extra and renders ProfileScreenContent for a Profile2 destination. Slide animations
 * are applied both in onCreate and in finish.
 */
package gartevo.sketchar.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.utils.ActivityTransitions

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {

    @Inject
    lateinit var sketchARApi: SketchARApi

    companion object {

        private const val USER_ID = "user_id"
        private const val USER_NAME = "user_name"

        /**
         * Does nothing when userName is null; otherwise puts both the id and the name into the
         * intent.
         */
        @JvmStatic
        fun startWithUserId(from: Activity, userId: Long, userName: String?) {
            userName?.let {
                val intent = Intent(from, ProfileActivity::class.java).apply {
                    putExtra(USER_ID, userId)
                    putExtra(USER_NAME, userName)
                }
                from.startActivity(intent)
            }
        }

        /**
         * Follows the same null rule as startWithUserId, but only the name goes into the intent.
         */
        @JvmStatic
        fun startWithUserName(from: Activity, userName: String?) {
            userName?.let {
                val intent = Intent(from, ProfileActivity::class.java).apply {
                    putExtra(USER_NAME, userName)
                }
                from.startActivity(intent)
            }
        }

        /** Signed in: the own profile (no user name); otherwise the login screen. */
        @JvmStatic
        fun openLoginOrCurrentProfile(from: Activity) {
            if (AuthorisationHelper.isAuthorised()) {
                from.startActivity(Intent(from, ProfileActivity::class.java))
            } else {
                AccountActivity.start(from, "profile", -1)
            }
        }
    }

    /**
     * This runs after super.finish() so the slide animation applies to the closing screen;
     * onCreate makes the same call but passes true instead of false.
     */
    override fun finish() {
        super.finish()
        ActivityTransitions.applyTransition(this, false, R.anim.slide_in, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        ActivityTransitions.applyTransition(this, true, R.anim.slide_in, R.anim.slide_out)

        // An intent without a user name, such as the one from openLoginOrCurrentProfile, yields an
        // empty string rather than null, so Profile2 always gets a value.
        val userName = intent?.extras?.getString(USER_NAME) ?: ""
        val destination = Destination.Profile2(userName)
        setContent {
            ProfileScreenContent(destination, this)
        }
    }
}
