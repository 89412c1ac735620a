/*
 * Supplies DeepLinkEventHelper objects that need no dependencies. Both get() and newInstance call
 * the no-argument constructor, so each call returns a new object.
 */
package gartevo.sketchar.deeplinks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeepLinkEventHelper_Factory implements Factory<DeepLinkEventHelper> {
  @Override
  public DeepLinkEventHelper get() {
    return newInstance();
  }

  public static DeepLinkEventHelper_Factory create() {
    // Every caller shares one factory, since it holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkEventHelper newInstance() {
    return new DeepLinkEventHelper();
  }

  // The holder class is only initialized on first create(), so the shared factory is built lazily
  // and once.
  private static final class InstanceHolder {
    private static final DeepLinkEventHelper_Factory INSTANCE = new DeepLinkEventHelper_Factory();
  }
}
