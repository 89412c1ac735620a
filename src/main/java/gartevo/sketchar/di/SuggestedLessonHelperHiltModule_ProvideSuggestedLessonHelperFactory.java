/*
 * Supplies a SuggestedLessonHelper that needs no dependencies by calling the
 * SuggestedLessonHelperHiltModule singleton. Because the factory holds no state, create() always
 * returns one shared factory object.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.hub.SuggestedLessonHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuggestedLessonHelperHiltModule_ProvideSuggestedLessonHelperFactory implements Factory<SuggestedLessonHelper> {
  @Override
  public SuggestedLessonHelper get() {
    return provideSuggestedLessonHelper();
  }

  public static SuggestedLessonHelperHiltModule_ProvideSuggestedLessonHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SuggestedLessonHelper provideSuggestedLessonHelper() {
    return Preconditions.checkNotNullFromProvides(SuggestedLessonHelperHiltModule.INSTANCE.provideSuggestedLessonHelper());
  }

  // Holder-class idiom: the JVM initializes INSTANCE only when create() first touches
  // InstanceHolder. This gives lazy, thread-safe construction without locking.
  private static final class InstanceHolder {
    private static final SuggestedLessonHelperHiltModule_ProvideSuggestedLessonHelperFactory INSTANCE = new SuggestedLessonHelperHiltModule_ProvideSuggestedLessonHelperFactory();
  }
}
