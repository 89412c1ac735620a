/*
 * Provider whose get always yields the fully qualified OneContestViewModel class name as a string,
 * not an object.
 */
package gartevo.sketchar.onecontest;

import javax.inject.Provider;

public final class OneContestViewModelProvider
    implements Provider<Object> {

    @Override
    public final Object get() {
        return "gartevo.sketchar.onecontest.OneContestViewModel";
    }
}
