/*
 * Collects the Activity that an activity-level Hilt component needs, then creates an
 * ActivityComponentImpl from it, passing along the singleton and retained components given at
 * construction. Callers must call activity() before build().
 */
package gartevo.sketchar.application;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private Activity activity;
    private final SingletonComponentImpl singletonCImpl;

    /**
     * The Void parameter only tells this public constructor apart from the private one; callers
     * pass null.
     */
    public ActivityComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, Void marker) {
        this(singletonCImpl, activityRetainedCImpl);
    }

    private ActivityComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        // Calling getClass() on a null activity throws NullPointerException here, so a null is
        // rejected at once rather than at build().
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        Class<Activity> cls = Activity.class;
        // Throws if activity() was never called, so no component is built without its Activity.
        Preconditions.checkBuilderRequirement(this.activity, cls);
        return new ActivityComponentImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activity, null);
    }
}
