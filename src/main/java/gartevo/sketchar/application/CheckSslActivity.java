package gartevo.sketchar.application;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gartevo.sketchar.services.ServicesHelper;

/**
 * Brings the security provider up to date before the first network call of the session, then
 * forwards the launching intent (extras and data) to the hub and closes.
 */
public class CheckSslActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new SslCheckTask(this), "CheckSsl").start();
    }

    /** Installs the provider off the main thread, then opens the hub on it. */
    static final class SslCheckTask implements Runnable {
        final Activity activity;

        SslCheckTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ServicesHelper.providerInstall(activity);
            activity.runOnUiThread(() -> {
                new CheckSslRedirectRunnable(this).run();
                activity.finish();
            });
        }
    }
}
