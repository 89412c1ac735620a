/*
 * Keeps header and footer views clear of the system bars. Top and bottom insets are kept in two
 * Compose state values in the companion, shared by all instances. setupEdgeToEdge and
 * applyWindowInsets fill them from the window. hideSystemBars either copies them onto a binding's
 * header and footer or, for the activity's own binding, installs an insets listener that sets the
 * margins directly. onCreate runs hideSystemBars before setting the bar appearance, and each
 * onResume refreshes the stored values.
 */
package gartevo.sketchar.application

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.base.TimberLogger
import kotlin.math.min

/**
 * Base activity that keeps header and footer margins in step with the system bar insets.
 * darkStatusBars sets the light-appearance flag of both bars; showNavigationBar keeps the navigation bar shown.
 */
abstract class TransparentSystemBarsBaseActivity<VB : ViewBinding> (var darkStatusBars: Boolean = false, var showNavigationBar: Boolean = false): BaseActivity<VB>() {
    companion object {
        /**
         * Process-wide and starting at 0: every activity, fragment and Compose reader shares these
         * two values.
         */
        private val resultTopMarginState = mutableStateOf(0)
        private val resultBottomMarginState = mutableStateOf(0)

        /** The status and navigation bar heights last applied, in px; Compose readers recompose on change. */
        var resultTopMargin: Int
            get() = resultTopMarginState.value
            set(value) { resultTopMarginState.value = value }
        var resultBottomMargin: Int
            get() = resultBottomMarginState.value
            set(value) { resultBottomMarginState.value = value }
        @JvmStatic
        fun seedTopMarginFromResources(context: Context) {
            // Seeds only while no positive top is stored, so a value taken from real insets is
            // never overwritten. The bottom margin is never seeded.
            if (resultTopMargin <= 0) {
                val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the platform resource is missing, and the stored
                // top is then left unchanged.
                if (resId > 0) {
                    resultTopMargin = context.resources.getDimensionPixelSize(resId)
                }
            }
        }

        fun getBottomMargin() = resultBottomMargin
        fun getTopMargin() = resultTopMargin

        /**
         * Returns 0 when the resource is not found. Callers use this value as a cap, so a 0 here
         * turns every computed top into 0, and the stored top then keeps its old value.
         */
        fun getStatusBarHeight(activity: Activity): Int {
            val resId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0)
                return activity.resources.getDimensionPixelSize(resId)
            return 0
        }

        fun setupEdgeToEdge(activity: ComponentActivity) {
            // Only records insets into the stored values. It changes no margins and returns the
            // insets unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(
                activity.window.decorView.rootView,
            ) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Example: an inset top of 96 px with a 72 px resource gives 72; an inset top of
                // 60 px gives 60.
                val top = min(systemBars.top, getStatusBarHeight(activity))
                // Zero values are skipped, so an earlier positive value survives a dispatch that
                // reports none.
                if (top > 0) {
                    resultTopMargin = top
                }
                if (systemBars.bottom > 0) {
                    resultBottomMargin = systemBars.bottom
                }
                insets
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and later, stops the system from drawing a contrast scrim behind a
                // transparent navigation bar.
                activity.window.isNavigationBarContrastEnforced = false
            }
        }

        fun hideSystemBars(activity: BaseActivity<*>, binding: ViewBinding) {
            // Collects header views; a binding may expose header, header1, both or neither.
            val ids = mutableListOf<View>()
            try {
                // Looks up the generated binding field by name. getDeclaredField only sees fields
                // declared on that class, and only NoSuchFieldException is swallowed.
                val header = binding::class.java.getDeclaredField("header").get(binding) as View
                ids.add(header)
            } catch (_: NoSuchFieldException) {
            }
            try {
                val header = binding::class.java.getDeclaredField("header1").get(binding) as View
                ids.add(header)
            } catch (_: NoSuchFieldException) {
            }
            var footer: View? = null
            try {
                // Only one footer is looked up, and a null field value is allowed.
                footer = binding::class.java.getDeclaredField("footer").get(binding) as View?
            } catch (_: NoSuchFieldException) {
            }
            // A binding other than the activity's own gets the stored margins once, on every
            // header found, as in the listener.
            if (binding != activity.binding) {
                ids.forEach {
                    val params = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        // Uses the stored margin, which is still 0 if no positive inset has been
                        // recorded yet.
                        topMargin = getTopMargin()
                    }
                    val top = params?.topMargin
                    TimberLogger.logDebug("systembars", "$binding topmargin:$top")
                    it.layoutParams = params
                }
                footer?.let {
                    val params = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        // Only as fresh as the last run of applyInsetMargins or the
                        // setupEdgeToEdge listener.
                        bottomMargin = getBottomMargin()
                    }
                    val bottomMargin = params?.bottomMargin
                    TimberLogger.logDebug(
                        "systembars",
                        "$binding bottomMargin:$bottomMargin"
                    )
                    it.layoutParams = params
                }
            } else {
                // The activity's own binding follows the window insets as they arrive.
                ViewCompat.setOnApplyWindowInsetsListener(
                    binding.root,
                ) { _, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // The same cap as in setupEdgeToEdge, but here a 0 is applied as is, and this
                    // listener never updates the stored values.
                    val top = min(systemBars.top, getStatusBarHeight(activity))
                    // The listener captures ids and footer, so it keeps updating these same views
                    // on every later inset dispatch.
                    ids.forEach { header ->
                        (header.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                            params.topMargin = top
                            header.layoutParams = params
                        }
                    }
                    footer?.let { footerView ->
                        (footerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                            params.bottomMargin = systemBars.bottom
                            footerView.layoutParams = params
                        }
                    }
                    insets
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.window.isNavigationBarContrastEnforced = false
            }
            // Runs in both branches, so the action bar is hidden and the contrast setting
            // reapplied on every call, including each fragment resume.
            activity.supportActionBar?.hide()
            TimberLogger.logDebug("PaywallFragment", "hideSystemBars")
        }

        /**
         * Copies the root view's current insets into the stored margins and reports whether either
         * side was positive. It returns false without changes when the view has no root insets
         * yet, as before it is attached.
         */
        fun applyInsetMargins(v: View, activity: BaseBaseActivity): Boolean {
            val inset = ViewCompat.getRootWindowInsets(v) ?: return false

            val systemBars = inset.getInsets(WindowInsetsCompat.Type.systemBars())
            val top = min(systemBars.top, getStatusBarHeight(activity))
            val bottom = systemBars.bottom

            if (top > 0) {
                resultTopMargin = top
            }
            if (bottom > 0) {
                resultBottomMargin = bottom
            }

            // Example: top 0 and bottom 0 give false, so applyWindowInsets retries. Top 72 and
            // bottom 0 store only the top and give true, so there is no retry.
            return top > 0 || bottom > 0
        }

        fun applyWindowInsets(activity: BaseBaseActivity) {
            val rootView = activity.window.decorView.rootView

            if (applyInsetMargins(rootView, activity)) {
                return
            }

            // No insets yet: request them and retry once from a posted runnable.
            ViewCompat.requestApplyInsets(rootView)
            // The result of the retry is ignored; if insets are still missing, the stored values
            // stay as they were.
            rootView.post {
                applyInsetMargins(rootView, activity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. Since this is the activity's own binding, it installs the
        // live insets listener rather than copying the stored values.
        hideSystemBars(this, binding)
        WindowInsetsControllerCompat(window, window.decorView)
            .apply {
                // Light appearance means dark icons, so true suits light backgrounds behind both
                // bars.
                isAppearanceLightStatusBars = darkStatusBars
                isAppearanceLightNavigationBars = darkStatusBars
                // Screens that keep the system navigation (the in-app browsers) show the bar again.
                if (showNavigationBar) show(WindowInsetsCompat.Type.navigationBars())
            }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the stored margins used by fragments and Compose readers. This activity's own
        // views are updated by the listener instead.
        applyWindowInsets(this)
    }

}
