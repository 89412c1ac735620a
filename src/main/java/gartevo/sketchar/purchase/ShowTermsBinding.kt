/*
 * Function object that opens SettingsActivity with start_page 6, the same extra
 * PaywallEventListener uses for terms links; requireActivity throws if the fragment is detached.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowTermsBinding(private val featureBasedPaywallFragment: FeatureBasedPaywallFragment) :
    () -> Unit {

    override fun invoke() {
        val intent1 = Intent(featureBasedPaywallFragment.requireActivity(), SettingsActivity::class.java)
        intent1.putExtra("start_page", 6)
        featureBasedPaywallFragment.startActivity(intent1)
    }
}
