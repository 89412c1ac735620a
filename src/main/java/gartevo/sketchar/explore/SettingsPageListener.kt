/*
 * Opens SettingsActivity with start_page 3 from a BaseActivity context after disabling the tapped
 * view; the intent setup matches SchoolsSettingsListener, but no event is logged.
 */
package gartevo.sketchar.explore

import android.content.Intent
import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.settings.SettingsActivity

class SettingsPageListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is BaseActivity<*>) {
            val intent = Intent(view.context, SettingsActivity::class.java)
            intent.putExtra("start_page", 3)
            (view.context as BaseActivity<*>).startActivity(intent)
        }
    }
}
