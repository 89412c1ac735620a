/*
 * Gives popup-style activities a shared theme, system bar styling and slide transitions on both
 * entry and back navigation.
 */
package gartevo.sketchar.application

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.R
import gartevo.sketchar.utils.ActivityTransitions

/** base class for popup designed activities */
abstract class PopupBaseActivity<VB :ViewBinding> : BaseActivity<VB>() {

    /**
     * Final so every popup applies the same slide transition after the back press is handled.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        ActivityTransitions.applyTransition(this, false, R.anim.slide_in, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies to views created afterwards.
        setTheme(R.style.PopupTheme)
        super.onCreate(savedInstanceState)

        // Light bar appearance means dark icons, so it is enabled only outside night mode, e.g. a
        // day configuration gets dark status and navigation icons.
        val isNightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).also { controller ->
            controller.isAppearanceLightStatusBars = !isNightMode
            controller.isAppearanceLightNavigationBars = !isNightMode
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only available from API 29, so older versions keep the system's default navigation
            // bar contrast.
            window.isNavigationBarContrastEnforced = false
        }
        val actionBar = supportActionBar
        actionBar?.hide()
        ActivityTransitions.applyTransition(this, true, R.anim.slide_in, R.anim.slide_out)
    }


}
