// Stand-in for HUAWEI IAP (com.huawei.hms:iap), which no registry serves.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
