/*
 * Opens SettingsActivity from LongPaywallFragment with start_page 6. requireActivity throws if the
 * fragment is not attached.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import gartevo.sketchar.settings.SettingsActivity

internal class ShowTermsAction(
    private val receiver: LongPaywallFragment
) : Function0<Unit> {
    override fun invoke() {
        receiver.startActivity(
            Intent(receiver.requireActivity(), SettingsActivity::class.java).apply {
                putExtra("start_page", 6)
            }
        )
    }
}
