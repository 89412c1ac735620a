/*
 * Builds a BrushesHelper from the ComponentActivity through BrushVmModule.provideBrushesHelper.
 * get() resolves the activity and forwards to the static method, which can also be called directly
 * with a module and an activity.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BrushesHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideBrushesHelperFactory implements Factory<BrushesHelper> {
  private final BrushVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public BrushVmModule_ProvideBrushesHelperFactory(BrushVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public BrushesHelper get() {
    // Nothing is cached in this class: each call asks the activity provider again and returns
    // whatever the module builds.
    return provideBrushesHelper(module, activityProvider.get());
  }

  public static BrushVmModule_ProvideBrushesHelperFactory create(BrushVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideBrushesHelperFactory(module, activityProvider);
  }

  public static BrushesHelper provideBrushesHelper(BrushVmModule instance,
      ComponentActivity activity) {
    // A null helper from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideBrushesHelper(activity));
  }
}
