/*
 * Hosts the learn screen as a Compose page driven by an injected SchoolViewModel and a
 * fragment-scoped GrowthPlanViewModel. It also wires up the screen's events and purchases.
 * onCreate builds a Dagger component, injects its fields, starts loading suggested lessons,
 * creates the purchase helper and then starts collecting both event flows. The collectors need
 * that order because they read proVersionHelper, sku and the injected helpers. onResume refreshes
 * suggestions, favourites and the unlock price on every return to the screen. The companion opens
 * the social profiles used by SchoolEventCollector.
 */
package gartevo.sketchar.learn

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.di.DaggerSchoolComponent
import gartevo.sketchar.learn.di.SchoolComponent
import gartevo.sketchar.learn.ui.SchoolPage
import gartevo.sketchar.purchase.BuyProVersionHelper
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.TrialCheckWorker
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.DebugLog

class SchoolFragmentV2 : Fragment() {
    lateinit var hubComponent: SchoolComponent

    /**
     * Holds its initial value until the getFirstSku callback in initBuyHelper sets it. It is read
     * by onResume and by the locked-step purchase in GrowthPlanEventCollector.
     */
    var sku = ""
    lateinit var proVersionHelper: BuyProVersionHelper

    @Inject lateinit var viewModel: SchoolViewModel

    /**
     * Unlike viewModel, this one is created by the fragment's viewModels() delegate rather than by
     * Dagger.
     */
    val viewModelG: GrowthPlanViewModel by viewModels()
    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast fails if the application's component is not an AppComponent.
        val component = (BaseApplication.appComponent as AppComponent)
        hubComponent = DaggerSchoolComponent.builder()
            .appComponent(component)
            .activity(requireActivity())
            .context(requireContext())
            .build()

        // Injection must happen before loadSuggested and connectToFlow, which use viewModel,
        // sketchARApiKotlin and analyticsHelper.
        hubComponent.inject(this)

        loadSuggested()
        initBuyHelper()
        connectToFlow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                SchoolPage(
                    tab = SchoolViewModel.LearnTab.FEATURED,
                    viewModel = viewModel,
                    viewModelG = viewModelG
                )
            }
            // Ties the composition to the view tree lifecycle, so it is disposed together with the
            // fragment's view and not kept while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshSuggested()
        viewModel.refreshFavourites()

        try {
            // The price arrives later through the callback and is pushed into the growth-plan view
            // model. Any RuntimeException thrown while requesting it is ignored.
            proVersionHelper.getBuyButtonInGrowthPlanUnlock(sku) { it ->
                viewModelG.updatePriceForUnlocked(it)
            }
        } catch (e: RuntimeException){
            // ignored
        }
    }

    private fun connectToFlow() {
        // The two collectors run in separate coroutines on the fragment's lifecycle scope. Each
        // keeps collecting until the fragment is destroyed, and a slow event on one flow cannot
        // hold up the other.
        lifecycleScope.launch {
            viewModel.eventFlow.collect(SchoolEventCollector(this@SchoolFragmentV2))
        }
        lifecycleScope.launch {
            viewModelG.eventFlow.collect(GrowthPlanEventCollector(this@SchoolFragmentV2))
        }
    }

    private fun initBuyHelper() {
        val onPurchaseEvent = object: PaywallActivity.onPurchaseEventSend {
            override fun onTrial(sku: String, purchaseToken: String) {
                // The trial token, sku and source are saved, and the success-sent flag is reset,
                // before the trial check is started.
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                Hawk.put("trial_purchased_from", 40)
                Hawk.put("purchase_success_sended", false)

                DebugLog.d("TrialCheckWorker","checkTrial start onTrial")
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
                // After a trial purchase the growth plan scrolls to its unit.
                viewModelG.scrollToUnit()
            }
            override fun onCheckTrial(sku: String, purchaseToken: String) {
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
            }
            override fun onFailed() {
                analyticsHelper.sendPurchaseEvent("purchase_failed", "tech.sketchar.subscription.annual", -1, 40)
            }
            override fun onCancel() {
                analyticsHelper.sendPurchaseEvent("purchase_cancelled", "tech.sketchar.subscription.annual", -1, 40)
            }
        }
        // The helper needs the host to be a BaseActivity; any other host throws ClassCastException
        // here.
        proVersionHelper = BuyProVersionHelper(requireActivity() as BaseActivity<*>, onPurchaseEvent)
        activity?.let {
            // The sku arrives asynchronously, so sku may still hold its initial value when the
            // first events or onResume run.
            proVersionHelper.getFirstSku(it, 40) { sku = it }
        }
    }

    private fun loadSuggested() {
        val id = SketchARDatabaseHelper.getInstance(context).randomLessonId
        if (id==0L) { // no lessons in db yet, load them
            DebugLog.d("SUGGESTED", "no lessons in db, loading")
            // load from api
            lifecycleScope.launch {
                // The fetch only refreshes suggestions if it succeeded and the fragment is still
                // attached; an error is logged by name.
                val list = sketchARApiKotlin.getLessons()
                if (list.error == null) {
                    if (activity != null) {
                        viewModel.refreshSuggested()
                    }
                } else {
                    DebugLog.e("SketchARApi", "ERROR: getLessons " + list.error?.name);
                }
            }
        }
    }

    companion object {
        /**
         * Type 0 selects the Instagram link and app package; any other value selects TikTok. The
         * intent first targets the app package. If that app is missing, ActivityNotFoundException
         * triggers a plain VIEW intent with no package, which any handler for the link can open.
         */
        fun openSocial(act: Activity, type: Int) {
            val inst = "https://www.instagram.com/example_studio"
            val tiktok = "https://www.tiktok.com/@example_studio"
            val uri = Uri.parse(
                if (type == 0) inst else tiktok
            )
            val likeIng = Intent(Intent.ACTION_VIEW, uri)
            likeIng.setPackage(if (type== 0) "com.instagram.android" else "com.zhiliaoapp.musically")
            try {
                act.startActivity(likeIng)
            } catch (e: ActivityNotFoundException) {
                act.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(if (type == 0) "http://instagram.com/example_studio" else tiktok))
                )
            }
        }
    }
}
