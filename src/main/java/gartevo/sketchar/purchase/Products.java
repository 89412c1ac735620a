package gartevo.sketchar.purchase;

import com.adapty.models.AdaptyPaywallProduct;

import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import gartevo.sketchar.NavigationHelper;

/**
 * The store's products and the purchases the store has confirmed. A product is marked purchased
 * only by updatePurchase, which the billing callbacks call for a purchase the store reports; the
 * app is unlocked while such a purchase (other than stars) is recorded. Nothing is persisted: the
 * purchases are read again from the store on each start and restore.
 */
public enum Products {
    PRODUCTS;

    public final String WEEKLY_PRODUCT_ID = "tech.sketchar.subscription.weekly";
    public final String MONTHLY_PRODUCT_ID = "tech.sketchar.subscription.v2";
    public final String ANNUAL_PRODUCT_ID = "tech.sketchar.subscription.annual";
    public final String BEST_PRODUCT_ID = ANNUAL_PRODUCT_ID;
    static final String ANNUAL_HOLIDAY_PRODUCT_ID = "tech.sketchar.subscription.annual.holiday";
    static final String ANNUAL_DISCOUNT_PRODUCT_ID = "tech.sketchar.subscription.yearly.discount";
    static final String STARS_PREFIX = "tech.sketchar.stars.";

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Set<String> purchased = new LinkedHashSet<>();
    private String purchasedSku;

    /** The product of this sku; a product without price when the store has not listed it yet. */
    public synchronized Product getProduct(String sku) {
        Product product = sku == null ? null : products.get(sku);
        return product != null ? product : new Product(sku == null ? "" : sku, "", purchased.contains(sku));
    }

    public synchronized Product getProductOrNull(String sku) {
        return sku == null ? null : products.get(sku);
    }

    public Product getProductYear() {
        return getProduct(ANNUAL_PRODUCT_ID);
    }

    public Product getProductYearH() {
        return getProduct(ANNUAL_HOLIDAY_PRODUCT_ID);
    }

    public Product getProductYearDiscount() {
        return getProduct(ANNUAL_DISCOUNT_PRODUCT_ID);
    }

    public Product getProductMonth() {
        return getProduct(MONTHLY_PRODUCT_ID);
    }

    public synchronized void addProduct(Product product) {
        product.setPurchased(purchased.contains(product.getSku()));
        products.put(product.getSku(), product);
    }

    /** Registers a product of a paywall with its store price, period, trial period and intro price. */
    public void addProduct(String sku, AdaptyPaywallProduct.Price price, String subscriptionPeriod, String trialPeriod, String introPrice) {
        addProduct(new Product(price, sku, price.getLocalizedString(), price.getCurrencyCode(), price.getAmount(),
                Currency.getInstance(price.getCurrencyCode()).getSymbol(), introPrice, subscriptionPeriod, trialPeriod, false));
    }

    /** Records a purchase of this sku that the store has confirmed. */
    public void updatePurchase(String sku) {
        if (sku == null || sku.isEmpty()) {
            return;
        }
        synchronized (this) {
            purchased.add(sku);
            Product product = products.get(sku);
            if (product != null) {
                product.setPurchased(true);
            }
            if (!sku.startsWith(STARS_PREFIX)) {
                purchasedSku = sku;
            }
        }
        publish();
    }

    public synchronized boolean isPurchased(String sku) {
        return sku != null && purchased.contains(sku);
    }

    /** The last subscription or pro purchase recorded, null when there is none. */
    public synchronized String getPurchasedSku() {
        return purchasedSku;
    }

    public synchronized boolean isUnlocked() {
        return purchasedSku != null;
    }

    public synchronized boolean isSubscribed() {
        return purchasedSku != null && purchasedSku.startsWith("tech.sketchar.subscription");
    }

    synchronized void forgetPurchases() {
        purchased.clear();
        purchasedSku = null;
        for (Product product : products.values()) {
            product.setPurchased(false);
        }
    }

    /** Sends the unlocked state to NavigationHelper.boughtState, whose readers follow it. */
    static void publish() {
        NavigationHelper.boughtState.setValue(PRODUCTS.isUnlocked());
    }

    public static void refresh() {
        publish();
    }

    public static void reload() {
        publish();
    }

    public static void update() {
        publish();
    }

    /**
     * Called after the store reported a purchase: shows the unlocked state of the purchases the
     * store confirmed (updatePurchase), and unlocks nothing by itself.
     */
    public static void unlockAll() {
        publish();
    }

    /** Drops the cached store prices; they are listed again with the next paywall. */
    public static void clearCache() {
        synchronized (PRODUCTS) {
            PRODUCTS.products.clear();
        }
        publish();
    }

    public static final class ProductsHelper {
        private ProductsHelper() {
        }

        public static void refresh() {
            Products.refresh();
        }

        /** On sign-out: forgets the purchases; the next store query records the account's own again. */
        public static void clearPurchases() {
            PRODUCTS.forgetPurchases();
            publish();
        }
    }
}
