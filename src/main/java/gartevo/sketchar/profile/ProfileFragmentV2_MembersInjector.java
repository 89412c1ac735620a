/*
 * Fills four fields of a ProfileFragmentV2, each from its own provider: the Kotlin API, the
 * analytics helper, the profile view model and the sync helper. Unlike the activity injectors,
 * injectMembers makes no base-class call, so only fields declared on the fragment are set. Every
 * provider is read once per injectMembers call, so each injected fragment gets whatever its
 * providers return at that moment, the view model included.
 */
package gartevo.sketchar.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ProfileFragmentV2_MembersInjector implements MembersInjector<ProfileFragmentV2> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * The view model comes through a plain provider, like the other fields. This injector adds no
   * caching, so any sharing between fragments depends on how the provider is bound.
   */
  private final Provider<ProfileViewModel> profileViewModelProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  public ProfileFragmentV2_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ProfileViewModel> profileViewModelProvider,
      Provider<SyncHelper> syncHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.profileViewModelProvider = profileViewModelProvider;
    this.syncHelperProvider = syncHelperProvider;
  }

  /**
   * Builds a new injector on each call. The four providers are held unread until injectMembers
   * runs.
   */
  public static MembersInjector<ProfileFragmentV2> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ProfileViewModel> profileViewModelProvider,
      Provider<SyncHelper> syncHelperProvider) {
    return new ProfileFragmentV2_MembersInjector(sketchARApiKotlinProvider, analyticsHelperProvider, profileViewModelProvider, syncHelperProvider);
  }

  @Override
  public void injectMembers(ProfileFragmentV2 instance) {
    // Each setter assigns one field and reads nothing else, so these four calls do not depend on
    // one another's results.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectProfileViewModel(instance, profileViewModelProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragmentV2.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileFragmentV2 instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragmentV2.profileViewModel")
  public static void injectProfileViewModel(ProfileFragmentV2 instance,
      ProfileViewModel profileViewModel) {
    instance.profileViewModel = profileViewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragmentV2.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ProfileFragmentV2 instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragmentV2.syncHelper")
  public static void injectSyncHelper(ProfileFragmentV2 instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }
}
