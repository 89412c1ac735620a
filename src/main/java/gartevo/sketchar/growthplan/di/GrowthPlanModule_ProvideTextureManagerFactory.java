/*
 * Supplies a TextureManager straight from GrowthPlanModule.provideTextureManager, with no other
 * dependencies. Every get() call runs the module method again.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.brush.helper.TextureManager;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
public final class GrowthPlanModule_ProvideTextureManagerFactory implements Factory<TextureManager> {
  private final GrowthPlanModule module;

  public GrowthPlanModule_ProvideTextureManagerFactory(GrowthPlanModule module) {
    this.module = module;
  }

  @Override
  public TextureManager get() {
    return provideTextureManager(module);
  }

  public static GrowthPlanModule_ProvideTextureManagerFactory create(GrowthPlanModule module) {
    return new GrowthPlanModule_ProvideTextureManagerFactory(module);
  }

  /**
   * A null result from the module makes checkNotNullFromProvides throw NullPointerException, so
   * callers never see null.
   */
  public static TextureManager provideTextureManager(GrowthPlanModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTextureManager());
  }
}
