package gartevo.sketchar.collab.add;

import androidx.activity.ComponentActivity;

class AddCollabActivityContextListener implements androidx.activity.contextaware.b_2 {
  final Hilt_AddCollabActivity activity;

  public AddCollabActivityContextListener(Hilt_AddCollabActivity activity) {
    this.activity = activity;
  }

  /**
   * Calls inject() on the activity given at construction; the context argument is not used.
   */
  @Override
  public final void a(ComponentActivity context) {
    activity.inject();
  }
}
