/*
 * On creation, queues a DelayedActivityRunnable holding this activity to run 500 ms later on the
 * creating thread's Handler.
 */
package gartevo.sketchar.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class PreventMemoryLeakActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(new DelayedActivityRunnable(this), 500);
    }

}
