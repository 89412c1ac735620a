/*
 * Supplies the SuggestedLessonHelper that SchoolVmModule takes from the AppComponent.
 * DaggerSchoolComponent's static calls feed it both to SchoolViewModelFactory and directly to
 * FavouriteThemesSelectionFragment. Get() resolves the AppComponent through a Provider instead.
 */
package gartevo.sketchar.learn.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hub.SuggestedLessonHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideSuggestedHelperFactory implements Factory<SuggestedLessonHelper> {
  private final SchoolVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public SchoolVmModule_ProvideSuggestedHelperFactory(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SuggestedLessonHelper get() {
    // Each get() asks the module again, so the instance that reaches the fragment and the one in
    // the view-model factory come from separate calls.
    return provideSuggestedHelper(module, appComponentProvider.get());
  }

  public static SchoolVmModule_ProvideSuggestedHelperFactory create(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new SchoolVmModule_ProvideSuggestedHelperFactory(module, appComponentProvider);
  }

  public static SuggestedLessonHelper provideSuggestedHelper(SchoolVmModule module,
      AppComponent appComponent) {
    // A null helper from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideSuggestedHelper(appComponent));
  }
}
