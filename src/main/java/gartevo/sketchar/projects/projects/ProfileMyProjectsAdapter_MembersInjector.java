/*
 * Fills the sketchaARFileManager field of an already constructed ProfileMyProjectsAdapter with a
 * MediaFileManager taken from a provider. The constructor or create captures the provider once,
 * and each injectMembers call then asks it for a value and hands that value to the static setter,
 * which writes the field directly.
 */
package gartevo.sketchar.projects.projects;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.file.MediaFileManager;

@QualifierMetadata
@DaggerGenerated
public final class ProfileMyProjectsAdapter_MembersInjector implements MembersInjector<ProfileMyProjectsAdapter> {
  /**
   * Kept for the injector's whole life and queried again on every injectMembers call, so what each
   * adapter receives depends on how this provider is bound.
   */
  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  public ProfileMyProjectsAdapter_MembersInjector(
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<ProfileMyProjectsAdapter> create(
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    return new ProfileMyProjectsAdapter_MembersInjector(sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(ProfileMyProjectsAdapter instance) {
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.projects.ProfileMyProjectsAdapter.sketchaARFileManager")
  public static void injectSketchaARFileManager(ProfileMyProjectsAdapter instance,
      MediaFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
