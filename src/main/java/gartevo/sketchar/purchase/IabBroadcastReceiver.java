package gartevo.sketchar.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that notifies its listener of every received intent.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }

    /** Interface for calling back when a broadcast intent has been received. */
    public interface BroadcastListener {
        public void onBroadcastReceived();
    }
}
