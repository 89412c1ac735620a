/*
 * Supplies a LayersHelper by passing one BaseUndoHelper, taken from drawUndoHelperProvider, to
 * GrowthPlanModule.provideLayersHelper. Nothing is resolved at construction. Each get() fetches a
 * value from the provider and calls the module again, and this class caches nothing.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.LayersHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
    }
)
public final class GrowthPlanModule_ProvideLayersHelperFactory implements Factory<LayersHelper> {
  private final GrowthPlanModule module;

  // Typed as BaseUndoHelper, so any BaseUndoHelper instance the provider returns is accepted and
  // passed on unchanged.
  private final Provider<BaseUndoHelper> drawUndoHelperProvider;

  public GrowthPlanModule_ProvideLayersHelperFactory(GrowthPlanModule module,
      Provider<BaseUndoHelper> drawUndoHelperProvider) {
    this.module = module;
    this.drawUndoHelperProvider = drawUndoHelperProvider;
  }

  // A provider failure here surfaces before the module is called, because the undo helper is
  // fetched first.
  @Override
  public LayersHelper get() {
    return provideLayersHelper(module, drawUndoHelperProvider.get());
  }

  public static GrowthPlanModule_ProvideLayersHelperFactory create(GrowthPlanModule module,
      Provider<BaseUndoHelper> drawUndoHelperProvider) {
    return new GrowthPlanModule_ProvideLayersHelperFactory(module, drawUndoHelperProvider);
  }

  // Throws a NullPointerException instead of passing on a null result from the module.
  public static LayersHelper provideLayersHelper(GrowthPlanModule instance,
      BaseUndoHelper drawUndoHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayersHelper(drawUndoHelper));
  }
}
