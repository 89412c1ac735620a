/*
 * Shows a loading screen for three seconds, then starts the AR drawing flow for one picture.
 * start() passes the picture's id as an extra. onCreate logs a view event, sets the Compose
 * content and launches a coroutine that waits and then builds the drawing intent through
 * ArProjectBuilder. The intent is handed to onDrawLauncher.
 */
package gartevo.sketchar.brush.zendraws

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.brush.zendraws.ui.FewBreath
import gartevo.sketchar.draw.ArProjectBuilder
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

class FewBreathsActivity : BaseBaseActivity() {

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
        // isNavigationBarContrastEnforced exists only from API 29 (Q), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            window.isNavigationBarContrastEnforced = false

        analyticsHelper.sendOneParamEvent(
            "zen_draws_events",
            "drawing_event",
            "zendraws_loading_shown"
        )

        setContent {
            FewBreath()
        }

        // Defaults to -1 when the extra is absent, which yields the resource name
        // "zendraw_highres_-1".
        val zenDrawId: Int = intent.getIntExtra(EXTRA_ZENDRAW_ID, -1)

        // lifecycleScope is cancelled when the activity is destroyed, so leaving within the
        // three-second delay means the intent is never built.
        lifecycleScope.launch {
            delay(3_000)

            val intent = ArProjectBuilder(application)
                .setSource("zendraws")
                .setZenDraw(true)
                .setDrawableRes(resources.getIdentifier("zendraw_highres_$zenDrawId", "drawable", packageName))
                .buildIntent(this@FewBreathsActivity, sketchARApiKotlin)

            // buildIntent can yield null; then nothing is launched.
            intent?.let {
                onDrawLauncher?.launch(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ZENDRAW_ID = "extra_zendrawid"

        fun start(from: Activity, zenDrawId: Int) {
            val intent = Intent(from, FewBreathsActivity::class.java)
            intent.putExtra(EXTRA_ZENDRAW_ID, zenDrawId)
            from.startActivity(intent)
        }
    }
}
