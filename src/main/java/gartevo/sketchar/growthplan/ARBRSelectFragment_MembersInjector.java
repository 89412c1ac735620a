/*
 * Sets the single analyticsHelper field of an ARBRSelectFragment, using an AnalyticsTracker from a
 * provider that is held since construction.
 */
package gartevo.sketchar.growthplan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ARBRSelectFragment_MembersInjector implements MembersInjector<ARBRSelectFragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public ARBRSelectFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ARBRSelectFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new ARBRSelectFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ARBRSelectFragment instance) {
    // A null instance throws NullPointerException in the setter, but only after the provider has
    // already been asked for a value.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  // The field is assigned directly from another class, so it cannot be private. Calling this
  // static setter on its own injects a chosen tracker without any provider.
  @InjectedFieldSignature("gartevo.sketchar.growthplan.ARBRSelectFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ARBRSelectFragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
