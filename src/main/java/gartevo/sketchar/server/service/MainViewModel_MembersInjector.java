/*
 * Sets the repository field of an existing MainViewModel from a SketchARApiKotlin provider.
 * injectMembers fetches one value per call and passes it to the static injectRepository, which
 * assigns it directly.
 */
package gartevo.sketchar.server.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<SketchARApiKotlin> repositoryProvider;

  public MainViewModel_MembersInjector(Provider<SketchARApiKotlin> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainViewModel> create(
      Provider<SketchARApiKotlin> repositoryProvider) {
    return new MainViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // Whatever get returns, including null, is assigned as it is, because neither method here
    // checks the value.
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.server.service.MainViewModel.repository")
  public static void injectRepository(MainViewModel instance, SketchARApiKotlin repository) {
    instance.repository = repository;
  }
}
