/*
 * Produces a kotlin Pair of two Integers by handing the ComponentActivity to
 * BrushVmModule.provideBrushScreenSize; what each half of the pair holds is decided by the module.
 * get() obtains the activity from its provider and goes through the static provideBrushScreenSize,
 * which adds the non-null check.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideBrushScreenSizeFactory implements Factory<Pair<Integer, Integer>> {
  private final BrushVmModule module;

  /**
   * Resolved inside get() rather than at construction, so the pair is computed against whatever
   * activity the provider returns at call time.
   */
  private final Provider<ComponentActivity> activityProvider;

  public BrushVmModule_ProvideBrushScreenSizeFactory(BrushVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Pair<Integer, Integer> get() {
    return provideBrushScreenSize(module, activityProvider.get());
  }

  public static BrushVmModule_ProvideBrushScreenSizeFactory create(BrushVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideBrushScreenSizeFactory(module, activityProvider);
  }

  public static Pair<Integer, Integer> provideBrushScreenSize(BrushVmModule instance,
      ComponentActivity activity) {
    // A null Pair from the module becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBrushScreenSize(activity));
  }
}
