package gartevo.sketchar.collab.di;

import android.content.Context;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.collab.CollabTabFragment;
import gartevo.sketchar.collab.CollabTabFragment_MembersInjector;
import gartevo.sketchar.collab.CollabTabViewModel;
import gartevo.sketchar.collab.CollabTabViewModelFactory;
import gartevo.sketchar.collab.add.AddCollabActivity;
import gartevo.sketchar.collab.add.AddCollabActivity_MembersInjector;
import gartevo.sketchar.collab.main.CollabActivity;
import gartevo.sketchar.collab.main.CollabActivity_MembersInjector;
import gartevo.sketchar.collab.main.CollabViewModel;
import gartevo.sketchar.collab.main.CollabViewModelFactory;
import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AdaptyModule;
import gartevo.sketchar.di.AdaptyModule_ProvideBannersAdaptyHelperFactory;
import gartevo.sketchar.di.AnalyticsModule;
import gartevo.sketchar.di.AnalyticsModule_ProvideAnalyticsHelperFactory;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.themes.ThemeSelectionActivity;
import gartevo.sketchar.themes.ThemeSelectionActivity_MembersInjector;
import gartevo.sketchar.themes.ThemesViewModel;
import gartevo.sketchar.themes.ThemesViewModelFactory;
import gartevo.sketchar.themes.di.ThemesModule;
import gartevo.sketchar.themes.di.ThemesModule_ProvideFactory2Factory;
import gartevo.sketchar.themes.di.ThemesModule_ProvideViewModel2Factory;

/**
 * Entry point for CollabComponent. Instances are made only through builder().
 */
@DaggerGenerated
public final class DaggerCollabComponent {
  private DaggerCollabComponent() {
  }

  public static CollabComponent.Builder builder() {
    return new Builder();
  }

  /**
   * All three inputs are mandatory. Setters reject null at once, and build() rejects any input
   * left unset. Calling a setter twice keeps the last value.
   */
  private static final class Builder implements CollabComponent.Builder {
    private ComponentActivity activity;

    private AppComponent appComponent;

    private Context context;

    @Override
    public CollabComponent.Builder activity(ComponentActivity componentActivity) {
      this.activity = Preconditions.checkNotNull(componentActivity);
      return this;
    }

    @Override
    public CollabComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public CollabComponent.Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public CollabComponent build() {
      // An unset input fails here with IllegalStateException, checked in this order: AppComponent,
      // activity, context.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each build() creates fresh module instances, so two components never share module state.
      return new CollabComponentImpl(new CollabsModule(), new AnalyticsModule(), new ThemesModule(), new AdaptyModule(), appComponent, activity, context);
    }
  }

  /**
   * Nothing here is scoped. Every private provider method calls its module again on each use, so
   * this component memoizes no binding.
   */
  private static final class CollabComponentImpl implements CollabComponent {
    private final CollabComponentImpl collabComponentImpl = this;

    private final CollabsModule collabsModule;

    private final AppComponent appComponent;

    private final AnalyticsModule analyticsModule;

    private final Context context;

    private final ComponentActivity activity;

    private final AdaptyModule adaptyModule;

    private final ThemesModule themesModule;

    private CollabComponentImpl(CollabsModule collabsModuleParam,
        AnalyticsModule analyticsModuleParam, ThemesModule themesModuleParam,
        AdaptyModule adaptyModuleParam, AppComponent appComponentParam,
        ComponentActivity activityParam, Context contextParam) {
      this.collabsModule = collabsModuleParam;
      this.appComponent = appComponentParam;
      this.analyticsModule = analyticsModuleParam;
      this.context = contextParam;
      this.activity = activityParam;
      this.adaptyModule = adaptyModuleParam;
      this.themesModule = themesModuleParam;
    }

    @Override
    public void inject(AddCollabActivity addCollabActivity) {
      injectAddCollabActivity(addCollabActivity);
    }

    @Override
    public void inject(CollabActivity collabActivity) {
      injectCollabActivity(collabActivity);
    }

    @Override
    public void inject(CollabTabFragment collabTabFragment) {
      injectCollabTabFragment(collabTabFragment);
    }

    @Override
    public void inject(ThemeSelectionActivity themeSelectionActivity) {
      injectThemeSelectionActivity(themeSelectionActivity);
    }

    @Override
    public CollabTabViewModel provideViewModel() {
      // Builds a new CollabTabViewModelFactory on every call, then hands it to the module together
      // with the activity.
      return CollabsModule_ProvideCollabTabViewModelFactory.provideCollabTabViewModel(collabsModule, collabTabViewModelFactory(), activity);
    }

    private SketchARDatabaseHelper sketchARDatabaseHelper() {
      // The database helper comes from the activity binding, not from the separate context
      // binding.
      return CollabsModule_ProvideDBFactory.provideDB(collabsModule, activity);
    }

    private SketchARApiKotlin sketchARApiKotlin() {
      return CollabsModule_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin(collabsModule, appComponent);
    }

    private StreakHelper streakHelper() {
      return CollabsModule_ProvideStreakHelperFactory.provideStreakHelper(collabsModule, appComponent);
    }

    private CollabTabViewModelFactory collabTabViewModelFactory() {
      // Each call obtains the database helper, API and streak helper again along with the factory.
      return CollabsModule_ProvideCollabTabViewModelFactoryFactory.provideCollabTabViewModelFactory(collabsModule, sketchARDatabaseHelper(), sketchARApiKotlin(), activity, streakHelper());
    }

    private LeadersRepository leadersRepository() {
      return CollabsModule_ProvideLeadersRepositoryFactory.provideLeadersRepository(collabsModule, sketchARApiKotlin(), challengeLeaderDao());
    }

    private ChallengeLeaderDao challengeLeaderDao() {
      return CollabsModule_ProvideChallengeLeaderDaoFactory.provideChallengeLeaderDao(collabsModule, appComponent);
    }

    private LeadersHelper leadersHelper() {
      return CollabsModule_ProvideLeadersHelperFactory.provideLeadersHelper(collabsModule, leadersRepository());
    }

    private CollabViewModelFactory collabViewModelFactory() {
      // Resolving this factory walks the whole chain: API, DAO, repository, leaders helper. The
      // banners helper comes straight from AdaptyModule with no dependencies.
      return CollabsModule_ProvideCollabViewModelFactoryFactory.provideCollabViewModelFactory(collabsModule, sketchARDatabaseHelper(), sketchARApiKotlin(), activity, leadersHelper(), AdaptyModule_ProvideBannersAdaptyHelperFactory.provideBannersAdaptyHelper(adaptyModule));
    }

    private CollabViewModel collabViewModel() {
      return CollabsModule_ProvideCollabViewModelFactory.provideCollabViewModel(collabsModule, collabViewModelFactory(), activity);
    }

    private AnalyticsHelper analyticsHelper() {
      // Analytics uses the context binding, unlike the database and view-model bindings, which use
      // the activity.
      return AnalyticsModule_ProvideAnalyticsHelperFactory.provideAnalyticsHelper(analyticsModule, context);
    }

    private OpenProjectHelper openProjectHelper() {
      return CollabsModule_ProvideOpenProjectHelperFactory.provideOpenProjectHelper(collabsModule, activity, analyticsHelper(), sketchARDatabaseHelper(), fileManager());
    }

    private SketchaARFileManager fileManager() {
      return CollabsModule_ProvideFileManagerFactory.provideFileManager(collabsModule, appComponent);
    }

    /**
     * Superclass members are set before CollabActivity's own fields. The API is requested twice,
     * once per field, so the two fields hold separately obtained values.
     */
    private CollabActivity injectCollabActivity(CollabActivity instance) {
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlin());
      CollabActivity_MembersInjector.injectCollabViewModel(instance, collabViewModel());
      CollabActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelper());
      CollabActivity_MembersInjector.injectDatabase(instance, sketchARDatabaseHelper());
      CollabActivity_MembersInjector.injectOpenProjectHelper(instance, openProjectHelper());
      CollabActivity_MembersInjector.injectSketchARApiKotlin(instance, sketchARApiKotlin());
      CollabActivity_MembersInjector.injectBannersAdaptyHelper(instance, AdaptyModule_ProvideBannersAdaptyHelperFactory.provideBannersAdaptyHelper(adaptyModule));
      return instance;
    }

    private CollabTabFragment injectCollabTabFragment(CollabTabFragment instance) {
      // The fragment gets no BaseBaseActivity injection; only its own three fields are set.
      CollabTabFragment_MembersInjector.injectSketchARApiKotlin(instance, sketchARApiKotlin());
      CollabTabFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelper());
      // Goes through the public provideViewModel, so the fragment and outside callers obtain the
      // view model the same way.
      CollabTabFragment_MembersInjector.injectViewModel(instance, provideViewModel());
      return instance;
    }

    private AddCollabActivity injectAddCollabActivity(AddCollabActivity instance) {
      // Same order as for CollabActivity: the base-class member comes first.
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlin());
      AddCollabActivity_MembersInjector.injectSketchARApiKotlin(instance, sketchARApiKotlin());
      AddCollabActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelper());
      AddCollabActivity_MembersInjector.injectDatabase(instance, sketchARDatabaseHelper());
      return instance;
    }

    private ThemesViewModelFactory themesViewModelFactory() {
      return ThemesModule_ProvideFactory2Factory.provideFactory2(themesModule, sketchARDatabaseHelper());
    }

    private ThemesViewModel themesViewModel() {
      // ThemesViewModel depends only on the database helper and the activity, with no API or
      // analytics.
      return ThemesModule_ProvideViewModel2Factory.provideViewModel2(themesModule, themesViewModelFactory(), activity);
    }

    private ThemeSelectionActivity injectThemeSelectionActivity(ThemeSelectionActivity instance) {
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlin());
      ThemeSelectionActivity_MembersInjector.injectViewModel(instance, themesViewModel());
      return instance;
    }
  }
}
