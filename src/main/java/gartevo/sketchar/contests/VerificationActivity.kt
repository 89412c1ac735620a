/*
 * Shows a verification popup that fades in and out, with a link that opens the account
 * verification page in the browser. Other screens open it through the static startActivity helper.
 * Both the back arrow and the got-it button call onBackPressed, so every close path runs the same
 * fade-out.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.databinding.ActivityVerificationPopupBinding

class VerificationActivity : BaseActivity<ActivityVerificationPopupBinding>() {

    companion object {
        /**
         * JvmStatic lets Java callers invoke this as VerificationActivity.startActivity(activity).
         */
        @JvmStatic
        fun startActivity(source: Activity) {
            val intent = Intent(source, VerificationActivity::class.java)
            source.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_verification_popup
        super.onCreate(savedInstanceState)

        BaseApplication.appComponent.inject(this)

        // The non-null assertion throws if the theme provides no action bar.
        supportActionBar!!.hide()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        binding.backButtonPopup.setSafeOnClickListener {
            onBackPressed()
        }

        binding.verificationGotitButton.setSafeOnClickListener {
            onBackPressed()
        }

        binding.verificationLearnmore.setSafeOnClickListener {
            BrowserUtils.openBrowser(this, "artapp.example/account-verification")
        }
    }

}
