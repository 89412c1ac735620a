/*
 * Opens SettingsActivity at start_page 5 for the gift-box fragment. requireActivity throws if the
 * fragment is not attached.
 */
package gartevo.sketchar.purchase

import android.content.Intent

import gartevo.sketchar.settings.SettingsActivity

class ShowPrivacyAction3(val fragment: BuyProVersionGiftBoxFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        fragment.startActivity(intent)
    }
}
