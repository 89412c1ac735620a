/*
 * Opens SettingsActivity with start_page set to 5. requireActivity throws when the fragment is not
 * attached to an activity.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowPrivacyAction(
    private val fragment: FeatureBasedPaywallFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.startActivity(
            Intent(fragment.requireActivity(), SettingsActivity::class.java).apply {
                putExtra("start_page", 5)
            }
        )
    }
}
