/*
 * Bridges the activity's context-available callback to Hilt_HubActivityV2.injectActivity. It holds
 * the activity it was built with and forwards each callback to it.
 */
package gartevo.sketchar.navigation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class HubContextListener implements OnContextAvailableListener {
  final Hilt_HubActivityV2 hubActivity;

  public HubContextListener(Hilt_HubActivityV2 hubActivity) {
    this.hubActivity = hubActivity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The context argument is unused; injectActivity's own flag makes repeat calls harmless.
    hubActivity.injectActivity();
  }
}
