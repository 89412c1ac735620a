/*
 * Sells subscriptions through Huawei In-App Purchases. onCreate checks the IAP environment, loads
 * prices for three subscription ids, and then loads the user's owned purchases; the overridden buy
 * methods each send one product id into gotoPay. gotoPay asks IAP for a purchase intent and opens
 * the payment page, or, when IAP reports that sign-in is needed, opens the sign-in resolution with
 * a request code for that product. onActivityResult maps those request codes back to the matching
 * buy method to retry, and for the payment page records the bought product and finishes. Purchase
 * state is shared through the Products.PRODUCTS object, and onResume closes the screen once it
 * reports unlocked.
 */
package gartevo.sketchar.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import butterknife.BindView;

import com.eltenix.dtdwrapper.DTDWrapperAnalytics;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.view.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Huawei store variant of BuyProVersionActivity: it implements buyMonth, buyYear and
 * buyHolidayYear, reads the parent's selectedBuyType and sets its setupisOk.
 */
public class BuyAppGalleryStoreActivity extends BuyProVersionActivity {
    @BindView(R.id.bottom_block)
    View buyLifetimeBlock;
    /**
     * SharedPreferences key that remembers, across launches, that an annual subscription was seen
     * in its trial period; it is set and read only in loadPurchasedItemsAppGallery.
     */
    private static final String EXTRA_WAS_TRIAL = "extra_trial";
    private static final String TAG = "IapRequestHelper";
    /**
     * Request code for the payment page opened from gotoPay. onActivityResult tells it apart from
     * the sign-in retry codes 1111, 2222 and 3333, so it must not equal any of them.
     */
    public static final int REQ_CODE_BUY = 4005;

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch turns
     * absence into false rather than an error.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the owned-purchases query for one price type; loadPurchasedItemsAppGallery passes the
     * subscription type.
     */
    public static OwnedPurchasesReq createGetPurchaseReq(int type) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        return req;
    }

    /**
     * Requests details for the three subscription ids sold here, which are also the ids the buy
     * methods pass to gotoPay; a product left out of this list gets no price from loadPrices.
     */
    private ProductInfoReq createProductInfoReq() {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
        ArrayList<String> productIdList = new ArrayList<>();
        productIdList.add("tech.sketchar.subscription.v2");
        productIdList.add("tech.sketchar.subscription.annual");
        productIdList.add("tech.sketchar.subscription.annual.holiday");
        req.setProductIds(productIdList);
        return req;
    }

    /**
     * priceType must match how the product is registered, and every caller here passes
     * IN_APP_SUBSCRIPTION.
     */
    private PurchaseIntentReq createPurchaseIntentReq(int priceType, String productId) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload("test");
        return req;
    }

    /**
     * createPurchaseIntent returns a task, and its listeners run later. Inside them context is
     * cast to both BaseActivity and BuyProVersionActivity, so the caller must pass an activity of
     * both kinds; each caller here passes this.
     */
    private void gotoPay(final Activity context, final String productId, final int priceType) {
        L.i(TAG, "call createPurchaseIntent");
        Task<PurchaseIntentResult> task = Iap.getIapClient(context).createPurchaseIntent(createPurchaseIntentReq(priceType, productId));
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                ((BaseActivity) context).sendPurchaseEvent("purchase_trial_activated", ((BuyProVersionActivity) context).selectedBuyType);
                // Maps the product id to an analytics label: the v2 id gives month, the annual id
                // gives year, and any other id, including the holiday id, gives
                // year_special_offer. These events are sent before the result and status are
                // checked below.
                if (productId.equals("tech.sketchar.subscription.v2")) {
                    sendPurchaseEvent("purchase_success", "month");
                } else if (productId.equals("tech.sketchar.subscription.annual")) {
                    sendPurchaseEvent("purchase_success", "year");
                } else {
                    sendPurchaseEvent("purchase_success", "year_special_offer");
                }
                L.i(TAG, "createPurchaseIntent, onSuccess");
                if (result == null) {
                    L.e(TAG, "result is null");
                    return;
                }
                Status status = result.getStatus();
                if (status == null) {
                    L.e(TAG, "status is null");
                    return;
                }
                // you should pull up the page to complete the payment process.
                if (status.hasResolution()) {
                    // hasResolution means IAP supplied a page to show. Starting it with
                    // REQ_CODE_BUY sends the payment outcome to the REQ_CODE_BUY branch of
                    // onActivityResult.
                    try {
                        status.startResolutionForResult(context, REQ_CODE_BUY);
                    } catch (IntentSender.SendIntentException exp) {
                        L.e(TAG, exp.getMessage());
                    }
                } else {
                    L.e(TAG, "intent is null");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                L.e(TAG, e.getMessage());
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                // Only IapApiException carries a status code; any other exception gets the toast
                // alone.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Status status = apiException.getStatus();

                    // 60000 is the code that onActivityResult treats as a user cancel, so it is
                    // reported as purchase_cancelled here too.
                    if (returnCode == 60000) {
                        ((BaseActivity) context).sendPurchaseEvent("purchase_cancelled", ((BuyProVersionActivity) context).selectedBuyType);
                    }
                    L.e(TAG, "createPurchaseIntent, returnCode: " + returnCode);
                    // 60050 is the code that onCreate and loadPrices treat as not signed in. The
                    // resolution shows sign-in, and the retry happens in onActivityResult.
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                // The request code tells onActivityResult which purchase to retry
                                int requestCode = 0;
                                // Example: buyYear fails with 60050, so sign-in starts with code
                                // 1111; when it returns with data, onActivityResult reloads prices
                                // and calls buyYear again. An id not listed here keeps 0, which
                                // onActivityResult does not match, so no retry follows.
                                if (productId.equals("tech.sketchar.subscription.annual")) {
                                    requestCode = 1111;
                                } else if (productId.equals("tech.sketchar.subscription.annual.holiday")) {
                                    requestCode = 2222;
                                } else if (productId.equals("tech.sketchar.subscription.v2")) {
                                    requestCode = 3333;
                                }
                                // Passes the outer activity, so the result arrives in this class's
                                // onActivityResult whatever context was given.
                                status.startResolutionForResult(BuyAppGalleryStoreActivity.this, requestCode);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored for every request code, so neither a retry nor finish
        // happens.
        if (data == null) {
            return;
        }
        if (requestCode ==1111) {
            resultCode = data.getIntExtra("returnCode", 1);

            // Prices are reloaded before buyYear starts a new purchase intent. Both calls are
            // asynchronous, and nothing orders their completion.
            loadPrices(Iap.getIapClient(this));
            buyYear();
        } else if (requestCode ==2222) {
            buyHolidayYear();
        } else if (requestCode ==3333) {
            buyMonth();
        } else if (requestCode == REQ_CODE_BUY) {
            // Parses the payment page's result Intent; its return code picks the branch below.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // User cancel payment.
                    sendPurchaseEvent("purchase_cancelled", selectedBuyType);
                    break;
                // 0 marks a completed payment. The purchase data JSON gives the product id, which
                // is recorded before any analytics call.
                case 0:
                    try {
                        JSONObject jsonObject = new JSONObject(purchaseResultInfo.getInAppPurchaseData());
                        String productId = jsonObject.getString("productId");
                        // Recording happens before orderId, price and currency are read, so a JSON
                        // error in those fields still keeps the purchase but skips the payment
                        // analytics; an error reading productId skips both.
                        Products.PRODUCTS.updatePurchase(productId);
                        if (productId.equals("tech.sketchar.subscription.v2")) {
                            sendPurchaseEvent("purchase_success", "month");
                        } else if (productId.equals("tech.sketchar.subscription.annual")) {
                            sendPurchaseEvent("purchase_success", "year");
                        } else {
                            sendPurchaseEvent("purchase_success", "year_special_offer");
                        }
                        // The price field is divided by 100, so a price of 1799 is reported as
                        // 17.99.
                        DTDWrapperAnalytics.INSTANCE.subscriptionPayment(
                                jsonObject.getString("orderId"),
                                jsonObject.getLong("price")/ 100.0f,
                                productId,
                                jsonObject.getString("currency"));
                    } catch (JSONException exp) {
                        exp.printStackTrace();
                    }

                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    break;
                default:
                    break;
            }
            // Runs for every return code, including cancel and unknown codes, so the screen closes
            // whenever the payment page returns data.
            finish();
        }
    }

    /**
     * Each buy method passes one fixed id. That id must appear in createProductInfoReq and in
     * gotoPay's request-code mapping, or it gets no price or no sign-in retry.
     */
    @Override
    void buyMonth() {
        gotoPay(this, "tech.sketchar.subscription.v2", IapClient.PriceType.IN_APP_SUBSCRIPTION);
    }

    @Override
    void buyYear() {
        gotoPay(this, "tech.sketchar.subscription.annual", IapClient.PriceType.IN_APP_SUBSCRIPTION);
    }

    @Override
    void buyHolidayYear() {
        gotoPay(this, "tech.sketchar.subscription.annual.holiday", IapClient.PriceType.IN_APP_SUBSCRIPTION);
    }

    /**
     * Fetches product details, fills Products.PRODUCTS, refreshes the shown prices, marks setup
     * done and then loads owned purchases.
     */
    private void loadPrices(IapClient iapClient) {
        Task<ProductInfoResult> task = iapClient.obtainProductInfo(createProductInfoReq());
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                L.i(TAG, "getSkuDetail, success");
                if (result == null) {
                    return;
                }
                L.i(TAG, "getSkuDetail, success not null");
                // An empty list leaves prices unset and setupisOk unchanged, and loads no
                // purchases.
                if (!result.getProductInfoList().isEmpty()) {
                    L.i(TAG, "getSkuDetail, success not null " + result.getProductInfoList());
                    for (ProductInfo product : result.getProductInfoList()) {
                        Products.PRODUCTS.addProduct(
                                product.getProductId(),
                                product.getPrice(),
                                product.getCurrency(),
                                product.getMicrosPrice(),
                                product.getCurrency(),
                                product.getSubSpecialPrice(),
                                false);
                        L.i(TAG, "getSkuDetail " + product.getProductId() + product.getPrice() + product.getCurrency() + product.getMicrosPrice() + product.getCurrency() + product.getSubSpecialPrice());
                    }
                    // updatePrice runs after every product has been added, and setupisOk is set
                    // only after that.
                    updatePrice();
                    setupisOk = true;
                    loadPurchasedItems(BuyAppGalleryStoreActivity.this);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                L.e(TAG, e.getMessage());
                // Picks the toast: 60050 asks the user to sign in, other IAP errors show their
                // message, and any other exception shows a generic text.
                boolean isNeedLogin = false;
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    if (returnCode == 60050) {
                        isNeedLogin = true;
                    }
                }
                if (isNeedLogin) {
                    Toast.makeText(BuyAppGalleryStoreActivity.this, "Please sign in to HUAWEI ID.", Toast.LENGTH_SHORT).show();
                } else if (e instanceof IapApiException) {
                    Toast.makeText(BuyAppGalleryStoreActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BuyAppGalleryStoreActivity.this, "error", Toast.LENGTH_SHORT).show();
                }
                // Any price-loading failure closes the screen. onCreate's environment check
                // behaves differently: when sign-in is needed it keeps the screen open with forced
                // prices.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prices load only after isEnvReady succeeds, so while the IAP environment is not ready,
        // loadPrices is never called from here.
        Task<IsEnvReadyResult> isEnvReadyTask = Iap.getIapClient(this).isEnvReady();

        isEnvReadyTask.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult isEnvReadyResult) {
                loadPrices(Iap.getIapClient(BuyAppGalleryStoreActivity.this));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Forced prices and setupisOk are applied only for a 60050 failure whose status
                // has a resolution; every other failure leaves prices unloaded. The resolution
                // itself is not started here.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    if (returnCode == 60050) {
                        // Not signed in: show fallback prices so the screen stays usable
                        if (status.hasResolution()) {
                            updatePriceForce("~EUR 4.59", "~EUR 17.99", String.format("%s / ~%s ( ~%s%s/%s)", getString(R.string.purchase_yearly_title), "EUR 25.99", "2.16", "EUR", getString(R.string.purchase_month_title)));
                            setupisOk = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Static, so other activities can refresh owned subscriptions. The callback gets true after a
     * successful query, and false when the com.huawei.hwid package is missing or the query fails.
     */
    public static void loadPurchasedItemsAppGallery(final BaseActivity activity, final BuyGooglePlayActivityV2.onPlayStoreResult callback) {
        if (isPackageInstalled("com.huawei.hwid", activity.getPackageManager())) {
            L.i(TAG, "call getPurchase");

            Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(createGetPurchaseReq(IapClient.PriceType.IN_APP_SUBSCRIPTION));
            task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    if (result == null) {
                        L.i(TAG, "result is null");
                        return;
                    }
                    L.i(TAG, "getPurchases, success " + result.getInAppPurchaseDataList().size());

                    List<String> inAppPurchaseDataList;
                    String inAppSignature;
                    inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    inAppSignature = result.getInAppSignature();
                    // Each entry is a JSON string. A malformed entry is caught and skipped, so it
                    // stops neither the other entries nor the callback.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        try {
                            JSONObject jsonObject = new JSONObject(inAppPurchaseDataList.get(i));
                            String productId = jsonObject.getString("productId");
                            L.i(TAG, "getPurchases, success " + productId);
                            L.i(TAG, "getPurchases, " + inAppPurchaseDataList.get(i));
                            // Trial tracking covers only the annual id. Example: a load with
                            // trialFlag 1 stores EXTRA_WAS_TRIAL true; a later load with trialFlag
                            // 0 and subIsvalid true finds that flag and sends the trial-end event.
                            // The flag is not cleared here, so the event is sent again on each
                            // later load while those values hold.
                            if (productId.equals("tech.sketchar.subscription.annual")) {
                                boolean isTrialNow = jsonObject.getString("trialFlag").equals("1");
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                L.i(TAG, "getPurchases, isTrialNow " + isTrialNow);
                                if (sharedPreferences.getBoolean(EXTRA_WAS_TRIAL, false) && !isTrialNow && jsonObject.getBoolean("subIsvalid")) {
                                    L.i(TAG, "getPurchases, trial ended!");
                                    activity.sendPurchaseEventTrialEnd("purchase_success", productId);
                                } else if (isTrialNow) {
                                    sharedPreferences.edit().putBoolean(EXTRA_WAS_TRIAL, true).apply();
                                }
                            }
                            // Only a valid subscription unlocks; an invalid entry is read but not
                            // recorded.
                            if (jsonObject.getBoolean("subIsvalid")) {
                                Products.PRODUCTS.updatePurchase(productId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called once after the loop whatever the entries held, so true means the
                    // query succeeded, not that anything was bought.
                    callback.onSetupResult(true);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        int returnCode = ((IapApiException) e).getStatusCode();
                        L.i(TAG, "getPurchase, returnCode: " + returnCode);
                        e.printStackTrace();
                    } else {
                        L.e(TAG, e.getMessage());
                    }
                    callback.onSetupResult(false);
                }
            });
        } else {
            Toast.makeText(activity, "Please install HUAWEI ID.", Toast.LENGTH_SHORT).show();
            callback.onSetupResult(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a purchase recorded while the screen was away closes it on
        // return. isOk is ignored; only Products.PRODUCTS decides.
        loadPurchasedItems(this, new BuyGooglePlayActivityV2.onPlayStoreResult() {
            @Override
            public void onSetupResult(boolean isOk) {
                if (Products.PRODUCTS.isUnlocked()) {
                    onBackPressed();
                }
            }

            @Override
            public void onPricesLoaded() {
            }
        });
    }
}
