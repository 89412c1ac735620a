// Stand-in for HUAWEI IAP (com.huawei.hms:iap), which no registry serves.
// There is no HMS Core here: every IAP call fails with IapApiException (ORDER_STATE_FAILED, no
// resolution), so nothing can be bought and no purchase is ever found.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public final class Iap {
    /** OrderStatusCode.ORDER_STATE_FAILED */
    static final int ORDER_STATE_FAILED = -1;

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient() {
            @Override
            public Task<IsEnvReadyResult> isEnvReady() {
                return unavailable();
            }

            @Override
            public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
                return unavailable();
            }

            @Override
            public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
                return unavailable();
            }

            @Override
            public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
                return unavailable();
            }

            @Override
            public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
                // Ignores the intent and always reports a failed order with null purchase data and
                // signature, whereas HUAWEI IAP reads the purchase result that the payment screen
                // returned.
                return new PurchaseResultInfo(ORDER_STATE_FAILED, null, null);
            }
        };
    }

    private static <T> Task<T> unavailable() {
        return Tasks.fromException(new IapApiException(new Status(ORDER_STATE_FAILED, "HUAWEI IAP is not available: no HMS Core")));
    }
}
