// Stand-in for HUAWEI IAP (com.huawei.hms:iap), which no registry serves.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoReq {
    private int priceType;
    private List<String> productIds = new ArrayList<>();

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
