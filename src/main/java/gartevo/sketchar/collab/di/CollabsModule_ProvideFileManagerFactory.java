/*
 * Dagger factory for SketchaARFileManager, which CollabsModule obtains from the app-wide
 * AppComponent. get() pulls the AppComponent from its provider on each call and forwards it to the
 * static provideFileManager. That method wraps the module call in checkNotNullFromProvides, so a
 * null file manager fails right away with NullPointerException rather than later at its first use.
 */
package gartevo.sketchar.collab.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.file.SketchaARFileManager;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideFileManagerFactory implements Factory<SketchaARFileManager> {
  private final CollabsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public CollabsModule_ProvideFileManagerFactory(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchaARFileManager get() {
    // Nothing is cached here, so any reuse of the file manager depends on what the module returns.
    return provideFileManager(module, appComponentProvider.get());
  }

  public static CollabsModule_ProvideFileManagerFactory create(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new CollabsModule_ProvideFileManagerFactory(module, appComponentProvider);
  }

  public static SketchaARFileManager provideFileManager(CollabsModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager(appComponent));
  }
}
