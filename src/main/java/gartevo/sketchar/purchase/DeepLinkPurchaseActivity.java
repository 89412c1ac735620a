/*
 * On creation, opens the paywall for a result with request code 1001 and source extra 15, unless
 * boughtState already reports a purchase.
 */
package gartevo.sketchar.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import gartevo.sketchar.NavigationHelper;

public class DeepLinkPurchaseActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The unboxing cast needs boughtState to hold a Boolean; a null value would throw here.
        if (!(boolean) NavigationHelper.boughtState.getValue())
        {
            Intent activity_intent = new Intent(DeepLinkPurchaseActivity.this, PaywallActivity.class);
            activity_intent.putExtra("extra_from", 15);
            startActivityForResult(activity_intent, 1001);
        }

    }
}
