/*
 * Creates a SuggestedLessonHelper for a ComponentActivity by calling
 * HubModule.provideSuggestedHelper. This happens either through get, which reads the activity from
 * its provider each time, or through the static method with an activity already in hand.
 */
package gartevo.sketchar.hub.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.hub.SuggestedLessonHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HubModule_ProvideSuggestedHelperFactory implements Factory<SuggestedLessonHelper> {
  private final HubModule module;

  private final Provider<ComponentActivity> activityProvider;

  public HubModule_ProvideSuggestedHelperFactory(HubModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SuggestedLessonHelper get() {
    return provideSuggestedHelper(module, activityProvider.get());
  }

  public static HubModule_ProvideSuggestedHelperFactory create(HubModule module,
      Provider<ComponentActivity> activityProvider) {
    return new HubModule_ProvideSuggestedHelperFactory(module, activityProvider);
  }

  public static SuggestedLessonHelper provideSuggestedHelper(HubModule instance,
      ComponentActivity activity) {
    // If the module hands back null, checkNotNullFromProvides throws here. A missing helper
    // therefore surfaces when the binding is requested, not later when it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestedHelper(activity));
  }
}
