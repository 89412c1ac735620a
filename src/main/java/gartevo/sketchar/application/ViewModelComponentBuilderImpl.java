/*
 * Collects the SavedStateHandle and ViewModelLifecycle that a view-model Hilt component needs,
 * then builds a ViewModelComponentImpl on the singleton and activity-retained components given at
 * construction. Both setters return this for chaining and may be called in any order, but both
 * must be called before build().
 */
package gartevo.sketchar.application;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import gartevo.sketchar.application.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    /**
     * The Void parameter only distinguishes this public constructor from the private one; callers
     * pass null.
     */
    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, Void marker) {
        this(singletonCImpl, activityRetainedCImpl);
    }

    private ViewModelComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // The checks run in order, so with neither value set the error names SavedStateHandle
        // first; neither setter rejects null, so these checks are the only guard.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(this.singletonCImpl, this.activityRetainedCImpl, this.savedStateHandle, this.viewModelLifecycle);
    }
}
