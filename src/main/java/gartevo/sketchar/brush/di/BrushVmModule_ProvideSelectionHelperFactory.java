/*
 * Supplies SelectionHelper instances for the brush scope by delegating to
 * BrushVmModule.provideSelectionHelper with the current ComponentActivity. get() resolves the
 * activity from its provider on each call, and the static form follows the same path with an
 * activity the caller already holds.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.SelectionHelper;

/**
 * The scope metadata records BrushScope; any reuse of one instance per scope is applied by the
 * component that wraps this factory, not inside get().
 */
@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideSelectionHelperFactory implements Factory<SelectionHelper> {
  private final BrushVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public BrushVmModule_ProvideSelectionHelperFactory(BrushVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SelectionHelper get() {
    return provideSelectionHelper(module, activityProvider.get());
  }

  public static BrushVmModule_ProvideSelectionHelperFactory create(BrushVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideSelectionHelperFactory(module, activityProvider);
  }

  public static SelectionHelper provideSelectionHelper(BrushVmModule instance,
      ComponentActivity activity) {
    // A null returned from the module method throws a NullPointerException here instead of
    // reaching the injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectionHelper(activity));
  }
}
