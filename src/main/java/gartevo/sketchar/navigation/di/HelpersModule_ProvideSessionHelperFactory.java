/*
 * Builds a SessionHelper from the application Context, a Handler and the package's ContentResolver
 * by passing them to HelpersModule.INSTANCE. get() reads the three providers in that order every
 * time it runs and keeps nothing between calls. provideSessionHelper does the same for values
 * already at hand. A null from the module becomes a NullPointerException instead of reaching the
 * caller.
 */
package gartevo.sketchar.navigation.di;

import android.content.Context;
import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.navigation.ContentResolver;
import gartevo.sketchar.navigation.helpers.SessionHelper;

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
public final class HelpersModule_ProvideSessionHelperFactory implements Factory<SessionHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Handler> mainHandlerProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  // The constructor only stores the three providers and reads none of them, so building the
  // factory creates no Context lookup, Handler or ContentResolver.
  public HelpersModule_ProvideSessionHelperFactory(Provider<Context> contextProvider,
      Provider<Handler> mainHandlerProvider, Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public SessionHelper get() {
    return provideSessionHelper(contextProvider.get(), mainHandlerProvider.get(), contentResolverProvider.get());
  }

  // Every call returns a new factory wrapping the given providers, the same as calling the public
  // constructor.
  public static HelpersModule_ProvideSessionHelperFactory create(Provider<Context> contextProvider,
      Provider<Handler> mainHandlerProvider, Provider<ContentResolver> contentResolverProvider) {
    return new HelpersModule_ProvideSessionHelperFactory(contextProvider, mainHandlerProvider, contentResolverProvider);
  }

  public static SessionHelper provideSessionHelper(Context context, Handler mainHandler,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.provideSessionHelper(context, mainHandler, contentResolver));
  }
}
