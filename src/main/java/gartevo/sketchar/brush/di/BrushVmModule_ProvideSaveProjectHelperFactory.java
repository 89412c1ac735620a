/*
 * Supplies a SaveProjectHelper from BrushVmModule, using only the AppComponent as input. get()
 * resolves the AppComponent Provider on each call and passes it to the static
 * provideSaveProjectHelper, which delegates to the module and rejects null. The
 * SaveLoadProjectHelper factory in this package takes the result as one of its inputs.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.projects.projects.SaveProjectHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideSaveProjectHelperFactory implements Factory<SaveProjectHelper> {
  private final BrushVmModule module;

  // Resolved only inside get(), never in the constructor.
  private final Provider<AppComponent> appComponentProvider;

  public BrushVmModule_ProvideSaveProjectHelperFactory(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SaveProjectHelper get() {
    return provideSaveProjectHelper(module, appComponentProvider.get());
  }

  public static BrushVmModule_ProvideSaveProjectHelperFactory create(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new BrushVmModule_ProvideSaveProjectHelperFactory(module, appComponentProvider);
  }

  public static SaveProjectHelper provideSaveProjectHelper(BrushVmModule instance,
      AppComponent appComponent) {
    // A null return from the module method becomes a NullPointerException here instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveProjectHelper(appComponent));
  }
}
