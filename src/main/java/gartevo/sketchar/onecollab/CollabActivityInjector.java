/*
 * Injection contract that the generated component is cast to in order to fill a CollabActivity's
 * fields.
 */
package gartevo.sketchar.onecollab;

public interface CollabActivityInjector
{
    void inject(CollabActivity activity);
}
