// Stand-in for HUAWEI IAP (com.huawei.hms:iap), which no registry serves.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final String inAppSignature;

    OwnedPurchasesResult(List<String> inAppPurchaseDataList, String inAppSignature) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    /**
     * A single String here; HUAWEI IAP returns a List, one signature per purchase.
     */
    public String getInAppSignature() {
        return inAppSignature;
    }
}
