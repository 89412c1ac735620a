/*
 * Acts as the activity-retained Hilt component that sits between the singleton component and the
 * per-activity components. It owns one lazily created retained lifecycle object and hands out
 * builders for activity components, each wired to the same singleton component and to this
 * retained instance. Objects built from it therefore share whatever these two components provide.
 */
package gartevo.sketchar.application;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    /**
     * DoubleCheck memoizes with locking, so every getActivityRetainedLifecycle call on this
     * component returns the same RetainedLifecycleImpl, created on first use.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;
    private final SingletonComponentImpl singletonCImpl;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder,
                                         Void marker) {
        this(singletonCImpl, savedStateHandleHolder);
    }

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonCImpl,
                                          SavedStateHandleHolder savedStateHandleHolder) {
        this.activityRetainedCImpl = this;
        this.singletonCImpl = singletonCImpl;
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new
                SwitchingProvider<>(singletonCImpl, this, 0));
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new builder on every call; activity components created under this retained
        // component all receive this same instance as their parent.
        return new ActivityComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl, null);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.provideActivityRetainedLifecycleProvider.get();
    }

    public final static class SwitchingProvider<T> implements Provider<T> {
        private final int id;
        private final SingletonComponentImpl singletonCImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        public SwitchingProvider(SingletonComponentImpl singletonCImpl,
                                 ActivityRetainedComponentImpl activityRetainedCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Only id 0 exists; any other id throws AssertionError holding that id.
            if (this.id != 0) {
                throw new AssertionError(this.id);
            }
            // Creates a new object on each call; the DoubleCheck wrapper is what makes it a single
            // instance.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
