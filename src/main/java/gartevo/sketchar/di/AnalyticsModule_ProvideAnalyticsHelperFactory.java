/*
 * Builds an AnalyticsHelper from an AnalyticsModule and a Context. Each get pulls a Context from
 * its provider and passes it to the static provideAnalyticsHelper. That method calls the module's
 * getAnalyticsTracker and fails with a NullPointerException if it returns null.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final AnalyticsModule module;

  // Queried on each get, so the Context is resolved at call time rather than at construction.
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideAnalyticsHelperFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideAnalyticsHelper(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsHelperFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideAnalyticsHelperFactory(module, contextProvider);
  }

  // Usable without a factory instance when the caller already holds the module and a Context.
  public static AnalyticsHelper provideAnalyticsHelper(AnalyticsModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getAnalyticsTracker(context));
  }
}
