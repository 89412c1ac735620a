/*
 * Hosts the growth plan Compose screen and turns the view model's one-off events into analytics
 * calls, paywall launches, purchases, profile opening and tab switches in the host activity.
 * onCreateView first injects dependencies and then builds the purchase helper, whose callback
 * stores trial data in Hawk and starts the trial check. It then requests the first SKU into sku,
 * starts an event collector on a scope tied to the view, and returns a ComposeView. onResume uses
 * sku and the helper to push the unlock price into the view model, and onDestroyView cancels the
 * collector's scope.
 */
package gartevo.sketchar.growthplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.orhanobut.hawk.Hawk

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.L
import gartevo.sketchar.boughtState
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.growthplan.di.DaggerGrowthPlanComponent
import gartevo.sketchar.growthplan.ui.GrowthPlanScreen
import gartevo.sketchar.main.GrowthPlanNavigationInterface
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.purchase.BuyProVersionHelper
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.TrialCheckWorker

class GrowthPlanFragment : Fragment() {

    lateinit var CoroutJob: Job
    /**
     * Replaced with a fresh scope in every onCreateView and cancelled in onDestroyView, so each
     * view has exactly one live collector.
     */
    lateinit var coroutineScope: CoroutineScope

    /**
     * Filled by inject(this) in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Scoped to the fragment, so it outlives a destroyed view while the collector and ComposeView
     * are rebuilt for each new view.
     */
    internal val viewModel: GrowthPlanViewModel by viewModels()

    /**
     * Assigned in onCreateView, which runs before onResume reads it.
     */
    lateinit var proVersionHelper: BuyProVersionHelper
    /**
     * Starts empty and is overwritten by the getFirstSku callback; both the purchase_attempt event
     * and onResume read whatever value is present at that moment.
     */
    var sku = ""

    companion object {
        fun newInstance(): GrowthPlanFragment {
            return GrowthPlanFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before the analytics call on the next line, which uses the injected helper.
        DaggerGrowthPlanComponent.builder().appComponent(BaseApplication.appComponent)
            .activity(requireActivity())
            .context(requireActivity())
            .viewModelOwner(this)
            .build()
            .inject(this)

        analyticsHelper.sendOneParamEvent("plan_progress_screens", "screen_id_shown", "plan_main")

        // Every purchase path uses source code 40, the same value passed to getFirstSku and
        // buyFirstProduct.
        proVersionHelper = BuyProVersionHelper(requireActivity() as BaseActivity<*>, object: PaywallActivity.onPurchaseEventSend{
            override fun onTrial(sku: String, purchaseToken: String){
                // The token, SKU, source and sent flag are written to Hawk before the trial check
                // is started.
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                Hawk.put("trial_purchased_from", 40)
                Hawk.put("purchase_success_sended", false)
                L.d("TrialCheckWorker", "checkTrial start onTrial")
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
                viewModel.scrollToUnit()
            }
            override fun onCancel(){
                analyticsHelper.sendPurchaseEvent("purchase_cancelled", "tech.sketchar.subscription.annual", -1, 40)
            }
            override fun onFailed(){
                analyticsHelper.sendPurchaseEvent("purchase_failed", "tech.sketchar.subscription.annual", -1, 40)
            }

            // Unlike onTrial, this only starts the check and stores nothing.
            override fun onCheckTrial(sku: String, purchaseToken: String) {
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
            }

        })

        activity?.let{
            // The inner it is the delivered SKU, which shadows the activity parameter.
            proVersionHelper.getFirstSku(it, 40){sku = it}
        }

        // This collector runs in coroutineScope, which is created with each view and cancelled
        // in onDestroyView.
        coroutineScope = CoroutineScope(Dispatchers.Main.immediate + Job())
        // Events are handled one at a time, in the order the flow emits them.
        coroutineScope.launch {
            viewModel.eventFlow.collect { event ->
                if (event == GrowthPlanEvent.OnGoToSchoolClick) {
                    // When every unit is completed, only the tap is logged. If units remain and
                    // Pro is already bought, nothing happens at all.
                    if(viewModel.growthPlanCodeHelper.getAllUnitsCompleted()) {
                        analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "popup_plan_end_go_to_school_tapped")
                    } else if (!boughtState.value) {
                        analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "popup_plan_end_purchase_tapped")
                        activity?.let {activity ->
                            PaywallActivity.startActivity(activity, 42)
                        }
                    }
                }
                else if (event == GrowthPlanEvent.OnProClick) {
                    activity?.let { fragmentActivity ->
                        analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "pro_button_tapped")
                        PaywallActivity.startActivity(fragmentActivity, 39)
                    }
                }
                else if (event == GrowthPlanEvent.OnStepLockedPopupClick) {
                    //если юнит уже пройден - переходим к пройденному шагу - фактически, открываем юнит
                    if (viewModel.stepLockedPopupState.value.unlocked){
                        // For a step that is already unlocked, the popup click is handed back to
                        // the view model instead of starting a purchase.
                        viewModel.onLockedStepPopupClick()
                    } else {
                        analyticsHelper.sendOneParamEvent("plan_progress_screens", "screen_id_tapped", "locked_step_popup_unlock_tapped")

                        activity?.let {activity ->
                            analyticsHelper.sendPurchaseEvent("purchase_attempt", sku, -1, 40)
                            proVersionHelper.buyFirstProduct(activity, 40)
                        }
                    }
                }
                else if (event == GrowthPlanEvent.OnStreakClick) {
                    analyticsHelper.sendOneParamEvent("plan_screen_tapped", "events_id", "streak_zone_tapped")
                }
                else if (event is GrowthPlanEvent.OnJumpPaywall) {
                    activity?.let { fragmentActivity ->
                        PaywallActivity.startActivity(fragmentActivity, 41)
                    }
                } //тихо переключаемся на другую вкладку в главной активити
                else if (event is GrowthPlanEvent.OpenStep) {
                    L.d(
                        "doublelessontest",
                        "openStepListener collect $coroutineScope"
                    )
                    // Host activities that don't implement the interface silently drop the event.
                    if (activity is GrowthPlanNavigationInterface) {
                        (activity as? GrowthPlanNavigationInterface)
                            ?.openGrowthPlanStep(event.stepId)
                    }
                }
                // переходим в профиль
                else if (event == GrowthPlanEvent.OnProfileClick) {
                    // requireActivity throws if the fragment is detached, unlike the activity?.let
                    // guards in the other branches.
                    ProfileActivity.openLoginOrCurrentProfile(requireActivity())
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                GrowthPlanScreen(viewModel = viewModel)
            }
            // Disposes the composition when the view's lifecycle is destroyed, which matches the
            // scope cancelled in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onResume() {
        super.onResume()

        // A RuntimeException from the helper is caught so that resuming does not crash; the price
        // in the view model then stays as it was.
        try {
            proVersionHelper.getBuyButtonInGrowthPlanUnlock(sku) {
                viewModel.updatePriceForUnlocked(it)
            }
        } catch (exception: RuntimeException) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        L.d(
            "doublelessontest",
            "onDestroyView $coroutineScope"
        )

        // Without this, the old collector would keep running after the view is recreated, and
        // every event would be handled twice.
        coroutineScope.cancel()
    }
}
