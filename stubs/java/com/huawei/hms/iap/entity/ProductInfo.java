// Stand-in for HUAWEI IAP (com.huawei.hms:iap), which no registry serves.
// A product as HUAWEI IAP describes it; the stand-in never receives one.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;
    private final String price;
    private final long microsPrice;
    private final String currency;
    private final String subSpecialPrice;

    ProductInfo(String productId, String price, long microsPrice, String currency, String subSpecialPrice) {
        this.productId = productId;
        this.price = price;
        this.microsPrice = microsPrice;
        this.currency = currency;
        this.subSpecialPrice = subSpecialPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }
}
