/*
 * Hosts the Compose screen that pages through drawing previews and reports user actions through a
 * ZenDrawPreviewInterface. The listener is implemented inline in onCreate. Each callback logs an analytics
 * event, and some also navigate: start opens FewBreathsActivity and the paywall button opens
 * PaywallActivity. The purchase flag NavigationHelper.boughtState is collected as state for the UI and also read
 * directly in the callbacks and in onResume.
 */
package gartevo.sketchar.brush.zendraws

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.inject.Inject
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.brush.zendraws.ui.ZenDrawList
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.purchase.PaywallActivity

class ZenDrawActivity : BaseBaseActivity() {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    fun getSelectedPage(): Int {
        return selectedPage
    }

    /**
     * Callback contract the Compose content uses to report page views and button taps back to the
     * activity.
     */
    interface ZenDrawPreviewInterface {
        fun onPageSelected(pageNumber: Int)
        fun onPrevClicked()
        fun onStartClicked(id: Int)
        fun onNextClicked()
        fun onPaywallClicked()
        fun onCloseClicked()
    }

    /**
     * Backed by Compose state, so assigning it causes the content to recompose.
     */
    @get:JvmName("selectedPageState")
    private var selectedPage: Int by mutableStateOf(0)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            window.isNavigationBarContrastEnforced = false

        setContent {
            // Collecting the flow as state makes ZenDrawList recompose when the purchase status
            // changes.
            val isPuchased = NavigationHelper.boughtState.collectAsState()
            // selectedPage is the pager's initial page; the pager keeps its own page, so a new
            // value starts a new list on that page.
            key(selectedPage) {
            ZenDrawList(
                isPuchased,
                object : ZenDrawPreviewInterface {
                    override fun onPageSelected(pageNumber: Int) {
                        // Unpurchased users reaching the page at index PREVIEW_INDEX (3) count as
                        // a paywall view. Every other page logs its 1-based number, so page 0 is
                        // logged as "1".
                        if (!NavigationHelper.boughtState.value && pageNumber == PREVIEW_INDEX) {
                            analyticsHelper.sendOneParamEvent(
                                "zen_draws_events",
                                "purchase_event",
                                "zendraws_pred_paywall_shown"
                            )
                        } else {
                            analyticsHelper.sendOneParamEvent(
                                "zendraws_preview_shown",
                                "zendraws_preview_id",
                                (pageNumber + 1).toString()
                            )
                        }
                    }

                    override fun onPrevClicked() {
                        analyticsHelper.sendOneParamEvent(
                            "zen_draws_events",
                            "drawing_event",
                            "zendraws_previous_tapped"
                        )
                    }

                    override fun onStartClicked(id: Int) {
                        analyticsHelper.sendOneParamEvent(
                            "zendraws_start_tapped",
                            "zendraws_id",
                            id.toString()
                        )
                        // The tapped id becomes FewBreathsActivity's extra, which selects the
                        // drawable to draw.
                        FewBreathsActivity.start(this@ZenDrawActivity, id)
                    }

                    override fun onNextClicked() {
                        analyticsHelper.sendOneParamEvent(
                            "zen_draws_events",
                            "drawing_event",
                            "zendraws_next_tapped"
                        )
                    }

                    override fun onPaywallClicked() {
                        analyticsHelper.sendOneParamEvent(
                            "zen_draws_events",
                            "purchase_event",
                            "zendraws_pred_paywall_tapped"
                        )
                        PaywallActivity.start(this@ZenDrawActivity, 34)
                    }

                    override fun onCloseClicked() {
                        // Routes the in-content back button through the activity's normal back
                        // handling.
                        onBackPressed()
                    }
                },
                selectedPage
            )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume with an active purchase the selected page is forced to 5.
        if (NavigationHelper.boughtState.value) {
            selectedPage = 5
        }
    }

    companion object {
        const val PREVIEW_INDEX = 3
    }
}
