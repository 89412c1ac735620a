package gartevo.sketchar.ad;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import gartevo.sketchar.base.NetworkUtils;
import gartevo.sketchar.view.L;

/**
 * Wraps IronSource rewarded video and forwards its events to one RewardListener; setListener must
 * run before show or any SDK callback, since both call the listener without a null check.
 */
public class RewardedAdsHelper {
    public static final String TAG = "gartevo.sketchar.ad.RewardedAdsHelper";
    public RewardedAdsHelper(Activity activity) {
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    RewardListener listener = null;

    public void setListener(RewardListener listener) {
        this.listener = listener;
        // The callbacks capture the listener passed here, not the field, so a later setListener
        // call installs a fresh SDK listener.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {

            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {

            }

            /**
             * Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {

            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param available - true when rewarded videos are available.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Report the load only if the user asked for an ad while none was available.
                if (available) {
                    if (loadAdClicked) {
                        // Cleared first so later availability changes do not report loaded again
                        // for the same request.
                        loadAdClicked = false;
                        listener.loaded();
                    }
                }
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                listener.rewarded();
            }

            /**
             * Invoked when RewardedVideo call to show a rewarded video has failed
             * IronSourceError contains the reason for the failure.
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                L.e(TAG,"ironsource error " + ironSourceError.getErrorMessage());
                // SDK error codes share this callback with the local -2 code from show.
                listener.error(ironSourceError.getErrorCode());
            }

            /**
             * Invoked when the video ad was clicked.
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {

            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {

            }
        });
    }



    boolean loadAdClicked = false;
    public void show(Activity activity) {
        // Cleared on every call so a request left pending earlier cannot fire loaded after a newer
        // show attempt.
        loadAdClicked = false;
        if(IronSource.isRewardedVideoAvailable())
            IronSource.showRewardedVideo("DefaultRewardedVideo");
        else {
            if (NetworkUtils.INSTANCE.isNetworkAvailable(activity)) {
                // Makes the next availability-true callback report loaded, so the caller can retry
                // show.
                loadAdClicked = true;
                listener.waitToLoad();
            } else {
                // -2 means no network, checked before asking the SDK.
                listener.error(-2);
            }
        }
    }
}
