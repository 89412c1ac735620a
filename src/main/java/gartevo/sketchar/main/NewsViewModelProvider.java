/*
 * Implements Provider by returning a fixed fully qualified class-name string on every get call.
 */
package gartevo.sketchar.main;

import javax.inject.Provider;

public final class NewsViewModelProvider implements Provider
{
    
    @Override
    public final Object get()
    {
        return "gartevo.sketchar.main.NewsViewModel";
    }
}
