/*
 * Injection contract used to fill a OneContestActivity's fields from the generated component.
 */
package gartevo.sketchar.onecontest;

public interface OneContestActivityInjector
{
    void inject(OneContestActivity activity);
}
