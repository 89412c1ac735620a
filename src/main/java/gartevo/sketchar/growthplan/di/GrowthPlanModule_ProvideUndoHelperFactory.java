/*
 * Supplies an UndoHelper to Dagger by taking a ComponentActivity from the activity provider and
 * passing it to GrowthPlanModule.provideUndoHelper. The factory keeps no helper it has built, so
 * every get() call runs the module method again.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.UndoHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GrowthPlanModule_ProvideUndoHelperFactory implements Factory<UndoHelper> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  public GrowthPlanModule_ProvideUndoHelperFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public UndoHelper get() {
    // The activity is fetched when get() runs, not at construction, so the helper is built for
    // whichever activity the provider yields at that moment.
    return provideUndoHelper(module, activityProvider.get());
  }

  public static GrowthPlanModule_ProvideUndoHelperFactory create(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    return new GrowthPlanModule_ProvideUndoHelperFactory(module, activityProvider);
  }

  public static UndoHelper provideUndoHelper(GrowthPlanModule instance, ComponentActivity activity) {
    // A null returned by the module method is rejected here with a NullPointerException instead of
    // being handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUndoHelper(activity));
  }
}
