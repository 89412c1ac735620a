package gartevo.sketchar.contestentry;

import androidx.activity.ComponentActivity;

class ContestEntryContextListener implements androidx.activity.contextaware.b_2 {
  final Hilt_ContestEntryComposeActivity activity;

  public ContestEntryContextListener(Hilt_ContestEntryComposeActivity activity) {
    this.activity = activity;
  }

  /**
   * Calls inject() on the activity given at construction; the context argument itself is not used.
   */
  @Override
  public final void a(ComponentActivity context) {
    activity.inject();
  }
}
