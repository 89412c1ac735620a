/*
 * Opens SettingsActivity at start_page 6 for BuyProVersionLongFragment2. requireActivity throws if
 * the fragment is not attached.
 */
package gartevo.sketchar.purchase

import android.content.Intent

import gartevo.sketchar.settings.SettingsActivity

class ShowTermsAction4(val fragment: BuyProVersionLongFragment2) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        fragment.startActivity(intent)
    }
}
