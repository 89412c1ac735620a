/*
 * Fills the injected fields of a PictureEditActivityV2 from five providers, one field per
 * provider. injectMembers first sets the field inherited from the base activity through
 * BaseBaseActivity_MembersInjector, then the four fields declared on the activity. Each of those
 * four is set through a static setter that other code can also call alone. Each provider is read
 * once per injectMembers call, so injecting a second activity asks every provider again.
 */
package gartevo.sketchar.pictureedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class PictureEditActivityV2_MembersInjector implements MembersInjector<PictureEditActivityV2> {
  /**
   * This provider feeds the base-class field. It is read separately from
   * sketchARApiKotlinProvider, so each of the two fields gets whatever its own provider returns on
   * its own get() call.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public PictureEditActivityV2_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  /**
   * Returns a new injector on each call. The injector only stores the providers, and none of them
   * is read until injectMembers runs.
   */
  public static MembersInjector<PictureEditActivityV2> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new PictureEditActivityV2_MembersInjector(sketchARApiKotlinBaseProvider, sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(PictureEditActivityV2 instance) {
    // The base-class field is set before the subclass fields. The remaining calls follow the order
    // of the providers in the constructor.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  /**
   * This writes the field directly, so analyticsHelper must be visible to this class from within
   * the same package. The annotation records which field the method fills.
   */
  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivityV2.analyticsHelper")
  public static void injectAnalyticsHelper(PictureEditActivityV2 instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivityV2.sketchARApi")
  public static void injectSketchARApi(PictureEditActivityV2 instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivityV2.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(PictureEditActivityV2 instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  /**
   * No check is made, so a null from the caller is stored as is.
   */
  @InjectedFieldSignature("gartevo.sketchar.pictureedit.PictureEditActivityV2.sketchaARFileManager")
  public static void injectSketchaARFileManager(PictureEditActivityV2 instance,
      SketchaARFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
