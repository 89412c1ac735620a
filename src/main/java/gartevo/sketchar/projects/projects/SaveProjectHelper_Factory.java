/*
 * Builds SaveProjectHelper instances through their constructor from an application Context and a
 * MediaFileManager. get resolves both providers, Context first, and passes the results to
 * newInstance, the only place the constructor is called here.
 */
package gartevo.sketchar.projects.projects;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.file.MediaFileManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaveProjectHelper_Factory implements Factory<SaveProjectHelper> {
  private final Provider<Context> applicationProvider;

  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  public SaveProjectHelper_Factory(Provider<Context> applicationProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  @Override
  public SaveProjectHelper get() {
    return newInstance(applicationProvider.get(), sketchaARFileManagerProvider.get());
  }

  public static SaveProjectHelper_Factory create(Provider<Context> applicationProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    return new SaveProjectHelper_Factory(applicationProvider, sketchaARFileManagerProvider);
  }

  /**
   * Can be used without providers when both dependencies are already in hand. The arguments reach
   * the constructor in the same order they are given here.
   */
  public static SaveProjectHelper newInstance(Context application,
      MediaFileManager sketchaARFileManager) {
    return new SaveProjectHelper(application, sketchaARFileManager);
  }
}
