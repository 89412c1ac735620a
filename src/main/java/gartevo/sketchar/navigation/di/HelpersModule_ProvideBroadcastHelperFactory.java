/*
 * Builds a BroadcastHelper from the application Context and the package's ContentResolver by
 * passing both to HelpersModule.INSTANCE. The factory keeps two providers and pulls a value from
 * each on every get(). It caches no helper itself, even though its binding carries the singleton
 * scope marker.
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
import gartevo.sketchar.navigation.helpers.BroadcastHelper;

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
public final class HelpersModule_ProvideBroadcastHelperFactory implements Factory<BroadcastHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  public HelpersModule_ProvideBroadcastHelperFactory(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public BroadcastHelper get() {
    return provideBroadcastHelper(contextProvider.get(), contentResolverProvider.get());
  }

  public static HelpersModule_ProvideBroadcastHelperFactory create(
      Provider<Context> contextProvider, Provider<ContentResolver> contentResolverProvider) {
    return new HelpersModule_ProvideBroadcastHelperFactory(contextProvider, contentResolverProvider);
  }

  // Static path for callers that already hold both values, with no factory instance needed. A null
  // from the module method ends in a NullPointerException rather than a null helper.
  public static BroadcastHelper provideBroadcastHelper(Context context,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.provideBroadcastHelper(context, contentResolver));
  }
}
