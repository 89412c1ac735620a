// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves.
// There is no analytics server here: events are written to the log (tag ElteNix) while tracking is
// allowed and are sent nowhere; the user id, level and player card are kept for this process.
package com.eltenix.core;

import android.content.Context;
import android.util.Log;

import com.eltenix.core.data.consts.AccrualType;
import com.eltenix.core.data.consts.ReferralProperty;
import com.eltenix.core.data.consts.SocialNetwork;
import com.eltenix.core.data.metrics.aggregated.events.CustomEventParams;
import com.eltenix.core.data.metrics.aggregated.progression.params.LocationEventParams;
import com.eltenix.core.utils.log.LogLevel;

import java.util.HashMap;

public final class ElteNix {
    private static final String TAG = "ElteNix";
    private static final String SDK_VERSION = "stand-in";

    private static final Player activePlayer = new Player();
    private static volatile String userId = "";
    private static volatile int currentLevel;
    private static volatile boolean trackingAvailable = true;
    private static volatile LogLevel logLevel = LogLevel.No;

    private ElteNix() {
    }

    /**
     * Only the context's package name is used. appKey and secretKey are ignored, so nothing is
     * registered with or authenticated by a server.
     */
    public static void init(Context context, String appKey, String secretKey) {
        track("init", context.getPackageName());
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setCurrentLevel(int level) {
        currentLevel = level;
    }

    public static void setTrackingAvailability(boolean value) {
        trackingAvailable = value;
    }

    /**
     * The level is kept but never read. track always writes at debug level, so No does not silence
     * the log.
     */
    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Always the fixed SDK_VERSION text, not a release number like the one the SDK reports.
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static Player getActivePlayer() {
        return activePlayer;
    }

    public static void sendBufferedEvents() {
        track("sendBufferedEvents", "nothing buffered: events are not sent");
    }

    public static void realPayment(String orderId, float price, String productId, String currencyCode) {
        track("realPayment", orderId + " " + productId + " " + price + " " + currencyCode);
    }

    public static void inAppPurchase(String purchaseId, String purchaseType, int purchaseAmount, int purchasePrice, String purchaseCurrency) {
        track("inAppPurchase", purchaseId + " " + purchaseType + " " + purchaseAmount + " " + purchasePrice + " " + purchaseCurrency);
    }

    public static void inAppPurchase(String purchaseId, String purchaseType, int purchaseAmount, HashMap<String, Integer> prices) {
        track("inAppPurchase", purchaseId + " " + purchaseType + " " + purchaseAmount + " " + prices);
    }

    public static void startProgressionEvent(String locationName, LocationEventParams params) {
        track("startProgressionEvent", locationName + " " + params);
    }

    public static void endProgressionEvent(String locationName, LocationEventParams params) {
        track("endProgressionEvent", locationName + " " + params);
    }

    public static void currencyAccrual(String currencyName, int currencyAmount, AccrualType accrualType) {
        track("currencyAccrual", currencyName + " " + currencyAmount + " " + accrualType);
    }

    public static void socialNetworkConnect(SocialNetwork socialNetwork) {
        track("socialNetworkConnect", String.valueOf(socialNetwork));
    }

    public static void socialNetworkPost(SocialNetwork socialNetwork, String reason) {
        track("socialNetworkPost", socialNetwork + " " + reason);
    }

    public static void referrer(HashMap<ReferralProperty, String> utmData) {
        track("referrer", String.valueOf(utmData));
    }

    public static void tutorialCompleted(int step) {
        track("tutorialCompleted", String.valueOf(step));
    }

    public static void customEvent(String eventName, CustomEventParams params) {
        track(eventName, String.valueOf(params));
    }

    public static void levelUp(int level) {
        track("levelUp", String.valueOf(level));
    }

    public static void levelUp(int level, HashMap<String, Integer> resources) {
        track("levelUp", level + " " + resources);
    }

    private static void track(String event, String details) {
        if (trackingAvailable) {
            Log.d(TAG, event + ": " + details + " (user " + userId + ", level " + currentLevel + ")");
        }
    }
}
