/*
 * Builds an InitializationHelper from four inputs: the application Context, the SketchARApiKotlin
 * service, the SketchaARFileManager and the package's ContentResolver. get() pulls one value from
 * each provider in that order and hands them to HelpersModule.INSTANCE. The static
 * provideInitializationHelper does the same with values already in hand. Both turn a null result
 * into a NullPointerException, and nothing is built until one of them is called.
 */
package gartevo.sketchar.navigation.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.navigation.ContentResolver;
import gartevo.sketchar.navigation.helpers.InitializationHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HelpersModule_ProvideInitializationHelperFactory implements Factory<InitializationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  // The constructor does no work beyond storing the providers, so a provider that throws fails
  // only inside get().
  public HelpersModule_ProvideInitializationHelperFactory(Provider<Context> contextProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public InitializationHelper get() {
    return provideInitializationHelper(contextProvider.get(), sketchARApiKotlinProvider.get(), sketchaARFileManagerProvider.get(), contentResolverProvider.get());
  }

  // Returns a new factory on every call, unlike the no-argument factories in this package, which
  // share one instance.
  public static HelpersModule_ProvideInitializationHelperFactory create(
      Provider<Context> contextProvider, Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new HelpersModule_ProvideInitializationHelperFactory(contextProvider, sketchARApiKotlinProvider, sketchaARFileManagerProvider, contentResolverProvider);
  }

  public static InitializationHelper provideInitializationHelper(Context context,
      SketchARApiKotlin sketchARApiKotlin, SketchaARFileManager sketchaARFileManager,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.provideInitializationHelper(context, sketchARApiKotlin, sketchaARFileManager, contentResolver));
  }
}
