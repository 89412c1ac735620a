package gartevo.sketchar.navigation;

import androidx.activity.ComponentActivity;

class HubContextListener implements androidx.activity.contextaware.b_2 {
  final Hilt_HubActivityV2 hubActivity;

  public HubContextListener(Hilt_HubActivityV2 hubActivity) {
    this.hubActivity = hubActivity;
  }

  /**
   * Fires when the activity's context is available and requests the one-time injection.
   */
  @Override
  public final void a(ComponentActivity activity) {
    hubActivity.injectActivity();
  }
}
