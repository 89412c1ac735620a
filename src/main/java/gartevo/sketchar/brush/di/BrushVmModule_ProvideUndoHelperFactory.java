/*
 * Supplies a BaseUndoHelper built by BrushVmModule from a SaveLoadProjectHelper and the hosting
 * activity. The parameter order is the reverse of most factories here: the SaveLoadProjectHelper
 * comes first and the activity second. That order is kept the same in the constructor, create(),
 * get() and the static method. The result feeds the SurfaceViewHelper factory.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideUndoHelperFactory implements Factory<BaseUndoHelper> {
  private final BrushVmModule module;

  private final Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider;

  private final Provider<ComponentActivity> activityProvider;

  public BrushVmModule_ProvideUndoHelperFactory(BrushVmModule module,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.saveLoadProjectHelperProvider = saveLoadProjectHelperProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public BaseUndoHelper get() {
    // Resolves the SaveLoadProjectHelper before the activity, following the module method's
    // parameter order.
    return provideUndoHelper(module, saveLoadProjectHelperProvider.get(), activityProvider.get());
  }

  public static BrushVmModule_ProvideUndoHelperFactory create(BrushVmModule module,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideUndoHelperFactory(module, saveLoadProjectHelperProvider, activityProvider);
  }

  public static BaseUndoHelper provideUndoHelper(BrushVmModule instance,
      SaveLoadProjectHelper saveLoadProjectHelper, ComponentActivity activity) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUndoHelper(saveLoadProjectHelper, activity));
  }
}
