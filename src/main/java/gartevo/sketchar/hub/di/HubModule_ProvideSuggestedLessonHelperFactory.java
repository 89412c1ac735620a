/*
 * Supplies a SuggestedLessonHelper by calling HubModule.provideSuggestedLessonHelper with the
 * application component taken from a provider. get resolves the component on every call and
 * delegates to the static provideSuggestedLessonHelper. That static method can also be called
 * directly with an explicit module instance and component.
 */
package gartevo.sketchar.hub.di;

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
public final class HubModule_ProvideSuggestedLessonHelperFactory implements Factory<SuggestedLessonHelper> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideSuggestedLessonHelperFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SuggestedLessonHelper get() {
    return provideSuggestedLessonHelper(module, appComponentProvider.get());
  }

  public static HubModule_ProvideSuggestedLessonHelperFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideSuggestedLessonHelperFactory(module, appComponentProvider);
  }

  public static SuggestedLessonHelper provideSuggestedLessonHelper(HubModule instance,
      AppComponent appComponent) {
    // A null returned by the module fails here, at the point of provision, rather than later
    // inside whatever received the helper.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestedLessonHelper(appComponent));
  }
}
