/*
 * Waits one second, then starts DrawBaseActivity for a result with request code 23023, passing on
 * all extras this activity received.
 */
package gartevo.sketchar.brush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import gartevo.sketchar.draw.DrawBaseActivity;

public class ToArDrawActivity extends Activity {
    Handler mainHandler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                PreferenceManager.getDefaultSharedPreferences(ToArDrawActivity.this);
                Intent intent = new Intent(ToArDrawActivity.this, DrawBaseActivity.class);
                intent.putExtras(getIntent());
                startActivityForResult(intent, 23023);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch, so DrawBaseActivity is not started if this activity is
        // destroyed within the one-second delay.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
