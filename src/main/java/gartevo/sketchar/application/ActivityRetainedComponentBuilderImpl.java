/*
 * Gathers the SavedStateHandleHolder that an activity-retained Hilt component requires and builds
 * an ActivityRetainedComponentImpl on the singleton component given at construction.
 * savedStateHandleHolder() must be called before build().
 */
package gartevo.sketchar.application;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonCImpl, Void marker) {
        this(singletonCImpl);
    }

    private ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Unlike ActivityComponentBuilderImpl.activity, this setter accepts a null holder, which
        // is only caught later by build().
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
        Class<SavedStateHandleHolder> cls = SavedStateHandleHolder.class;
        // Throws if no holder was set, so a component is never built without one.
        Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, cls);
        return new ActivityRetainedComponentImpl(this.singletonCImpl, this.savedStateHandleHolder, null);
    }
}
