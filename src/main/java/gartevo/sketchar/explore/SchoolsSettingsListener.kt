/*
 * Serves the free-for-schools card: it disables the tapped view, then, from a BaseActivity
 * context, logs the tap and starts SettingsActivity with the integer extra start_page set to 9.
 */
package gartevo.sketchar.explore

import android.content.Intent
import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.settings.SettingsActivity

class SchoolsSettingsListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is BaseActivity<*>) {
            (view.context as BaseActivity<*>).sendEvent("features_free_for_schools_tap")
            val intent = Intent(view.context, SettingsActivity::class.java)
            intent.putExtra("start_page", 9)
            (view.context as BaseActivity<*>).startActivity(intent)
        }
    }
}
