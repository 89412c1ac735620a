/*
 * Click handler that opens the settings screen at start page 5 from the purchase fragment.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.view.View
import gartevo.sketchar.settings.SettingsActivity

internal class OpenSettingsAction(private val fragment: BuyProVersionFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        val intent = Intent(fragment.requireActivity(), SettingsActivity::class.java)
        // ShowPrivacyFunction passes the same page number.
        intent.putExtra("start_page", 5)
        fragment.startActivity(intent)
    }
}
