/*
 * Runnable that shows one of two feedback screens on an activity through PopupManagerHelper,
 * chosen by a fixed mode.
 */
package gartevo.sketchar.navigation.helpers;

import gartevo.sketchar.application.BaseBaseActivity;

public final class PopupRunnable implements Runnable
{
    public final int mode;
    public final PopupManagerHelper helper;
    public final BaseBaseActivity activity;

    public PopupRunnable(PopupManagerHelper helper, BaseBaseActivity activity, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Mode 0 shows rate feedback; any other value, not only 1, shows what's-wrong feedback.
        switch(mode) {
            case 0:
                PopupManagerHelper.showRateFeedback(activity, helper);
                break;
            default:
                PopupManagerHelper.showWhatsWrongFeedback(activity, helper);
                break;
        }
    }
}
