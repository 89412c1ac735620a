/*
 * Supplies FireBaseMessageService with its API dependency by writing the package-visible
 * sketchARApi field. This is why it must stay in the same package.
 */
package gartevo.sketchar.browser;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

public final class FireBaseMessageServiceMembersInjector
{
    public FireBaseMessageServiceMembersInjector(Provider<SketchARApi> sketchARApiProvider)
    {
        super();

        this.sketchARApiProvider = sketchARApiProvider;
    }

    /**
     * Assigns straight into the given instance, replacing any earlier value.
     */
    public static void injectSketchARApi(FireBaseMessageService instance, SketchARApi sketchARApi)
    {
        instance.sketchARApi = sketchARApi;
    }

    private final Provider<SketchARApi> sketchARApiProvider;
}
