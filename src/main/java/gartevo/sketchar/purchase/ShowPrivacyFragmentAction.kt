/*
 * From LongPaywallFragment, opens SettingsActivity with start_page 5. Calling it while the
 * fragment is detached throws from requireActivity.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

class ShowPrivacyFragmentAction(private val receiver: LongPaywallFragment) : Function0<Unit> {
    override operator fun invoke() {
        val receiver = receiver
        receiver.startActivity(Intent(receiver.requireActivity(), SettingsActivity::class.java).apply {
         putExtra("start_page", 5)
       })
    }
}
