/*
 * Supplies a SuggestedLessonHelper, the type that FavouriteThemesSelectionFragment_MembersInjector
 * writes into its fragment. The helper is built by ThemesModule.provideSuggestedLessonHelper from
 * the AppComponent the provider returns. get() and the static provideSuggestedLessonHelper follow
 * the same path, so code that already holds a module and a component can bypass the provider.
 */
package gartevo.sketchar.themes.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hub.SuggestedLessonHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThemesModule_ProvideSuggestedLessonHelperFactory implements Factory<SuggestedLessonHelper> {
  private final ThemesModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ThemesModule_ProvideSuggestedLessonHelperFactory(ThemesModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SuggestedLessonHelper get() {
    // The AppComponent is fetched on every call rather than stored, so the module method runs
    // again each time this factory is asked.
    return provideSuggestedLessonHelper(module, appComponentProvider.get());
  }

  public static ThemesModule_ProvideSuggestedLessonHelperFactory create(ThemesModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ThemesModule_ProvideSuggestedLessonHelperFactory(module, appComponentProvider);
  }

  public static SuggestedLessonHelper provideSuggestedLessonHelper(ThemesModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestedLessonHelper(appComponent));
  }
}
