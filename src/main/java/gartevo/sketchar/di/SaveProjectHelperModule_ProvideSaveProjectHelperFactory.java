/*
 * Assembles a SaveProjectHelper from a SaveProjectHelperModule, an application Context and a
 * SketchaARFileManager. get resolves both providers and hands the values to the static
 * provideSaveProjectHelper. That method calls the module and turns a null result into a
 * NullPointerException, while create only wraps the constructor.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.projects.projects.SaveProjectHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveProjectHelperModule_ProvideSaveProjectHelperFactory implements Factory<SaveProjectHelper> {
  private final SaveProjectHelperModule module;

  // Named for the application Context but typed as any Context; get passes whatever it yields
  // straight to the module.
  private final Provider<Context> applicationContextProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public SaveProjectHelperModule_ProvideSaveProjectHelperFactory(SaveProjectHelperModule module,
      Provider<Context> applicationContextProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  @Override
  public SaveProjectHelper get() {
    // Java evaluates the arguments left to right, so on every call the Context provider is asked
    // before the file manager provider.
    return provideSaveProjectHelper(module, applicationContextProvider.get(), sketchaARFileManagerProvider.get());
  }

  public static SaveProjectHelperModule_ProvideSaveProjectHelperFactory create(
      SaveProjectHelperModule module, Provider<Context> applicationContextProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new SaveProjectHelperModule_ProvideSaveProjectHelperFactory(module, applicationContextProvider, sketchaARFileManagerProvider);
  }

  // Parameter order here matches the constructor: Context first, then file manager.
  public static SaveProjectHelper provideSaveProjectHelper(SaveProjectHelperModule instance,
      Context context, SketchaARFileManager sketchaARFileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaveProjectHelper(context, sketchaARFileManager));
  }
}
