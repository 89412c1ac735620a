/*
 * Fills the analyticsHelper, sketchARApi and viewModel fields of an AccountFragment from three
 * Dagger providers. A caller builds the injector once, with create or the constructor, and then
 * calls injectMembers on each fragment; the static inject methods can also set one field directly
 * without any provider.
 */
package gartevo.sketchar.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;

@DaggerGenerated
@QualifierMetadata
public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  /**
   * Providers are held rather than their values, so every injectMembers call asks each provider
   * again instead of reusing an earlier result.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AccountViewModel> viewModelProvider;

  public AccountFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AccountViewModel> viewModelProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<AccountViewModel> viewModelProvider) {
    return new AccountFragment_MembersInjector(analyticsHelperProvider, sketchARApiProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // Each field is fetched and assigned before the next provider is asked, so if a get() throws,
    // analyticsHelper may already be set while the later fields keep their old values.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AccountFragment.analyticsHelper")
  public static void injectAnalyticsHelper(AccountFragment instance, AnalyticsHelper analyticsHelper) {
    // Writes straight to the field, so the field cannot be private; a null instance throws
    // NullPointerException here, while a null value is stored as is.
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AccountFragment.sketchARApi")
  public static void injectSketchARApi(AccountFragment instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AccountFragment.viewModel")
  public static void injectViewModel(AccountFragment instance, AccountViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
