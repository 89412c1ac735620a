package gartevo.sketchar.purchase

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ImmutableMap
import com.android.billingclient.api.Purchase
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * What follows a buy tap: the stars paywall, which buys nothing without the store's product; purchases that the store
 * confirms (made here, in the test, as Adapty would report them) and what they unlock; the trial check that a
 * subscription purchase queues, its worker run with the input it queued against the backend.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseFlowTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun leave() {
        AuthorisationHelper.setAuthorised(false)
        Products.ProductsHelper.clearPurchases()
        Products.clearCache()
        WorkManager.getInstance(app).cancelUniqueWork("payment_success")
    }

    private fun backendList(name: String): JSONArray =
        JSONObject(File(BackendStandIn.data, "db.json").readText()).optJSONArray(name) ?: JSONArray()

    private fun signIn() = runBlocking {
        val api = BaseApplication.appComponent.getSketchARApiKotlin()
        val install = api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token!!
        val open = ServiceGenerator.createService(app, "", null, install) as ServerService
        val email = "stars-${UUID.randomUUID()}@example.com"
        open.register("en", Register().apply { this.email = email; name = "Ann"; password = "sketch123" })
        val token = open.login("en", Login().apply { this.email = email; password = "sketch123" }).data!!.token!!
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("extra_uuid_token_via_tracker", install).putString("extra_auth_token_2", token).commit()
        api.reset()
        AuthorisationHelper.setAuthorised(true)
    }

    /** The paywall of an entry point as a screen opens it, once it shows the design its placement names. */
    private fun paywall(from: Int): Pair<PaywallActivity, Fragment> {
        val source = launcher()
        PaywallActivity.start(source, from)
        val intent = shadowOf(source).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = launch(Class.forName(intent.component!!.className) as Class<PaywallActivity>, intent)
        val fragment = activity.supportFragmentManager.findFragmentByTag("paywall_fragment_tag") as PaywallFragment
        until("the paywall's design") { fragment.childFragmentManager.findFragmentByTag(fragment.paywallSubfragmentTag) != null }
        settle()
        return activity to fragment.childFragmentManager.findFragmentByTag(fragment.paywallSubfragmentTag)!!
    }

    /** The texts of the bottom sheet on screen (a window of its own). */
    private fun sheetTexts(): List<String> {
        fun roots(view: View): List<RootForTest> =
            if (view is RootForTest) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return roots(ShadowDialog.getLatestDialog().window!!.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    }

    private fun product(sku: String) = AdaptyPaywallProduct(sku, AdaptyPaywallProduct.Price(BigDecimal("4.99"), "$4.99", "USD"), null)

    /** What Adapty hands back when the store confirmed a purchase of [sku]; [premium] whether the profile got access. */
    private fun confirmed(sku: String, premium: Boolean) = AdaptyResult.Success<AdaptyPurchaseResult>(
        AdaptyPurchaseResult.Success(
            AdaptyProfile("profile", null, ImmutableMap(if (premium) mapOf("premium" to AdaptyProfile.AccessLevel(true, null)) else emptyMap())),
            Purchase("""{"orderId":"GPA.$sku","productId":"$sku","purchaseToken":"token-$sku","purchaseState":0}""", ""),
        )
    )

    private fun ref(placement: String) = Ref.ObjectRef<String?>().apply { element = placement }

    @Test
    fun theStarsPaywallOfAnEntrysStarTellsTheUsersBalance() {
        StartApplication.signIn("mira@example.com")
        val balance = runBlocking { StartApplication.api.getUserByUsername("mira").data!!.stars }
        // what the entry's star opens once no stars are left (ContestEntryEvent.ShowStarsPaywall)
        paywall(PaywallActivity.FROM_STARS_INSUFFICIENT_BALANCE)
        until("the balance") { "You have $balance stars" in sheetTexts() }
    }

    @Test
    fun theStarsPaywallBuysNothingWithoutTheStoreAndSendsAConfirmedOrderToTheBackend() {
        signIn()
        val (activity, stars) = paywall(PaywallActivity.FROM_STARS_BALANCE)
        assertTrue(stars.toString(), stars is LongPaywallFragment)
        stars as LongPaywallFragment
        assertTrue(sheetTexts().toString(), sheetTexts().containsAll(listOf("Get stars", "10 stars", "$0.99")))
        val orders = backendList("orders").length()
        val flyId = stars.starsHelper.starState.value.flyId

        // the pack's buy tap: its analytics event, then the purchase, which the store answers unpaid
        stars.onContinueClickListener("tech.sketchar.stars.100")
        settle()
        assertEquals(flyId, stars.starsHelper.starState.value.flyId)
        assertEquals(orders, backendList("orders").length())

        PurchaseResultCallback(product("tech.sketchar.stars.100"), PaywallActivity.FROM_STARS_BALANCE, stars.helper, ref("stars_main"), activity)
            .onResult(confirmed("tech.sketchar.stars.100", premium = false))
        settle()
        assertEquals(100, stars.starsHelper.starState.value.flyId)
        val order = backendList("orders").let { it.getJSONObject(it.length() - 1) }
        assertEquals("tech.sketchar.stars.100", order.getString("product_id"))
        assertEquals("token-tech.sketchar.stars.100", order.getString("transaction_id"))
        // stars are no subscription: the paywall stays for the next pack and nothing is unlocked
        assertFalse(activity.isFinishing)
        assertFalse(NavigationHelper.boughtState.value)
    }

    @Test
    fun onlyAPurchaseWithPremiumAccessUnlocksAndQueuesTheTrialCheckOnce() {
        val (activity, design) = paywall(PaywallActivity.FROM_TABBAR)
        design as FeatureBasedPaywallFragment
        val annual = Products.PRODUCTS.ANNUAL_PRODUCT_ID
        fun buy(result: AdaptyResult<AdaptyPurchaseResult>) {
            PurchaseResultCallback(product(annual), PaywallActivity.FROM_TABBAR, design.helper, ref("tabbar"), activity).onResult(result)
            settle(1)
        }

        // a purchase Adapty grants no access for, a pending one and a failed one change nothing
        buy(confirmed(annual, premium = false))
        buy(AdaptyResult.Success(AdaptyPurchaseResult.Pending))
        buy(AdaptyResult.Error(com.adapty.errors.AdaptyError("declined", com.adapty.errors.AdaptyErrorCode.BILLING_UNAVAILABLE)))
        assertFalse(NavigationHelper.boughtState.value)
        assertNull(Hawk.get<String>("trial_purchase_token"))
        assertFalse(activity.isFinishing)

        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("extra_uuid_token_via_tracker", runBlocking {
                BaseApplication.appComponent.getSketchARApiKotlin().getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token
            }).commit()
        BaseApplication.appComponent.getSketchARApiKotlin().reset()
        // the paywall lists its products with their prices before a purchase (PaywallProductsCallback)
        Products.PRODUCTS.addProduct(annual, product(annual).price, "P1Y", null, null)
        buy(confirmed(annual, premium = true))
        assertTrue(Products.PRODUCTS.isSubscribed())
        assertEquals("GPA.$annual", Hawk.get<String>("trial_purchased_order_id"))
        assertEquals("token-$annual", Hawk.get<String>("trial_purchase_token"))
        assertTrue(activity.isFinishing)

        // one check is queued for this purchase (another report of it queues no second), and the worker, run with what
        // the purchase queued, asks the backend about it; the backend can't confirm it with the store
        val work = WorkManager.getInstance(app) as WorkManagerImpl
        TrialCheckWorker.checkTrial(app)
        val queued = work.getWorkInfosForUniqueWork("payment_success").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
        val executor = Executors.newSingleThreadExecutor()
        val input = executor.submit<Data> { work.workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!!.input }.get()
        val worker = TrialCheckWorker(app, WorkerParameters(queued.id, input, queued.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.IO, WorkManagerTaskExecutor(executor), work.configuration.workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }))
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        executor.shutdown()
        val checks = backendList("trial_checks")
        val check = checks.getJSONObject(checks.length() - 1)
        assertEquals("token-$annual", check.getString("purchase_token"))
        assertEquals(annual, check.getString("subscription_id"))
    }
}
