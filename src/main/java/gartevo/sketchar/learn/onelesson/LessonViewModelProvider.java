/*
 * Implements Provider by returning a fixed fully qualified class-name string on every get call.
 */
package gartevo.sketchar.learn.onelesson;

import javax.inject.Provider;

public final class LessonViewModelProvider implements Provider
{
    
    @Override
    public final Object get()
    {
        return "gartevo.sketchar.learn.onelesson.LessonViewModel";
    }
}
