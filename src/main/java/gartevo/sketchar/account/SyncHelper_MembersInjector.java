/*
 * Fills a SyncHelper's SketchARApi, SketchARApiKotlin and SketchaARFileManager fields from three
 * Dagger providers. Construction stores the providers only; values are drawn when injectMembers
 * runs, one provider at a time, and each is handed to the static setter for its field. The setters
 * are public, so a single field can be set without a provider.
 */
package gartevo.sketchar.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class SyncHelper_MembersInjector implements MembersInjector<SyncHelper> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  /**
   * Typed to SketchaARFileManager, unlike SyncMediaService and SyncZipService, which take a
   * MediaFileManager under the same field name.
   */
  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public SyncHelper_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<SyncHelper> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new SyncHelper_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(SyncHelper instance) {
    // Fields are set in the order SketchARApi, SketchARApiKotlin, file manager; a failing get()
    // leaves the later fields as they were.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncHelper.sketchARApi")
  public static void injectSketchARApi(SyncHelper instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncHelper.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(SyncHelper instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncHelper.sketchaARFileManager")
  public static void injectSketchaARFileManager(SyncHelper instance,
      SketchaARFileManager sketchaARFileManager) {
    // No null check: whatever the provider returned, including null, ends up in the field.
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
