/*
 * Gives activities a black theme with content drawn edge to edge behind transparent status and
 * navigation bars. On each resume, hideSystemBars runs with the activity's own binding and
 * installs an insets listener. That listener stores the top and bottom bar sizes in
 * TransparentSystemBarsBaseActivity's shared fields and sets them as margins on the binding's
 * header and footer views. Any other binding passed in gets the stored margins at once, so its
 * values are only as current as the last inset pass on an activity's own binding.
 */
package gartevo.sketchar.application

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.R
import gartevo.sketchar.view.L
import kotlin.math.min

abstract class DarkTransparentSystemBarsBaseActivity<VB : ViewBinding> : BaseActivity<VB>() {

	override fun onCreate(savedInstanceState: Bundle?) {
		// The theme must be set before super.onCreate inflates any views, or those views would not
		// use it.
		setTheme(R.style.AppTheme_Black)
		WindowInsetsControllerCompat(window, window.decorView).apply {
			// True asks for dark status bar icons, as used over a light background.
			isAppearanceLightStatusBars = true
		}
		super.onCreate(savedInstanceState)
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, not only on create, so the window colours, flags and inset
		// listener are applied again after returning to the activity.
		hideSystemBars(this, binding)
	}

	companion object {
		// The binding's optional "footer" view, looked up by field name
		private fun getFooter(b: ViewBinding) =
			try {
				// Returns null when the binding has no field named footer or the field is null.
				b::class.java.getDeclaredField("footer").get(b) as View?
			} catch (e: NoSuchFieldException) {
				null
			}

		// The binding's optional "header" and "header1" views, looked up by field name
		private fun getHeaders(b: ViewBinding): ArrayList<View> {
			val views = ArrayList<View>()
			try {
				views.add(b::class.java.getDeclaredField("header").get(b) as View)
			} catch (e: NoSuchFieldException) {
			}
			try {
				views.add(b::class.java.getDeclaredField("header1").get(b) as View)
			} catch (e: NoSuchFieldException) {
			}
			return views
		}

		private fun isTablet(c: Context): Boolean {
			// A masked size of LARGE or XLARGE counts as a tablet, while SMALL and NORMAL do not.
			return (c.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
		}

		fun getNavigationBarHeight(c: BaseActivity<*>): Int {
			ViewConfiguration.get(c).hasPermanentMenuKey()
			KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

			// A height is looked up only when the platform's config_showNavigationBar is true, and
			// otherwise the result is 0.
			if (c.resources.getBoolean(c.resources.getIdentifier("config_showNavigationBar", "bool", "android"))) {
				val resources = c.resources
				val orientation = resources.configuration.orientation
				val isTablet = isTablet(c)
				// In landscape, tablets read the landscape bar height, while phones read
				// navigation_bar_width because their bar sits at the side.
				val resourceId: Int = if (isTablet) {
					resources.getIdentifier(if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape", "dimen", "android")
				} else {
					resources.getIdentifier(if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width", "dimen", "android")
				}
				if (resourceId > 0) {
					return resources.getDimensionPixelSize(resourceId)
				}
			}
			return 0
		}

		fun getStatusBarHeight(c: BaseActivity<*>): Int {
			val resources = c.resources
			val resourceId =
				resources.getIdentifier("status_bar_height", "dimen", "android")
			return if (resourceId > 0) {
				resources.getDimensionPixelSize(resourceId)
			} else 0
		}

		fun hideSystemBars(c: BaseActivity<*>, b: ViewBinding) {
			// Lets content draw behind the system bars, and the margins set below then keep the
			// header and footer clear of them.
			WindowCompat.setDecorFitsSystemWindows(c.window, false)
			val header = getHeaders(b)
			val footer = getFooter(b)
			if (b != c.binding) {
				// On this path every header gets the top margin, as in the listener.
				header.forEach {
					val params = it.layoutParams as? ViewGroup.MarginLayoutParams
					params?.topMargin = TransparentSystemBarsBaseActivity.resultTopMargin
					L.d("systembars", "$b topmargin:${params?.topMargin}");
					it.layoutParams = params
				}
				footer?.let {
					val params = it.layoutParams as? ViewGroup.MarginLayoutParams
					params?.bottomMargin = TransparentSystemBarsBaseActivity.resultBottomMargin
					it.layoutParams = params
				}
			} else {
				// Store the system bar insets and apply them as margins to the header and footer views
				ViewCompat.setOnApplyWindowInsetsListener(b.root) { v: View?, windowInsets: WindowInsetsCompat ->
					val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
					// The top inset is capped at the status bar dimension, so an inset of 140 with
					// a status bar of 96 gives 96. If that dimension is missing, the cap is 0.
					TransparentSystemBarsBaseActivity.resultTopMargin = min(insets.top, getStatusBarHeight(c))
					TransparentSystemBarsBaseActivity.resultBottomMargin = insets.bottom

					L.d("systembars", "WindowInsetsListener topmargin:${TransparentSystemBarsBaseActivity.resultTopMargin}");
					header.forEach {
						val hparams = it.layoutParams as? ViewGroup.MarginLayoutParams
						hparams?.topMargin = TransparentSystemBarsBaseActivity.resultTopMargin
						L.d("systembars", "$b topmargin:${hparams?.topMargin}");
						it.layoutParams = hparams
					}
					footer?.let {
						val params = it.layoutParams as? ViewGroup.MarginLayoutParams
						params?.bottomMargin = TransparentSystemBarsBaseActivity.resultBottomMargin
						it.layoutParams = params
					}

					// The insets are returned unconsumed so child views still receive them.
					windowInsets
				}
			}

			c.window.statusBarColor = Color.parseColor("#00000000")
			c.window.navigationBarColor = Color.parseColor("#00000000")

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// From Android 10 the system may draw a contrast scrim behind the navigation bar,
				// and turning it off keeps the bar transparent.
				c.window.isNavigationBarContrastEnforced = false
			}

			c.supportActionBar?.hide()
		}
	}
}
