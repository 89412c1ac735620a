package gartevo.sketchar.purchase

import android.app.Activity
import android.view.View
import com.android.billingclient.api.ProductDetails
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.ProStatus
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.server.query.GooglePayment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Paywalls by placement with their designs and the store's prices, a buy and a restore answered unpaid, and the pro and trial checks of a user who bought nothing. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPaywallShowsItsPlacementsDesignWithTheStorePricesAndABuyOrRestoreLeavesTheUserUnpaid() {
        // the tab bar's PRO button opens it as any screen does (PaywallActivity.start)
        val source = launcher()
        PaywallActivity.start(source, PaywallActivity.FROM_TABBAR)
        val activity = started(source, PaywallActivity::class.java)
        // the paywall asks for the placement's products itself and shows its design with the store's prices
        until("the store's prices") { "$59.99 / year" in texts(activity) }
        val fragment = activity.supportFragmentManager.findFragmentByTag("paywall_fragment_tag") as PaywallFragment
        assertTrue(fragment.childFragmentManager.findFragmentByTag(fragment.paywallSubfragmentTag) is FeatureBasedPaywallFragment)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Restore purchases", "$4.99/week", "Then $59.99/year")))

        // the buy button (the annual plan with its trial): the store answers unpaid, and the paywall stays
        tap(activity, "Then $59.99/year")
        tap(activity, "Restore purchases")
        assertFalse(NavigationHelper.boughtState.value)
        assertFalse(Products.PRODUCTS.isUnlocked())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun eachEntryPointOpensItsPlacement() {
        assertEquals("onboarding", BillingManager.getPaywallId(PaywallActivity.FROM_ONBOARDING_INSIDE))
        assertEquals("onboarding_offer", BillingManager.getPaywallId(PaywallActivity.FROM_ONBOARDING_OFFER))
        assertEquals("tabbar", BillingManager.getPaywallId(PaywallActivity.FROM_TABBAR))
        try {
            // a visible offer banner takes over the placement, except for onboarding and stars
            BannerController.bannersVisible.value = true
            FBConfig.specialPromo.value = true
            assertEquals("special_promo", BillingManager.getPaywallId(PaywallActivity.FROM_TABBAR))
            BannerController.isTimed.value = true
            assertEquals("offer_after_main", BillingManager.getPaywallId(PaywallActivity.FROM_TABBAR))
            assertEquals("onboarding", BillingManager.getPaywallId(PaywallActivity.FROM_ONBOARDING_INSIDE))
            assertEquals("stars_main", BillingManager.getPaywallId(PaywallActivity.FROM_STARS_BALANCE))
        } finally {
            BannerController.bannersVisible.value = false
            BannerController.isTimed.value = false
            FBConfig.specialPromo.value = false
        }
    }

    @Test
    fun aUserWhoBoughtNothingIsNotProAndGetsThePaywall() {
        val events = ArrayList<String>()
        BillingManager(app).loadPurchasedItems(object : BillingManager.IOnPurchasesItemsLoaded {
            override fun onIsProUser() { events += "pro" }
            override fun onExpiredSubscription(isYearlyPlan: Boolean) { events += "expired" }
            override fun onNoSubscription() { events += "none" }
            override fun onSubscriptionAvailable(purchaseOptions: Map<BillingManager.SubscriptionType, ProductDetails?>) { events += "offers" }
            override fun onPurchasesLoaded() { events += "loaded" }
        })
        settle(1)
        assertEquals(listOf("none", "loaded"), events)
        assertFalse(ProStatus.isPro.value)
        assertFalse(Products.PRODUCTS.isSubscribed())
        assertFalse(Products.PRODUCTS.getProductYear().isPurchased)

        val hub = Robolectric.buildActivity(Activity::class.java).create().get()
        PaywallActivity.start(hub, PaywallActivity.FROM_COURSES)
        assertEquals(PaywallActivity::class.java.name, shadowOf(hub).nextStartedActivity?.component?.className)
        // a guest asking for stars is sent to log in first
        PaywallActivity.start(hub, PaywallActivity.FROM_STARS_BALANCE)
        assertEquals(AccountActivity::class.java.name, shadowOf(hub).nextStartedActivity?.component?.className)
    }

    @Test
    fun aPurchaseTheStoreDidNotConfirmIsNoTrialAndNoCheckIsScheduled() = runBlocking {
        installed()
        val trial = api.checkTrial(GooglePayment(Products.PRODUCTS.ANNUAL_PRODUCT_ID, "token-of-no-purchase"))
        assertNull(trial.error)
        assertEquals(false, trial.value)

        TrialCheckWorker.checkTrial(app)
        assertTrue(androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("payment_success").get().isEmpty())
    }

    @Test
    fun theSettingsRestoreFindsNoPurchaseAndManageAndCancelOpenTheStoresSubscriptions() {
        signIn()
        val hub = launch(HubActivityV2::class.java)
        settle()
        hub.navigationActions.openSettings(0)
        settle(2)
        // the store confirms no purchase here: the restore says so and unlocks nothing
        tap(hub, "Restore purchases")
        settle(2)
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertFalse(NavigationHelper.boughtState.value)

        tap(hub, "Manage subscription")
        assertEquals(SUBSCRIPTIONS, shadowOf(hub).nextStartedActivity?.data.toString())
        // a cancel asks why first; the store's page opens once a reason is sent
        tap(hub, "Cancel subscription")
        val why = shadowOf(app).latestPopupWindow
        assertTrue(why.isShowing)
        assertNull(shadowOf(hub).nextStartedActivity)
        for (text in listOf("Too expensive", "Send"))
            ArrayList<View>().also { why.contentView!!.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single().performClick().also { settle(1) }
        settle(2)
        assertEquals(SUBSCRIPTIONS, shadowOf(hub).nextStartedActivity?.data.toString())
        // the UI kit's click guard keeps the last click's time in a static: none for the next class
        Class.forName("gartevo.sketchar.view.DebouncedClickListener").getDeclaredField("lastTimeClicked").apply { isAccessible = true }.setLong(null, 0L)
    }

    private companion object {
        const val SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions"
    }
}
