/*
 * Builds a SaveProjectHelper from a Context and a SketchaARFileManager, each taken from its
 * provider when get() is called. The factory has no scope and caches nothing, so every get()
 * produces a new helper. newInstance can be called directly with objects that are already built.
 */
package gartevo.sketchar.profile.projects;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SaveProjectHelper_Factory implements Factory<SaveProjectHelper> {
  // Named for the application but typed as any Context; whatever the binding supplies is passed on
  // unchanged.
  private final Provider<Context> applicationProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public SaveProjectHelper_Factory(Provider<Context> applicationProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  @Override
  public SaveProjectHelper get() {
    // The context is requested before the file manager, matching the order of SaveProjectHelper's
    // constructor parameters.
    return newInstance(applicationProvider.get(), sketchaARFileManagerProvider.get());
  }

  public static SaveProjectHelper_Factory create(Provider<Context> applicationProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new SaveProjectHelper_Factory(applicationProvider, sketchaARFileManagerProvider);
  }

  public static SaveProjectHelper newInstance(Context application,
      SketchaARFileManager sketchaARFileManager) {
    return new SaveProjectHelper(application, sketchaARFileManager);
  }
}
