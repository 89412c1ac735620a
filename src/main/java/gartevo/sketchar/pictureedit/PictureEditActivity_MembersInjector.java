/*
 * Fills the four injected fields of a PictureEditActivity: two API clients, an analytics helper
 * and a file manager. Providers are handed in once through create or the constructor and kept in
 * final fields. Each injectMembers call draws one value from every provider in a fixed order and
 * passes it to the static setter for that field, which assigns it directly. The setters are public
 * and static, so one dependency can be set without touching the others.
 */
package gartevo.sketchar.pictureedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class PictureEditActivity_MembersInjector implements MembersInjector<PictureEditActivity> {
  /**
   * Each field holds a source of values rather than a value, so no dependency exists until
   * injection.
   */
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  /**
   * The order here differs from the BrushResultActivity injector, where the file manager comes
   * before analytics; since all four types differ, a mix-up fails to compile.
   */
  public PictureEditActivity_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<PictureEditActivity> create(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new PictureEditActivity_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(PictureEditActivity instance) {
    // The order of these four calls is the order the providers are consulted; a provider that
    // throws stops the rest, leaving the later fields unchanged.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivity.sketchARApi")
  public static void injectSketchARApi(PictureEditActivity instance, SketchARApi sketchARApi) {
    // A plain assignment that replaces whatever client the activity already held.
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(PictureEditActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivity.analyticsHelper")
  public static void injectAnalyticsHelper(PictureEditActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivity.sketchaARFileManager")
  public static void injectSketchaARFileManager(PictureEditActivity instance,
      SketchaARFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
