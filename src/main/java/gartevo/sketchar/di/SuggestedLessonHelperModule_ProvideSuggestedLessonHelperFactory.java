/*
 * Provides a SuggestedLessonHelper from a SuggestedLessonHelperModule instance and a Context. The
 * module object is stored at construction and reused on every get(), while the Context is pulled
 * anew from its provider each time. The static provideSuggestedLessonHelper lets callers pass both
 * directly and turns a null result into a NullPointerException.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.hub.SuggestedLessonHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuggestedLessonHelperModule_ProvideSuggestedLessonHelperFactory implements Factory<SuggestedLessonHelper> {
  private final SuggestedLessonHelperModule module;

  private final Provider<Context> contextProvider;

  public SuggestedLessonHelperModule_ProvideSuggestedLessonHelperFactory(
      SuggestedLessonHelperModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SuggestedLessonHelper get() {
    return provideSuggestedLessonHelper(module, contextProvider.get());
  }

  public static SuggestedLessonHelperModule_ProvideSuggestedLessonHelperFactory create(
      SuggestedLessonHelperModule module, Provider<Context> contextProvider) {
    return new SuggestedLessonHelperModule_ProvideSuggestedLessonHelperFactory(module, contextProvider);
  }

  // Same return type as the dependency-free SuggestedLessonHelperHiltModule factory, but here the
  // helper is built from a Context through a module instance rather than a shared object.
  public static SuggestedLessonHelper provideSuggestedLessonHelper(SuggestedLessonHelperModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestedLessonHelper(context));
  }
}
