/*
 * Builds a SyncHelper for Dagger through a SyncHelperModule instance, supplying a context, two API
 * services and a SketchaARFileManager. The module is fixed at construction, while the four
 * dependencies come from providers on each get(). They are handed to the static provideSyncHelper,
 * which calls the module and throws if it returns null. Scope metadata is empty, so this binding
 * is unscoped.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncHelperModule_ProvideSyncHelperFactory implements Factory<SyncHelper> {
  private final SyncHelperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  // Kept apart from the SketchARApiKotlin provider above, because the module receives both
  // services and takes this one as its sketchARApiJava argument.
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public SyncHelperModule_ProvideSyncHelperFactory(SyncHelperModule module,
      Provider<Context> contextProvider, Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  @Override
  public SyncHelper get() {
    // Providers are resolved left to right, context first and file manager last; each call asks
    // the module again, so this factory never reuses a SyncHelper.
    return provideSyncHelper(module, contextProvider.get(), sketchARApiKotlinProvider.get(), sketchARApiProvider.get(), sketchaARFileManagerProvider.get());
  }

  public static SyncHelperModule_ProvideSyncHelperFactory create(SyncHelperModule module,
      Provider<Context> contextProvider, Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new SyncHelperModule_ProvideSyncHelperFactory(module, contextProvider, sketchARApiKotlinProvider, sketchARApiProvider, sketchaARFileManagerProvider);
  }

  // Argument order must line up with the module method: context, Kotlin API, Java API, file
  // manager.
  public static SyncHelper provideSyncHelper(SyncHelperModule instance, Context appContext,
      SketchARApiKotlin sketchARApiKotlin, SketchARApi sketchARApiJava,
      SketchaARFileManager sketchaARFileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncHelper(appContext, sketchARApiKotlin, sketchARApiJava, sketchaARFileManager));
  }
}
