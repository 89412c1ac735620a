package gartevo.sketchar.purchase.huawei.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tool class
 */
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Checks whether the active network is connected and available.
     * @param context: Indicates the context environment.
     * @return false: The network is invalid.
     * @return true: The network is valid.
     */
    public static boolean netWorkState(Context context) {
        // A null context or a missing connectivity service counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false. A network counts only when it is both connected and
        // available.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }
}
