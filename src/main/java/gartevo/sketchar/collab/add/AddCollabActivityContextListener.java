/*
 * Forwards the activity's context-available callback to Hilt_AddCollabActivity.inject, so member
 * injection runs once a context exists.
 */
package gartevo.sketchar.collab.add;

import android.content.Context;

class AddCollabActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  final Hilt_AddCollabActivity activity;

  public AddCollabActivityContextListener(Hilt_AddCollabActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // inject ignores repeat calls through its injected flag, so a second callback has no further
    // effect.
    activity.inject();
  }
}
