/*
 * Supplies a SyncHelper for the profile graph by passing the AppComponent to
 * ProfileModule.provideSyncHelper. get() resolves the AppComponent and delegates to the static
 * provideSyncHelper, which rejects a null result.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.di.AppComponent;

/**
 * The annotation records ProfileScope for this binding, but the factory keeps no instance itself,
 * so any one-per-scope reuse has to come from the component that wraps it.
 */
@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
@QualifierMetadata
@DaggerGenerated
public final class ProfileModule_ProvideSyncHelperFactory implements Factory<SyncHelper> {
  private final ProfileModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProfileModule_ProvideSyncHelperFactory(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SyncHelper get() {
    return provideSyncHelper(module, appComponentProvider.get());
  }

  public static ProfileModule_ProvideSyncHelperFactory create(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProfileModule_ProvideSyncHelperFactory(module, appComponentProvider);
  }

  public static SyncHelper provideSyncHelper(ProfileModule module, AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(module.provideSyncHelper(appComponent));
  }
}
