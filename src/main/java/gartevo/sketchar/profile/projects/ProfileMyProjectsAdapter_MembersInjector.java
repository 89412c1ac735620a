/*
 * Sets the single file-manager field of a ProfileMyProjectsAdapter. injectMembers reads the stored
 * provider once per call and passes the value to the static setter. That setter can also be used
 * on its own to assign a chosen instance.
 */
package gartevo.sketchar.profile.projects;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileMyProjectsAdapter_MembersInjector implements MembersInjector<ProfileMyProjectsAdapter> {
  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public ProfileMyProjectsAdapter_MembersInjector(
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<ProfileMyProjectsAdapter> create(
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new ProfileMyProjectsAdapter_MembersInjector(sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(ProfileMyProjectsAdapter instance) {
    // The provider is asked again on every call. Injecting the same adapter twice therefore
    // replaces the field with whatever the provider returns the second time.
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.projects.ProfileMyProjectsAdapter.sketchaARFileManager")
  public static void injectSketchaARFileManager(ProfileMyProjectsAdapter instance,
      SketchaARFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
