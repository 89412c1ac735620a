/*
 * Supplies a ProfileMyProjectsFragment with its analytics helper, API client and media file
 * manager after the fragment has been constructed. Three providers are captured at construction.
 * injectMembers pulls one value from each and passes it to a matching static setter that assigns
 * the field. The setters take the target explicitly, so they can be invoked on their own with
 * values that do not come from these providers.
 */
package gartevo.sketchar.projects.projects;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ProfileMyProjectsFragment_MembersInjector implements MembersInjector<ProfileMyProjectsFragment> {
  /**
   * There is one provider per injected field, and none is read until injectMembers runs.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  public ProfileMyProjectsFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<ProfileMyProjectsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    return new ProfileMyProjectsFragment_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(ProfileMyProjectsFragment instance) {
    // Fields are set in this fixed order. If one provider's get throws, the fields before it are
    // already assigned and the rest keep their previous values.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.projects.ProfileMyProjectsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileMyProjectsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.projects.ProfileMyProjectsFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ProfileMyProjectsFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    // Plain field writes like this one need the target field to be non-private and visible from
    // this package.
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.projects.ProfileMyProjectsFragment.sketchaARFileManager")
  public static void injectSketchaARFileManager(ProfileMyProjectsFragment instance,
      MediaFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
