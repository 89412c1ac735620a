/*
 * Injects an analytics helper, the Kotlin server API and a file manager into a
 * ProfileMyProjectsFragment. The three providers are stored at construction, and nothing is
 * resolved until injectMembers runs. That method fetches one value from each provider and hands it
 * to the matching static method, which writes the field directly. Because the fields are assigned
 * from outside the class, they must stay visible to this package.
 */
package gartevo.sketchar.profile.projects;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileMyProjectsFragment_MembersInjector implements MembersInjector<ProfileMyProjectsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public ProfileMyProjectsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<ProfileMyProjectsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    // Arguments are matched by position. Passing them in another order would not compile, because
    // each Provider has a different type argument.
    return new ProfileMyProjectsFragment_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(ProfileMyProjectsFragment instance) {
    // Fields are filled in the order analytics helper, Kotlin API, file manager. An exception from
    // one provider stops the remaining fields from being set.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.projects.ProfileMyProjectsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileMyProjectsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.projects.ProfileMyProjectsFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ProfileMyProjectsFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.projects.ProfileMyProjectsFragment.sketchaARFileManager")
  public static void injectSketchaARFileManager(ProfileMyProjectsFragment instance,
      SketchaARFileManager sketchaARFileManager) {
    // No null check is made, so whatever the provider returns, null included, ends up in the
    // field.
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
