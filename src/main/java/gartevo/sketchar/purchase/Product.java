/*
 * Holds one store item's price, purchase flag and subscription details, built by overloads that
 * each fill a different subset of fields for a given billing source. The period data lives in two
 * parallel sets, the Play fields and the plain ones, and BaseActivity.isPlayVersion selects which
 * set hasTrialPeriod and getSubscriptionPeriod read. Equality and hashing depend on sku alone.
 */
package gartevo.sketchar.purchase;

import com.adapty.models.AdaptyPaywallProduct;

import java.math.BigDecimal;

import gartevo.sketchar.application.BaseActivity;

public class Product {
    String sku;
    String priceString;
    double price;
    double introPrice;
    boolean purchased;
    String No;
    String currencyCode;
    String currencyUnit;
    String subscriptionDuration;
    String subscriptionDurationPlay;
    String freeTrialPeriod;
    String freeTrialPeriodPlay;


    public String getIntroPriceString() {
        return introPriceString;
    }

    /**
     * Set only by the Adapty constructor and the micros constructor that takes it; null after any
     * other overload.
     */
    String introPriceString;

    /**
     * Fills only the non-Play period fields; the last argument is ignored and price is taken as
     * already in currency units.
     */
    public Product(String sku, String priceString, String currencyCode, double price, String currencyUnit, boolean purchased, String freeTrialPeriod, String subscriptionDuration, String ignored) {
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.priceString = priceString;
        this.price = price;
        this.purchased = purchased;
        this.currencyUnit = currencyUnit;
        this.freeTrialPeriod = freeTrialPeriod;
        // Any period other than YEAR, WEEK or MONTH, for example "DAY", is stored as WEEK; a null
        // period makes this switch throw NullPointerException.
        switch (subscriptionDuration) {
            case "YEAR":
                this.subscriptionDuration = "YEAR";

                break;
            case "WEEK":
                this.subscriptionDuration = "WEEK";

                break;
            case "MONTH":
                this.subscriptionDuration = "MONTH";

                break;
            default:
                this.subscriptionDuration = "WEEK";

        }
    }

    /**
     * Leaves every period field null, so hasTrialPeriod is false and getSubscriptionPeriod returns
     * null in either mode.
     */
    public Product(String sku, String priceString, String currencyCode, double price, String currencyUnit, boolean purchased) {
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.priceString = priceString;
        this.price = price;
        this.purchased = purchased;
        this.currencyUnit = currencyUnit;
    }

    /**
     * Fills only the Play period fields; the Adapty price argument is not read, and purchased is
     * assigned twice, with b deciding the final value.
     */
    public Product(AdaptyPaywallProduct.Price price, String sku, String priceString, String currencyCode, BigDecimal currencyDoublePrice, String currencyUnit, String introPriceString, String subscriptionDurationPlay, String freeTrialPeriodPlay, boolean b) {
        this.purchased = false;
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.priceString = priceString;
        // doubleValue may round the BigDecimal, so price can differ slightly from the exact
        // decimal amount.
        this.price = currencyDoublePrice.doubleValue();
        this.purchased = b;
        this.currencyUnit = currencyUnit;
        this.subscriptionDurationPlay = subscriptionDurationPlay;
        this.freeTrialPeriodPlay = freeTrialPeriodPlay;
        this.introPriceString = introPriceString;


    }


    /**
     * Argument order differs from the first overload: the ignored string comes before
     * freeTrialPeriod and subscriptionDuration, and the period is stored without normalizing it to
     * YEAR, WEEK or MONTH.
     */
    public Product(String sku, String priceString, String currencyCode, long priceMicros, String currencyUnit, boolean purchased, String ignored, String freeTrialPeriod, String subscriptionDuration) {
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.priceString = priceString;
        // Micros become currency units, for example 4990000 becomes 4.99.
        this.price = priceMicros / 1e6;
        this.purchased = purchased;
        this.currencyUnit = currencyUnit;
        this.freeTrialPeriod = freeTrialPeriod;
        this.subscriptionDuration = subscriptionDuration;

    }

    /**
     * Price stays 0.0 and currency fields stay null.
     */
    public Product(String sku, String priceString, boolean purchased) {
        this.sku = sku;
        this.priceString = priceString;
        this.purchased = purchased;
    }

    public Product(String sku, String priceString, String currencyCode, long priceMicros, String currencyUnit, boolean purchased, String introPriceString) {
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.priceString = priceString;
        this.price = priceMicros / 1e6;
        this.purchased = purchased;
        this.currencyUnit = currencyUnit;
        this.introPriceString = introPriceString;

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Product)) {
            return false;
        }
        Product other = (Product) obj;
        // Throws NullPointerException when this sku is null; a null sku on the other product just
        // gives false.
        return sku.equals(other.getSku());
    }

    @Override
    public int hashCode() {
        // Derived only from sku, so products equal under equals always share a hash.
        return sku.hashCode() + 37;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceString() {
        return priceString;
    }

    public double getPrice() {
        return price;
    }

    public Boolean hasTrialPeriod() {
        if (BaseActivity.isPlayVersion) {
            // A trial counts only when the period is non-null, not "0" and not empty: "P3D" gives
            // true, "0" gives false.
            return freeTrialPeriodPlay != null && !freeTrialPeriodPlay.equals("0") && !freeTrialPeriodPlay.equals("");
        } else return freeTrialPeriod != null && !freeTrialPeriod.equals("0") && !freeTrialPeriod.equals("");
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String getNo() {
        return No;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public String getSubscriptionPeriod() {
        // Returns the subscription period depending on version
        if (BaseActivity.isPlayVersion) {
            return subscriptionDurationPlay;
        } else return subscriptionDuration;
    }

}
