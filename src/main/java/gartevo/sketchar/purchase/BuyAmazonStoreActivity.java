/*
 * Overrides the three purchase hooks of BuyProVersionActivity with empty bodies.
 */
package gartevo.sketchar.purchase;

public class BuyAmazonStoreActivity extends BuyProVersionActivity {

    @Override
    void buyMonth() {

    }

    @Override
    void buyYear() {

    }

    @Override
    void buyHolidayYear() {

    }
}
