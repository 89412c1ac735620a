/*
 * Supplies GrowthPlanCodeHelper through the Dagger Factory interface by calling
 * HiltDaggerBridge.INSTANCE.provideGrowthPlanCodeHelper. The path runs from get() to the static
 * provide method to the bridge, with a null check at the end.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.base.GrowthPlanCodeHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideGrowthPlanCodeHelperFactory implements Factory<GrowthPlanCodeHelper> {
  @Override
  public GrowthPlanCodeHelper get() {
    return provideGrowthPlanCodeHelper();
  }

  public static HiltDaggerBridge_ProvideGrowthPlanCodeHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Can be called without a factory instance by code that wants the value directly; it still
  // throws NullPointerException if the bridge yields null.
  public static GrowthPlanCodeHelper provideGrowthPlanCodeHelper() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideGrowthPlanCodeHelper());
  }

  // Loaded on first create(), which makes the shared factory lazy and, by class-initialization
  // rules, built once per class loader.
  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideGrowthPlanCodeHelperFactory INSTANCE = new HiltDaggerBridge_ProvideGrowthPlanCodeHelperFactory();
  }
}
