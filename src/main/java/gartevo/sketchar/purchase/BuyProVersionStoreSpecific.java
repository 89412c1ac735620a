/*
 * Connects this purchase screen to Play Billing. It builds one shared BillingClient, loads
 * subscription and one-time product details into Products.PRODUCTS, starts purchase flows for four
 * subscription plans, and checks owned purchases at startup. Purchase updates arrive in one
 * listener, which marks the product owned, acknowledges it, and asks MainViewModel whether the
 * purchase is a trial to decide which analytics event to send. Trial state is kept in Hawk across
 * runs, so a later startup that finds an acknowledged subscription no longer on trial can send the
 * delayed success event. init must have connected before loadPrices or any buy method uses the
 * static client.
 */
package gartevo.sketchar.purchase;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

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
import com.orhanobut.hawk.Hawk;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.server.query.GooglePayment;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.view.L;

public class BuyProVersionStoreSpecific extends BuyProVersionActivity {
    /**
     * Static, so the static helpers and the instance buy methods share one client; each init call
     * replaces it with a newly built client.
     */
    private static BillingClient billingClient;

    /**
     * Casts context to ViewModelStoreOwner, LifecycleOwner, BaseActivity and
     * BuyProVersionActivity, so context must be a BuyProVersionActivity. If the server reports a
     * trial, it sends the trial event and stores a flag with the sketch id and source for a later
     * success event. Otherwise it sends purchase_success at once. In both cases it then finishes
     * this screen.
     */
    private static void checkTrialAndSendEvent(String sku, String purchaseToken, Context context) {
        SketchARApiKotlin sketchARApiKotlin = new SketchARApiKotlin(context);
        ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) context);
        MainViewModel mainViewModel = viewModelProvider.get(MainViewModel.class);
        mainViewModel.checkIsTrial(sketchARApiKotlin, new GooglePayment(sku, purchaseToken)).observe((LifecycleOwner) context, aBoolean -> {

            if (aBoolean) {

                // Locks on the activity so the event and the three Hawk writes happen as one unit,
                // under the same lock that checkTrialEndedAndSendEvent uses to read and delete
                // these keys.
                synchronized (context) {

                    ((BaseActivity) context).sendPurchaseEvent("purchase_trial_activated", ((BuyProVersionActivity) context).getSelectedBuyType());
                    Hawk.put("purchase_trial_activated", true);
                    // The value is -1 when the launching intent has no sketch id, and it is stored
                    // as is.
                    int sketchId = ((BuyProVersionActivity) context).getIntent().getIntExtra("extra_sketch_id", -1);
                    int from = ((BuyProVersionActivity) context).getFrom();
                    Hawk.put("purchase_trial_activated_sketchid", sketchId);
                    Hawk.put("purchase_trial_activated_from", from);
                }

            } else {
                ((BaseActivity) context).sendPurchaseEvent("purchase_success", ((BuyProVersionActivity) context).getSelectedBuyType());
            }

            if (context instanceof BuyProVersionStoreSpecific) {
                ((BuyProVersionStoreSpecific) context).finish();
            }


        });
    }


    /**
     * Sends nothing while the server still reports a trial. Once it reports no trial and the
     * stored flag is present, the flag and its two related keys are deleted before the event is
     * sent, so each stored trial produces one purchase_success.
     */
    private static void checkTrialEndedAndSendEvent(Purchase purchase, BaseActivity activity) {
        SketchARApiKotlin sketchARApiKotlin = new SketchARApiKotlin(activity);
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        MainViewModel mainViewModel = viewModelProvider.get(MainViewModel.class);
        mainViewModel.checkIsTrial(sketchARApiKotlin, new GooglePayment(purchase.getSku(), purchase.getPurchaseToken())).observe(activity, aBoolean -> {
            if (!aBoolean) {

                synchronized (activity) {

                    if (Hawk.contains("purchase_trial_activated")) {

                        Hawk.delete("purchase_trial_activated");
                        // The -1 defaults match the fallback used when a sketch id is missing at
                        // storage time.
                        int sketchId = Hawk.get("purchase_trial_activated_sketchid", -1);
                        int from = Hawk.get("purchase_trial_activated_from", -1);
                        Hawk.delete("purchase_trial_activated_sketchid");
                        Hawk.delete("purchase_trial_activated_from");


                        // Maps the SKU to a buy type label. Any SKU not listed keeps the empty
                        // string, and the event is still sent with it.
                        String buy_type = "";

                        if (purchase.getSku().equals("tech.sketchar.subscription.v2")) {

                            buy_type = "month";

                        } else if (purchase.getSku().equals("tech.sketchar.subscription.yearly.discount")) {

                            buy_type = "year_speacial_discount";

                        } else if (purchase.getSku().equals("tech.sketchar.subscription.annual")) {
                            buy_type = "year";
                        } else if (purchase.getSku().equals("tech.sketchar.subscription.annual.holiday")) {
                            buy_type = "year_special_offer";
                        }

                        activity.sendPurchaseEvent("purchase_success", buy_type, sketchId, from);
                    }
                }

            }

        });
    }

    /**
     * Only the PURCHASED state is handled. A pending or other state leaves the product unmarked
     * and unacknowledged.
     */
    static void handlePurchase(Purchase purchase, BillingClient billingClient) {
        L.d("PlayBillind", "handlePurchase," + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


            Products.PRODUCTS.updatePurchase(purchase.getSku());

            // Acknowledges only once. The empty listener discards the result, so a failed
            // acknowledgment is neither reported nor retried here.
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
     * Creates the client, sets the update listener and starts the connection. The client is also
     * stored in the static field. The update listener reads that field when an update arrives, so
     * it uses whichever client is current at that moment. Both setup failure and a later
     * disconnect reach listener.onSetupResult(false).
     */
    private static BillingClient init(Context context, onPlayStoreResult listener) {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                L.d("PlayBillind", "onPurchasesUpdated," + billingResult.getResponseCode());
                // A null purchase list with an OK code does nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase, billingClient);
                        checkTrialAndSendEvent(purchase.getSku(), purchase.getPurchaseToken(), context);

                        // Price and currency come from the details that loadPrices added. The
                        // payment report therefore relies on those details having loaded before
                        // the purchase completes.
                        Product product = Products.PRODUCTS.getProduct(purchase.getSku());
                        DTDAnalytics.INSTANCE.subscriptionPayment(purchase.getOrderId(), product.price, purchase.getSku(), product.currencyCode);

                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    L.d("PlayBillind", "onPurchasesUpdated," + billingResult.getResponseCode());
                    ((BaseActivity) context).sendPurchaseEvent("purchase_cancelled", ((BuyProVersionActivity) context).getSelectedBuyType());
                }
            }
        };

        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();


        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                L.d("PlayBillind", "onBillingSetupFinished," + billingResult.getResponseCode());
                // Every non-OK code becomes false; callers see only the boolean.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onSetupResult(true);
                } else {
                    listener.onSetupResult(false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                L.d("PlayBillind", "onBillingServiceDisconnected");
                listener.onSetupResult(false);
            }
        });

        return billingClient;

    }

    /**
     * Restores ownership at startup. After connecting, it reads cached one-time and subscription
     * purchases synchronously, reports tokens through putToken, and then calls onPricesLoaded
     * followed by onSetupResult(true). If setup fails, it reports empty token values and false.
     */
    public static void loadPurchasedItemsSpecific(BaseActivity context, onPlayStoreResult listener) {
        init(context, new onPlayStoreResult() {

            @Override
            public void onSetupResult(boolean ok) {
                if (ok) {

                    Purchase.PurchasesResult purchasesResultInapps = billingClient.queryPurchases("inapp");

                    List<Purchase> purchases = purchasesResultInapps.getPurchasesList();
                    if (purchases != null) {


                        List<String> results = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            L.d("PlayBillind", "purchase found," + purchase.getOriginalJson());

                            // Only an acknowledged purchase of the proversion SKU counts. It is
                            // reported with an empty token and an empty SKU.
                            if (purchase.isAcknowledged() && purchase.getSku().equals("tech.sketchar.proversion")) {
                                Products.PRODUCTS.updatePurchase(purchase.getSku());
                                putToken(context, listener, "", "");
                                results.add(purchase.getOriginalJson());

                            }
                        }
                    }


                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("subs");
                    if (purchasesResult.getPurchasesList() != null) {


                        List<String> results = new ArrayList<>();

                        if (purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList().size() > 0) {
                            for (Purchase purchase : purchasesResult.getPurchasesList()) {

                                L.d("PlayBillind", "purchase found," + purchase.getOriginalJson());

                                // Unacknowledged subscriptions are not marked owned and produce no
                                // token here.
                                if (purchase.isAcknowledged()) {
                                    Products.PRODUCTS.updatePurchase(purchase.getSku());

                                    putToken(context, listener, purchase.getPurchaseToken(), purchase.getSku());
                                    results.add(purchase.getOriginalJson());

                                    // Checks the trial flag under the same activity lock used when
                                    // the flag is written. The final decision is made
                                    // asynchronously by the server check.
                                    synchronized (context) {
                                        if (Hawk.contains("purchase_trial_activated")) {
                                            checkTrialEndedAndSendEvent(purchase, context);
                                        }
                                    }
                                }
                            }
                        }


                        // Empty token values are reported only when both queries returned no
                        // purchases at all. For example, a single unacknowledged subscription
                        // gives a list size of 1, so this report is skipped and the loop above
                        // reports no token either.
                        if ((purchasesResult.getPurchasesList() == null || purchasesResult.getPurchasesList().size() == 0)
                                && (purchasesResultInapps.getPurchasesList() == null || purchasesResultInapps.getPurchasesList().size() == 0)) {
                            putToken(context, listener, "", "");
                        }


                        // Sends the JSON of the acknowledged subscriptions found above. The list
                        // may be empty.
                        DTDAnalytics.INSTANCE.subscriptionHistory(results);

                    }

                    // Callers receive the prices callback before the setup result.
                    listener.onPricesLoaded();

                    listener.onSetupResult(true);
                } else {
                    putToken(context, listener, "", "");
                    listener.onSetupResult(false);
                }
            }

            @Override
            public void onTokenLoaded(boolean ok) {

            }

            @Override
            public void onPricesLoaded() {

            }
        });
    }

    /**
     * Runs two asynchronous queries that share one listener: one for the four subscriptions, one
     * for the one-time proversion product. Each OK response with items adds them to
     * Products.PRODUCTS and calls onPricesLoaded and then onSetupResult(true), so the listener may
     * be called twice. An OK response with no items returns without calling the listener.
     */
    public void loadPrices(onPlayStoreResult listener) {
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (skuDetailsList == null || skuDetailsList.size() == 0) {
                        return;
                    }


                    for (SkuDetails item : skuDetailsList) {
                        L.d("PlayBillind", "price found," + item);
                        Products.PRODUCTS.addProduct(item);
                    }

                    listener.onPricesLoaded();

                    listener.onSetupResult(true);
                } else {
                    listener.onSetupResult(false);
                }

            }
        };


        List<String> listSubs = new ArrayList<String>();
        listSubs.add("tech.sketchar.subscription.v2");
        listSubs.add("tech.sketchar.subscription.annual");
        listSubs.add("tech.sketchar.subscription.annual.holiday");
        listSubs.add("tech.sketchar.subscription.yearly.discount");

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(listSubs).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);

        listSubs.clear();
        listSubs.add("tech.sketchar.proversion");
        builder.setSkusList(listSubs).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);


    }

    protected int trialDays = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a successful connection, loads prices; the price result sets the setup flag and
        // refreshes the displayed prices. If the connection fails, setSetupisOk is never called
        // from here.
        init(this, new BuyProVersionActivity.onPlayStoreResult() {

            @Override
            public void onSetupResult(boolean ok) {
                if (ok) {
                    loadPrices(new BuyProVersionActivity.onPlayStoreResult() {

                        @Override
                        public void onSetupResult(boolean ok) {
                            setSetupisOk(ok);
                        }

                        @Override
                        public void onTokenLoaded(boolean ok) {

                        }

                        @Override
                        public void onPricesLoaded() {
                            updatePrice();
                        }
                    });
                }
            }

            @Override
            public void onTokenLoaded(boolean ok) {
            }

            @Override
            public void onPricesLoaded() {
                updatePrice();
            }
        });

    }

    @Override
    public void buyDiscountYear() {
        // Gets an account id from the analytics SDK through a callback and starts the purchase
        // flow with it.
        DTDAnalytics.INSTANCE.getObfuscatedAccountId((s) -> launchDiscountYearFlow(s));
    }

    /**
     * Returns null as Kotlin Unit to satisfy the callback type. Needs the discount-year details
     * loaded by loadPrices and a connected client.
     */
    private Unit launchDiscountYearFlow(String s) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(s)
                .setSkuDetails(Products.PRODUCTS.getProductYearDiscount().getSkuDetails())
                .build();

        // Launches from this activity; the outcome arrives in the update listener built in init.
        billingClient.launchBillingFlow(BuyProVersionStoreSpecific.this, billingFlowParams);

        return null;
    }

    @Override
    public void buyHolidayYear() {
        DTDAnalytics.INSTANCE.getObfuscatedAccountId((s) -> launchHolidayYearFlow(s));
    }

    private Unit launchHolidayYearFlow(String s) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(s)
                .setSkuDetails(Products.PRODUCTS.getProductYearH().getSkuDetails())
                .build();

        billingClient.launchBillingFlow(BuyProVersionStoreSpecific.this, billingFlowParams);
        return null;
    }

    @Override
    public void buyMonth() {
        DTDAnalytics.INSTANCE.getObfuscatedAccountId((s) -> launchMonthFlow(s));
    }

    private Unit launchMonthFlow(String s) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(s)
                .setSkuDetails(Products.PRODUCTS.getProductMonth().getSkuDetails())
                .build();


        // This is the only buy flow that logs the launch response code.
        BillingResult responseCode = billingClient.launchBillingFlow(BuyProVersionStoreSpecific.this, billingFlowParams);

        L.d("PlayBillind", "buyMonth," + responseCode.getResponseCode());
        return null;
    }

    @Override
    public void buyYear() {
        DTDAnalytics.INSTANCE.getObfuscatedAccountId((s) -> launchYearFlow(s));
    }

    private Unit launchYearFlow(String s) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(s)
                .setSkuDetails(Products.PRODUCTS.getProductYear().getSkuDetails())
                .build();

        billingClient.launchBillingFlow(BuyProVersionStoreSpecific.this, billingFlowParams);
        return null;
    }

    /**
     * Fetches the shared RevenueCat purchaser info. Only when no entitlement is active does it ask
     * RevenueCat to restore purchases. Both the results and any errors are ignored.
     */
    public static void restoreRevenueCat() {
        com.revenuecat.purchases.Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(@NonNull PurchaserInfo info) {
                if (info.getEntitlements().getActive().isEmpty()) {
                    com.revenuecat.purchases.Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                        @Override
                        public void onReceived(@NonNull PurchaserInfo info) {
                        }

                        @Override
                        public void onError(@NonNull PurchasesError error) {
                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
            }
        });
    }
}
