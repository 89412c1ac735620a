/*
 * Holds an AnalyticsTracker provider and offers a static setter that writes a tracker into a
 * renderer's package-visible field.
 */
package gartevo.sketchar.draw.arcore;

import gartevo.sketchar.events.AnalyticsTracker;

/**
 * Injects the analytics tracker into {@link ArSketchRenderer}.
 */
public final class ArSketchRendererInjector {
    private final javax.inject.Provider<AnalyticsTracker> analyticsHelperProvider;

    public ArSketchRendererInjector(javax.inject.Provider<AnalyticsTracker> analyticsHelperProvider)
    {
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    /**
     * Must run before the renderer reaches stage 3, which uses the field.
     */
    public static void injectAnalyticsHelper(ArSketchRenderer instance, AnalyticsTracker analyticsTracker)
    {
        instance.analyticsHelper = analyticsTracker;
    }
}
