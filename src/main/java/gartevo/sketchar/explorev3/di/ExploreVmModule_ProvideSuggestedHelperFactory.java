/*
 * Supplies a SuggestedLessonHelper by passing the current AppComponent to
 * ExploreVmModule.provideSuggestedHelper. get() resolves the AppComponent provider and delegates
 * to the static provideSuggestedHelper, which callers that already hold an AppComponent can also
 * use directly.
 */
package gartevo.sketchar.explorev3.di;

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
public final class ExploreVmModule_ProvideSuggestedHelperFactory implements Factory<SuggestedLessonHelper> {
  private final ExploreVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ExploreVmModule_ProvideSuggestedHelperFactory(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SuggestedLessonHelper get() {
    // Nothing is cached here, so every get() asks the module for a helper again.
    return provideSuggestedHelper(module, appComponentProvider.get());
  }

  public static ExploreVmModule_ProvideSuggestedHelperFactory create(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ExploreVmModule_ProvideSuggestedHelperFactory(module, appComponentProvider);
  }

  public static SuggestedLessonHelper provideSuggestedHelper(ExploreVmModule module,
      AppComponent appComponent) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null helper never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideSuggestedHelper(appComponent));
  }
}
