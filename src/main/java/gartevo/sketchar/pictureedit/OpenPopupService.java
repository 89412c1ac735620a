/*
 * Relays a file name to local listeners: each intent is handled on the service's worker thread and
 * rebroadcast as a result_popup action carrying the same extra_filename value, which may be null.
 */
package gartevo.sketchar.pictureedit;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenPopupService extends IntentService {

    boolean schoolMode;

    public OpenPopupService() {
        super("OpenPopupServiceThread");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String organizedFilename = intent.getStringExtra("extra_filename");

            Intent resultIntent = new Intent("result_popup");
            resultIntent.putExtra("extra_filename", organizedFilename);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(resultIntent);
        }
    }
}
