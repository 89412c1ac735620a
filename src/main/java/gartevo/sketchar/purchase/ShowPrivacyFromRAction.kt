/*
 * Opens SettingsActivity at start_page 5 for BuyProVersionLongFragment2. requireActivity throws if
 * the fragment is not attached.
 */
package gartevo.sketchar.purchase

import android.content.Intent

import gartevo.sketchar.settings.SettingsActivity

class ShowPrivacyFromRAction(val fragment: BuyProVersionLongFragment2) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        fragment.startActivity(intent)
    }
}
