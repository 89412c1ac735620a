/*
 * Obtains the SketchARDatabase by handing a Context to SketcharDatabaseModule.provideSketchArDB.
 * get resolves the Context provider and delegates to the static provideSketchArDB, which calls the
 * module and throws a NullPointerException if it returns null.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.room.SketchARDatabase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SketcharDatabaseModule_ProvideSketchArDBFactory implements Factory<SketchARDatabase> {
  // The factory keeps no database reference; each get asks the module again, so returning the same
  // database across calls is up to the module.
  private final SketcharDatabaseModule module;

  private final Provider<Context> contextProvider;

  public SketcharDatabaseModule_ProvideSketchArDBFactory(SketcharDatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SketchARDatabase get() {
    return provideSketchArDB(module, contextProvider.get());
  }

  // Static alternative to the constructor, taking the same two arguments.
  public static SketcharDatabaseModule_ProvideSketchArDBFactory create(
      SketcharDatabaseModule module, Provider<Context> contextProvider) {
    return new SketcharDatabaseModule_ProvideSketchArDBFactory(module, contextProvider);
  }

  public static SketchARDatabase provideSketchArDB(SketcharDatabaseModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchArDB(context));
  }
}
