/*
 * Connects to Google Play Billing through one static BillingClient, loads subscription prices,
 * launches purchase flows and records owned purchases in Products.PRODUCTS. init builds the client
 * with a purchase-update listener and reports the connection outcome through onPlayStoreResult.
 * onCreate and loadPurchasedItemsPlay both call init, and once setup succeeds they query SKU
 * details or existing purchases. The static client is shared state: each init call replaces it,
 * and the buy and price methods use whichever client was built last. Each buy first fetches an
 * account id from DTDAnalytics asynchronously, then launches billing with SkuDetails held by
 * Products.PRODUCTS, which loadPrices fills through addProduct.
 */
package gartevo.sketchar.purchase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.eltenix.analytics.external.analytics.DTDAnalytics;
import com.eltenix.dtdwrapper.DTDWrapperAnalytics;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.server.service.ServiceGenerator;
import gartevo.sketchar.view.L;

public class BuyGooglePlayActivityV2 extends BuyProVersionActivity {
    /**
     * Callback pair used for setup and loading; onSetupResult carries whether the connection or
     * query succeeded, and onPricesLoaded signals that data is ready.
     */
    public interface onPlayStoreResult {
        void onSetupResult(boolean setupisOk);
        void onPricesLoaded();
    }
    protected int trialDays = 3;
    /**
     * Shared by every instance and by the static methods; the listeners in init read this field
     * when they fire, so they use the latest client rather than the one they were created with.
     */
    private static BillingClient billingClient;

    /**
     * Only the PURCHASED state counts: a pending purchase neither marks its sku as owned nor gets
     * acknowledged, and the acknowledge response is ignored.
     */
    static void handlePurchase(Purchase purchase, BillingClient billingClient){
        L.d("PlayBillind", "handlePurchase,"+purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Products.PRODUCTS.updatePurchase(purchase.getSku());
            // Play refunds purchases left unacknowledged for three days, so any purchase not yet
            // acknowledged is acknowledged here by its token.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                    }
                });
            }
        }
    }
    /**
     * Builds and connects a new client, overwriting the static field, and reports the setup result
     * to the caller; context must be a BuyProVersionActivity because the purchase listener casts
     * it.
     */
    private static BillingClient init(Context context, onPlayStoreResult result){
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                L.d("PlayBillind", "onPurchasesUpdated,"+billingResult.getResponseCode());
                // A purchase batch is processed only when the code is OK and a list is present;
                // each purchase is handled, reported as a success event and sent to subscription
                // analytics.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase, billingClient);
                        ((BaseActivity)context).sendPurchaseEvent("purchase_success",((BuyProVersionActivity)context).selectedBuyType);
                        Product product;
                        // Only the monthly sku maps to the month product; any other sku, including
                        // the holiday annual one, reports the regular yearly product's price and
                        // currency.
                        if(purchase.getSku().equals("tech.sketchar.subscription.v2")) product = Products.PRODUCTS.getProductMonth();
                        else product = Products.PRODUCTS.getProductYear();
                        DTDWrapperAnalytics.INSTANCE.subscriptionPayment(purchase.getOrderId(),
                                product.price, purchase.getSku() , product.currencyCode );
                    }
                    // The screen closes after a successful batch only when the listener's context
                    // is this purchase activity.
                    if(context instanceof BuyGooglePlayActivityV2){
                        ((BuyGooglePlayActivityV2)context).finish();
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    L.d("PlayBillind", "onPurchasesUpdated,"+billingResult.getResponseCode());
                    ((BaseActivity)context).sendPurchaseEvent("purchase_cancelled",((BuyProVersionActivity)context).selectedBuyType);
                }
            }
        };

        // Pending purchases are enabled, so updates may carry purchases in the PENDING state,
        // which handlePurchase skips.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        BillingClientStateListener callback = new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                L.d("PlayBillind", "onBillingServiceDisconnected");
                result.onSetupResult(false);
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                L.d("PlayBillind", "onBillingSetupFinished,"+billingResult.getResponseCode());
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    result.onSetupResult(true);
                }else {
                    result.onSetupResult(false);
                }
            }
        };
        // startConnection returns before setup finishes, so the client is usable only after
        // onSetupResult(true) arrives.
        billingClient.startConnection(callback);
        return billingClient;
    }
    @Override
    void buyHolidayYear() {
        // The flow starts only once DTDAnalytics delivers the account id, so the purchase sheet
        // opens asynchronously.
        DTDAnalytics.INSTANCE.getObfuscatedAccountId(s -> launchHolidayYearFlow( s));
    }
    /**
     * Returns Unit so it fits the Kotlin lambda passed above; uses the holiday annual product's
     * SkuDetails.
     */
    private Unit launchHolidayYearFlow(String obfuscatedAccountId) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setSkuDetails(Products.PRODUCTS.getProductYearH().getSkuDetails())
                .build();
        billingClient.launchBillingFlow(this, billingFlowParams);
        return null;
    }

    @Override
    void buyYear() {
        DTDAnalytics.INSTANCE.getObfuscatedAccountId(s -> launchYearFlow( s));
    }
    private Unit launchYearFlow(String obfuscatedAccountId) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setSkuDetails(Products.PRODUCTS.getProductYear().getSkuDetails())
                .build();
        billingClient.launchBillingFlow(this, billingFlowParams);
        return null;
    }

    @Override
    void buyMonth() {
        DTDAnalytics.INSTANCE.getObfuscatedAccountId(s -> launchMonthFlow(s));
    }

    private Unit launchMonthFlow(String obfuscatedAccountId) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setSkuDetails(Products.PRODUCTS.getProductMonth().getSkuDetails())
                .build();
        // The launch result is only passed to L.d; the purchase outcome itself arrives later
        // through the listener set in init.
        BillingResult response = billingClient.launchBillingFlow(this, billingFlowParams);
        L.d("PlayBillind", "buyMonth,"+response.getResponseCode());
        return null;
    }

    /**
     * Restores owned items at startup: connects, reads cached purchases for one-time items and
     * subscriptions, and reports through result.
     */
    public static void loadPurchasedItemsPlay(BaseActivity activity, onPlayStoreResult result) {
        init(activity, new onPlayStoreResult() {
            @Override
            public void onSetupResult(boolean setupisOk) {
                if(setupisOk){
                    // Among one-time purchases, only an acknowledged proversion sku is recorded;
                    // other in-app skus are ignored.
                    Purchase.PurchasesResult query = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if(query.getPurchasesList() != null){
                        for (Purchase p : query.getPurchasesList()) {
                            L.d("PlayBillind", "purchase found,"+p.getOriginalJson());
                            if(p.isAcknowledged()) {
                                if (p.getSku().equals("tech.sketchar.proversion")) {
                                    Products.PRODUCTS.updatePurchase(p.getSku());
                                }
                            }
                        }
                    }
                    // Every acknowledged subscription, whatever its sku, is marked owned and
                    // handed to the native layer with its token.
                    query = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if(query.getPurchasesList() != null){
                        List<String> subsArr = new ArrayList<>();
                        for (Purchase p : query.getPurchasesList()) {
                            L.d("PlayBillind", "purchase found,"+p.getOriginalJson());
                            if(p.isAcknowledged()) {
                                Products.PRODUCTS.updatePurchase(p.getSku());
                                try {
                                    PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                    // Hands CVJNINative.putPurchase the token, the app version
                                    // code, the server base URL and the cache path; if the package
                                    // lookup fails the error is only printed and the JSON is still
                                    // collected.
                                    CVJNINative.putPurchase(p.getPurchaseToken(), pInfo.versionCode, ServiceGenerator.BASE_URL, activity.getCacheDir().getPath());
                                }catch (PackageManager.NameNotFoundException e){
                                    e.printStackTrace();
                                }

                                subsArr.add(p.getOriginalJson());
                            }
                        }

                        // Receives the JSON of the acknowledged subscriptions only, which may be
                        // an empty list.
                        DTDWrapperAnalytics.INSTANCE.subscriptionHistory(subsArr);
                    }
                    // Runs even when both purchase lists are null; onPricesLoaded fires before
                    // onSetupResult(true), so callers see the data before the status.
                    result.onPricesLoaded();
                    result.onSetupResult(true);
                }else{
                    result.onSetupResult(false);
                }
            }

            @Override
            public void onPricesLoaded() {
            }
        });
    }
    /**
     * Needs a connected client; queries the three subscription skus and stores each returned
     * SkuDetails in Products.PRODUCTS.
     */
    public void loadPrices(onPlayStoreResult result){
        SkuDetailsResponseListener callback = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                if( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // An OK response with a null or empty list fires neither callback, so the
                    // caller waits with no signal.
                    if(list != null && list.size() > 0) {
                        for (SkuDetails p : list) {
                            L.d("PlayBillind", "price found,"+p);
                            Products.PRODUCTS.addProduct(p);
                        }
                        result.onPricesLoaded();
                        result.onSetupResult(true);
                    }
                }else{
                    result.onSetupResult(false);
                }
            }
        };

        List<String> skuListPro = new ArrayList<>();
        skuListPro.add("tech.sketchar.subscription.v2");
        skuListPro.add("tech.sketchar.subscription.annual");
        skuListPro.add("tech.sketchar.subscription.annual.holiday");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // Specify a list of product IDs.
        params.setSkusList(skuListPro)
                // Specify the SkuType (subscription or item).
                .setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), callback);

        skuListPro.clear();
        skuListPro.add("tech.sketchar.proversion");
        params.setSkusList(skuListPro)
                // Specify the SkuType (subscription or item).
                .setType(BillingClient.SkuType.INAPP);
    }
    /**
     * Asks the Purchases shared instance for current entitlements and restores purchases only when
     * none is active; results and errors of both calls are ignored.
     */
    public static void restoreRevenueCat(){
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                if(purchaserInfo.getEntitlements().getActive().isEmpty()){
                    Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                        @Override
                        public void onReceived(@NonNull PurchaserInfo purchaserInfo) {

                        }

                        @Override
                        public void onError(@NonNull PurchasesError purchasesError) {

                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull PurchasesError purchasesError) {

            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuyGooglePlayActivityV2.init(this, new onPlayStoreResult() {
            @Override
            public void onSetupResult(boolean setupisOk) {
                if(setupisOk) {
                    loadPrices(new onPlayStoreResult() {
                        @Override
                        public void onSetupResult(boolean setupisOk) {
                            BuyGooglePlayActivityV2.this.setupisOk = setupisOk;
                        }

                        @Override
                        public void onPricesLoaded() {
                            updatePrice();
                        }
                    });
                }
            }
            @Override
            public void onPricesLoaded() {
                updatePrice();
            }
        });
    }
}
