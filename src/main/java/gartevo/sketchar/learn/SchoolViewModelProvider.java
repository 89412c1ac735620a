/*
 * Implements Provider by returning a fixed fully qualified class-name string, not an object.
 */
package gartevo.sketchar.learn;

import javax.inject.Provider;

public final class SchoolViewModelProvider implements Provider
{
    
    @Override
    public final Object get()
    {
        return "gartevo.sketchar.learn.SchoolViewModel";
    }
}
