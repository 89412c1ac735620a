/*
 * Builds DeepLinkActivityEventHelper objects for Dagger. get() pulls a DeepLinkEventHelper from
 * the stored provider and passes it to newInstance, which calls the constructor. The static create
 * wraps a provider. The static newInstance builds directly from a dependency the caller already
 * has.
 */
package gartevo.sketchar.deeplinks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeepLinkActivityEventHelper_Factory implements Factory<DeepLinkActivityEventHelper> {
  // Supplies the one constructor dependency; it is asked again on every get().
  private final Provider<DeepLinkEventHelper> deepLinkEventHelperProvider;

  public DeepLinkActivityEventHelper_Factory(
      Provider<DeepLinkEventHelper> deepLinkEventHelperProvider) {
    this.deepLinkEventHelperProvider = deepLinkEventHelperProvider;
  }

  @Override
  public DeepLinkActivityEventHelper get() {
    // Each call builds a new DeepLinkActivityEventHelper, so the factory itself keeps no instance.
    return newInstance(deepLinkEventHelperProvider.get());
  }

  public static DeepLinkActivityEventHelper_Factory create(
      Provider<DeepLinkEventHelper> deepLinkEventHelperProvider) {
    return new DeepLinkActivityEventHelper_Factory(deepLinkEventHelperProvider);
  }

  public static DeepLinkActivityEventHelper newInstance(DeepLinkEventHelper deepLinkEventHelper) {
    return new DeepLinkActivityEventHelper(deepLinkEventHelper);
  }
}
