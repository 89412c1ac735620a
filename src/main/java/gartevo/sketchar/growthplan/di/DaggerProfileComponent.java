/*
 * Builds the profile screen's object graph and injects ProfileFragmentV2. Unlike the growth-plan
 * builder, this one also requires a Bundle of arguments. That Bundle reaches the profile
 * view-model factory alongside the activity, the API client, analytics, a database, a file
 * manager, an open-project helper and a stars helper. Each module-made object is cached per
 * component by DoubleCheck, while the four builder inputs are held as given.
 */
package gartevo.sketchar.growthplan.di;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.profile.ProfileFragmentV2;
import gartevo.sketchar.profile.ProfileFragmentV2_MembersInjector;
import gartevo.sketchar.profile.ProfileViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
public final class DaggerProfileComponent {
  private DaggerProfileComponent() {
  }

  public static ProfileComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ProfileComponent.Builder {
    private AppComponent appComponent;

    private ViewModelStoreOwner viewModelOwner;

    private ComponentActivity activity;

    private Bundle args;

    @Override
    public Builder activity(ComponentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder args(Bundle args) {
      this.args = Preconditions.checkNotNull(args);
      return this;
    }

    @Override
    public Builder viewModelOwner(ViewModelStoreOwner viewModelOwner) {
      this.viewModelOwner = Preconditions.checkNotNull(viewModelOwner);
      return this;
    }

    @Override
    public ProfileComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(viewModelOwner, ViewModelStoreOwner.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      // The Bundle is checked last, so a builder missing both activity and args reports
      // ComponentActivity as the missing input.
      Preconditions.checkBuilderRequirement(args, Bundle.class);
      // A fresh ProfileModule is made on each build, so cached objects are never shared between
      // two built components.
      return new ProfileComponentImpl(new ProfileModule(), appComponent, viewModelOwner, activity, args);
    }
  }

  private static final class ProfileComponentImpl implements ProfileComponent {
    private final ProfileComponentImpl profileComponentImpl = this;

    private Provider<AppComponent> appComponentProvider;

    private Provider<SketchARApiKotlin> provideSketchARApiKotlinProvider;

    private Provider<AnalyticsHelper> provideAnalyticsProvider;

    private Provider<ComponentActivity> activityProvider;

    private Provider<Bundle> argsProvider;

    /**
     * The raw providers below carry no element type and are passed to their factories as they are.
     */
    private Provider provideDbProvider;

    private Provider provideFileManagerProvider;

    private Provider provideOpenProjectHelperProvider;

    private Provider provideStarsHelperProvider;

    private Provider provideProfileViewModelFactoryProvider;

    private Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider;

    private Provider<ProfileViewModel> provideProfileViewModelProvider;

    private ProfileComponentImpl(ProfileModule profileModuleParam, AppComponent appComponentParam,
        ViewModelStoreOwner viewModelOwnerParam, ComponentActivity activityParam,
        Bundle argsParam) {
      initialize(profileModuleParam, appComponentParam, viewModelOwnerParam, activityParam, argsParam);

    }

    /**
     * Providers must be assigned before the factories that receive them; the database and
     * file-manager providers, for example, must exist before the open-project helper line and
     * again before the view-model factory line.
     */
    private void initialize(final ProfileModule profileModuleParam,
        final AppComponent appComponentParam, final ViewModelStoreOwner viewModelOwnerParam,
        final ComponentActivity activityParam, final Bundle argsParam) {
      this.appComponentProvider = InstanceFactory.create(appComponentParam);
      this.provideSketchARApiKotlinProvider = DoubleCheck.provider(ProfileModule_ProvideSketchARApiKotlinFactory.create(profileModuleParam, appComponentProvider));
      this.provideAnalyticsProvider = DoubleCheck.provider(ProfileModule_ProvideAnalyticsFactory.create(profileModuleParam, appComponentProvider));
      this.activityProvider = InstanceFactory.create(activityParam);
      this.argsProvider = InstanceFactory.create(argsParam);
      this.provideDbProvider = DoubleCheck.provider(ProfileModule_ProvideDbFactory.create(profileModuleParam, activityProvider));
      this.provideFileManagerProvider = DoubleCheck.provider(ProfileModule_ProvideFileManagerFactory.create(profileModuleParam, appComponentProvider));
      // Because both are cached, the same database and file-manager instances go to the
      // open-project helper here and to the view-model factory below.
      this.provideOpenProjectHelperProvider = DoubleCheck.provider(ProfileModule_ProvideOpenProjectHelperFactory.create(profileModuleParam, activityProvider, provideAnalyticsProvider, provideDbProvider, provideFileManagerProvider));
      this.provideStarsHelperProvider = DoubleCheck.provider(ProfileModule_ProvideStarsHelperFactory.create(profileModuleParam, appComponentProvider));
      // argsProvider hands the same Bundle object to the factory on every get(), so changes made
      // to it elsewhere are seen here.
      this.provideProfileViewModelFactoryProvider = DoubleCheck.provider(ProfileModule_ProvideProfileViewModelFactoryFactory.create(profileModuleParam, activityProvider, argsProvider, provideAnalyticsProvider, provideSketchARApiKotlinProvider, provideDbProvider, provideFileManagerProvider, provideOpenProjectHelperProvider, provideStarsHelperProvider));
      this.viewModelStoreOwnerProvider = InstanceFactory.create(viewModelOwnerParam);
      this.provideProfileViewModelProvider = DoubleCheck.provider(ProfileModule_ProvideProfileViewModelFactory.create(profileModuleParam, provideProfileViewModelFactoryProvider, viewModelStoreOwnerProvider));
    }

    @Override
    public void inject(ProfileFragmentV2 fragment) {
      injectProfileFragmentV2(fragment);
    }

    /**
     * The API client and analytics set on the fragment are the same cached instances given to the
     * view-model factory; the first view-model get() runs that whole factory chain.
     */
    private ProfileFragmentV2 injectProfileFragmentV2(ProfileFragmentV2 instance) {
      ProfileFragmentV2_MembersInjector.injectSketchARApiKotlin(instance, provideSketchARApiKotlinProvider.get());
      ProfileFragmentV2_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsProvider.get());
      ProfileFragmentV2_MembersInjector.injectProfileViewModel(instance, provideProfileViewModelProvider.get());
      return instance;
    }
  }
}
