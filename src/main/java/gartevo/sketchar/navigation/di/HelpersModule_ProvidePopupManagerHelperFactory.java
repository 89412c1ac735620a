/*
 * Builds a PopupManagerHelper from five inputs, the most of any factory here: the application
 * Context, AnalyticsHelper, StreakHelper, a Handler and the package's ContentResolver. On each
 * get() it pulls one value from every provider in that order and passes them to
 * HelpersModule.INSTANCE. A null result is converted into a NullPointerException. The static
 * providePopupManagerHelper lets a caller that already holds the five values skip the providers.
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

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.navigation.ContentResolver;
import gartevo.sketchar.navigation.helpers.PopupManagerHelper;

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
public final class HelpersModule_ProvidePopupManagerHelperFactory implements Factory<PopupManagerHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // This class does not create the Handler; it uses whatever Handler binding the component
  // supplies for this provider.
  private final Provider<Handler> mainHandlerProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  public HelpersModule_ProvidePopupManagerHelperFactory(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider, Provider<Handler> mainHandlerProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public PopupManagerHelper get() {
    return providePopupManagerHelper(contextProvider.get(), analyticsHelperProvider.get(), streakHelperProvider.get(), mainHandlerProvider.get(), contentResolverProvider.get());
  }

  public static HelpersModule_ProvidePopupManagerHelperFactory create(
      Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider, Provider<Handler> mainHandlerProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new HelpersModule_ProvidePopupManagerHelperFactory(contextProvider, analyticsHelperProvider, streakHelperProvider, mainHandlerProvider, contentResolverProvider);
  }

  public static PopupManagerHelper providePopupManagerHelper(Context context,
      AnalyticsHelper analyticsHelper, StreakHelper streakHelper, Handler mainHandler,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.providePopupManagerHelper(context, analyticsHelper, streakHelper, mainHandler, contentResolver));
  }
}
