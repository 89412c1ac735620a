/*
 * Wraps GrowthPlanModule.provideBaseUndoHelper as a Factory with no inputs, so each get() calls
 * the module again. The static method lets the module be called without a factory instance.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.brush.helper.BaseUndoHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
public final class GrowthPlanModule_ProvideBaseUndoHelperFactory implements Factory<BaseUndoHelper> {
  private final GrowthPlanModule module;

  public GrowthPlanModule_ProvideBaseUndoHelperFactory(GrowthPlanModule module) {
    this.module = module;
  }

  @Override
  public BaseUndoHelper get() {
    return provideBaseUndoHelper(module);
  }

  public static GrowthPlanModule_ProvideBaseUndoHelperFactory create(GrowthPlanModule module) {
    return new GrowthPlanModule_ProvideBaseUndoHelperFactory(module);
  }

  public static BaseUndoHelper provideBaseUndoHelper(GrowthPlanModule instance) {
    // A null result from the module raises NullPointerException here rather than later in a helper
    // that uses it.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUndoHelper());
  }
}
