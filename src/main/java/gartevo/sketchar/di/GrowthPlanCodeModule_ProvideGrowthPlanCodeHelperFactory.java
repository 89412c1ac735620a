/*
 * Hands out GrowthPlanCodeHelper objects obtained from a GrowthPlanCodeModule, with no other
 * inputs. get delegates to the static provideGrowthPlanCodeHelper, and create wraps the
 * constructor.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.base.GrowthPlanCodeHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GrowthPlanCodeModule_ProvideGrowthPlanCodeHelperFactory implements Factory<GrowthPlanCodeHelper> {
  // Sole dependency; each get calls into it again, so whether instances are shared depends
  // entirely on the module.
  private final GrowthPlanCodeModule module;

  public GrowthPlanCodeModule_ProvideGrowthPlanCodeHelperFactory(GrowthPlanCodeModule module) {
    this.module = module;
  }

  @Override
  public GrowthPlanCodeHelper get() {
    return provideGrowthPlanCodeHelper(module);
  }

  public static GrowthPlanCodeModule_ProvideGrowthPlanCodeHelperFactory create(
      GrowthPlanCodeModule module) {
    return new GrowthPlanCodeModule_ProvideGrowthPlanCodeHelperFactory(module);
  }

  // A null from the module becomes a NullPointerException here.
  public static GrowthPlanCodeHelper provideGrowthPlanCodeHelper(GrowthPlanCodeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGrowthPlanCodeHelper());
  }
}
