/*
 * Forwards every vertical offset change of the app bar to ScrollFadeAnimator.updateAlpha, together
 * with the animator instance given at construction.
 */
package gartevo.sketchar.onecategory;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener
		implements AppBarLayout.OnOffsetChangedListener
{
	public final ScrollFadeAnimator controller;
	
	public AppBarOffsetListener(ScrollFadeAnimator controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout,
	              int verticalOffset)
	{
		ScrollFadeAnimator.updateAlpha(controller, verticalOffset);
	}
}
