/*
 * Builds the app-wide singleton component once its ApplicationContextModule has been set.
 */
package gartevo.sketchar.application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

public final class SingletonComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    /**
     * The int argument is ignored; it only separates this public constructor from the private
     * no-argument one.
     */
    public SingletonComponentBuilder(int i) {
        this();
    }

    private SingletonComponentBuilder() {
    }

    public final void setApplicationContextModule(ApplicationContextModule aModule) {
        this.applicationContextModule = aModule;
    }

    public final SingletonComponentBase build() {
        // Throws if setApplicationContextModule was never called.
        Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
        return new SingletonComponentImpl(this.applicationContextModule);
    }
}
