/*
 * Builds an UploadHelper on demand by reading one value from each of three providers and handing
 * them to HelpersModule.INSTANCE.provideUploadHelper. The factory holds only the providers. get()
 * keeps no built instance, so each call asks the module again and returns whatever it makes, after
 * a not-null check.
 */
package gartevo.sketchar.navigation.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.navigation.ContentResolver;
import gartevo.sketchar.navigation.helpers.UploadHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HelpersModule_ProvideUploadHelperFactory implements Factory<UploadHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  public HelpersModule_ProvideUploadHelperFactory(Provider<Context> contextProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public UploadHelper get() {
    // Java evaluates the arguments left to right, so the context provider is read first, then the
    // API provider, then the content resolver provider.
    return provideUploadHelper(contextProvider.get(), sketchARApiKotlinProvider.get(), contentResolverProvider.get());
  }

  public static HelpersModule_ProvideUploadHelperFactory create(
      Provider<Context> contextProvider, Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new HelpersModule_ProvideUploadHelperFactory(contextProvider, sketchARApiKotlinProvider, contentResolverProvider);
  }

  /**
   * This can be called without a factory instance. If the module returns null,
   * checkNotNullFromProvides throws instead of passing the null on.
   */
  public static UploadHelper provideUploadHelper(Context context,
      SketchARApiKotlin sketchARApiKotlin, ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.provideUploadHelper(context, sketchARApiKotlin, contentResolver));
  }
}
