/*
 * Hands out the SketchaARFileManager obtained by passing an AppComponent to
 * ContestVmModule.provideFileManager. The component is pulled from its provider lazily on each get
 * call, and this class keeps no copy of the result.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.file.SketchaARFileManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContestVmModule_ProvideFileManagerFactory implements Factory<SketchaARFileManager> {
  private final ContestVmModule module;

  // Held as a provider so the AppComponent is not needed until get is called.
  private final Provider<AppComponent> appComponentProvider;

  public ContestVmModule_ProvideFileManagerFactory(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchaARFileManager get() {
    // Delegates to the static provideFileManager so both entry points share the same null check.
    return provideFileManager(module, appComponentProvider.get());
  }

  public static ContestVmModule_ProvideFileManagerFactory create(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ContestVmModule_ProvideFileManagerFactory(module, appComponentProvider);
  }

  public static SketchaARFileManager provideFileManager(ContestVmModule instance,
      AppComponent appComponent) {
    // A null file manager from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager(appComponent));
  }
}
