/*
 * Class with a private constructor only, so no code outside it can create an instance.
 */
package gartevo.sketchar.onecontest;

public final class OneContestModule
{
	private OneContestModule()
	{
	}
}
