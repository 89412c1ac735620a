/*
 * When invoked, opens SettingsActivity at start page 6; requireActivity throws if the fragment is
 * detached.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

class ShowTermsAction3(private val fragment: BuyProVersionGiftBoxFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().run {
            val intent = Intent(this, SettingsActivity::class.java)
            intent.putExtra("start_page", 6)
            fragment.startActivity(intent)
        }
    }
}
