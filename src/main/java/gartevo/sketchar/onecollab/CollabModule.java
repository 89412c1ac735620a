/*
 * Class with only a private constructor, so no code outside it can create instances.
 */
package gartevo.sketchar.onecollab;

public final class CollabModule
{
	private CollabModule()
	{
	}
}
