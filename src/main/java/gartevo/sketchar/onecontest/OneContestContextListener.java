/*
 * Listener that calls the owning activity's inject as soon as a context is available. The supplied
 * context is ignored.
 */
package gartevo.sketchar.onecontest;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class OneContestContextListener
        implements OnContextAvailableListener
{
	final Hilt_OneContestActivity owner;
	
	public OneContestContextListener(Hilt_OneContestActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onContextAvailable(Context context) {
		owner.inject();
	}
}
