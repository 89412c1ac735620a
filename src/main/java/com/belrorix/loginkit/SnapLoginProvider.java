/*
 * Lazily builds one shared LoginKitComponent and hands out the LoginService it provides. get
 * creates or reuses the component under the class lock, then asks its provider for the service
 * outside that lock. The version stamped on the kit event factory matches getVersion.
 */
package com.belrorix.loginkit;

import android.content.Context;

import com.belrorix.corekit.SnapKitComponent;
import com.belrorix.corekit.SnapKitFactory;
import com.belrorix.corekit.metrics.models.SnapKitInitType;
import com.belrorix.loginkit.internal.LoginKitComponent;

public class SnapLoginProvider {

    public static LoginKitComponent loginComponent;

    private static LoginKitComponent getLoginComponent(Context context) {
        // Called only from get, which holds the class lock, so concurrent first calls cannot build
        // two components.
        if (loginComponent == null) {
            SnapKitComponent snapKitComponent = SnapKitFactory.create(context, SnapKitInitType.INIT_TYPE_FEATURE).component;
            snapKitComponent.kitEventFactory().kitVariantVersion = "2.1.0";
            new LoginKitComponent.LoginKitBuilder(null);
            loginComponent = new LoginKitComponent(snapKitComponent, null);
        }
        return loginComponent;
    }


    public static LoginService get(Context context) {
        LoginKitComponent component;
        synchronized (SnapLoginProvider.class) {
            component = getLoginComponent(context);
        }
        return (LoginService) component.loginServiceProvider.get();
    }

    public static String getVersion() {
        return "2.1.0";
    }
}
