/*
 * Builds AccountViewModel instances for Dagger, passing each one the SketchARApiKotlin taken from
 * a single provider.
 */
package gartevo.sketchar.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<SketchARApiKotlin> repositoryKotlinProvider;

  public AccountViewModel_Factory(Provider<SketchARApiKotlin> repositoryKotlinProvider) {
    this.repositoryKotlinProvider = repositoryKotlinProvider;
  }

  @Override
  public AccountViewModel get() {
    // Asks the provider anew on every call and returns a new view model each time; this factory
    // keeps no cached instance.
    return newInstance(repositoryKotlinProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<SketchARApiKotlin> repositoryKotlinProvider) {
    return new AccountViewModel_Factory(repositoryKotlinProvider);
  }

  /**
   * Lets callers build the view model from a repository they already hold, without going through a
   * provider.
   */
  public static AccountViewModel newInstance(SketchARApiKotlin repositoryKotlin) {
    return new AccountViewModel(repositoryKotlin);
  }
}
