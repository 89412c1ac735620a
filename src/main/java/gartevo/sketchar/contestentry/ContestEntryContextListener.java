/*
 * Passes the context-available event on to Hilt_ContestEntryComposeActivity.inject, so injection
 * begins once the activity has a context.
 */
package gartevo.sketchar.contestentry;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ContestEntryContextListener implements OnContextAvailableListener {
  final Hilt_ContestEntryComposeActivity activity;

  public ContestEntryContextListener(Hilt_ContestEntryComposeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Repeat events are harmless because inject checks and sets its own flag.
    activity.inject();
  }
}
