/*
 * Produces a SketchaARFileManager by passing a Context to
 * FileManagerModule.provideSketchaARFileManager. The instance method get resolves the Context
 * provider and delegates to the static method, which does the actual call, so both routes share
 * one null check.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileManagerModule_ProvideSketchaARFileManagerFactory implements Factory<SketchaARFileManager> {
  private final FileManagerModule module;

  // Read lazily in get; construction only stores the provider.
  private final Provider<Context> contextProvider;

  public FileManagerModule_ProvideSketchaARFileManagerFactory(FileManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SketchaARFileManager get() {
    return provideSketchaARFileManager(module, contextProvider.get());
  }

  public static FileManagerModule_ProvideSketchaARFileManagerFactory create(FileManagerModule module,
      Provider<Context> contextProvider) {
    return new FileManagerModule_ProvideSketchaARFileManagerFactory(module, contextProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
  // callers never receive null from this method.
  public static SketchaARFileManager provideSketchaARFileManager(FileManagerModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchaARFileManager(context));
  }
}
