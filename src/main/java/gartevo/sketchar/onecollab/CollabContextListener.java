/*
 * Context-available callback that runs the owning activity's one-time injection once a context
 * exists. The context argument itself is not used.
 */
package gartevo.sketchar.onecollab;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class CollabContextListener
        implements OnContextAvailableListener
{
	final Hilt_CollabActivity owner;
	
	public CollabContextListener(Hilt_CollabActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onContextAvailable(Context context) {
		owner.inject();
	}
}
