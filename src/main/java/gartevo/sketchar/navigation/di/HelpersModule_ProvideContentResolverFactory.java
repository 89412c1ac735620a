/*
 * Builds the package's ContentResolver from NavigationActions and PopupHelper through
 * HelpersModule.INSTANCE, and throws a NullPointerException if the module returns null. The
 * BroadcastHelper, InitializationHelper, PopupManagerHelper and SessionHelper factories here all
 * take a ContentResolver as input. That places it beneath them in the dependency chain, while it
 * in turn depends on PopupHelper.
 */
package gartevo.sketchar.navigation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.navigation.ContentResolver;
import gartevo.sketchar.navigation.NavigationActions;
import gartevo.sketchar.navigation.helpers.PopupHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HelpersModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final Provider<NavigationActions> navigationActionsProvider;

  private final Provider<PopupHelper> popupHelperProvider;

  public HelpersModule_ProvideContentResolverFactory(Provider<NavigationActions> navigationActionsProvider,
      Provider<PopupHelper> popupHelperProvider) {
    this.navigationActionsProvider = navigationActionsProvider;
    this.popupHelperProvider = popupHelperProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(navigationActionsProvider.get(), popupHelperProvider.get());
  }

  public static HelpersModule_ProvideContentResolverFactory create(
      Provider<NavigationActions> navigationActionsProvider,
      Provider<PopupHelper> popupHelperProvider) {
    return new HelpersModule_ProvideContentResolverFactory(navigationActionsProvider, popupHelperProvider);
  }

  public static ContentResolver provideContentResolver(NavigationActions navigationActions,
      PopupHelper popupHelper) {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.provideContentResolver(navigationActions, popupHelper));
  }
}
