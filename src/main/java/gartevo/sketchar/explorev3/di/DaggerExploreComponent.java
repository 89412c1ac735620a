/*
 * Builds the Explore dependency graph from an AppComponent, a ComponentActivity and a Context. It
 * uses that graph to hand out an ExploreViewModel or to inject one into ExploreFragmentV3. The
 * builder collects the three inputs, checks them, and creates ExploreComponentImpl with new
 * ExploreVmModule and AnalyticsModule instances. Each private accessor inside calls the matching
 * static module provider directly, so nothing is cached in this class and every request walks the
 * chain again. provideViewModel needs exploreViewModelFactory, which pulls in the two API clients,
 * the database helper, the streak helper, the leaders helper and the event bus.
 */
package gartevo.sketchar.explorev3.di;

import android.app.Application;
import android.content.Context;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AnalyticsModule;
import gartevo.sketchar.di.AnalyticsModule_ProvideAnalyticsHelperFactory;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.events.DataUpdateEventBus;
import gartevo.sketchar.explorev3.ExploreFragmentV3;
import gartevo.sketchar.explorev3.ExploreFragmentV3_MembersInjector;
import gartevo.sketchar.explorev3.ExploreViewModel;
import gartevo.sketchar.explorev3.ExploreViewModelFactory;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerExploreComponent {
  // Private, so the only way to get a component is through builder().
  private DaggerExploreComponent() {
  }

  // Returns a new builder on each call; activity, appComponent and context must all be set before
  // build().
  public static ExploreComponent.Builder builder() {
    return new ExploreComponentBuilder();
  }

  private static final class ExploreComponentBuilder implements ExploreComponent.Builder {
    private AppComponent appComponent;

    private ComponentActivity activity;

    private Context context;

    @Override
    public ExploreComponentBuilder activity(ComponentActivity activity) {
      // A null argument fails here at once with NullPointerException instead of later in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ExploreComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ExploreComponent build() {
      // A missing input makes build() throw IllegalStateException naming the absent class. The
      // checks run in the order AppComponent, ComponentActivity, Context, so the first unset one
      // is reported.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      // The modules are created here rather than taken from the builder, so a caller cannot swap
      // them.
      return new ExploreComponentImpl(new ExploreVmModule(), new AnalyticsModule(), appComponent, activity, context);
    }

    @Override
    public ExploreComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }

  // Holds the five inputs for its whole life; the accessors below only read them.
  private static final class ExploreComponentImpl implements ExploreComponent {
    private final ExploreVmModule vmModule;

    private final ComponentActivity activity;

    private final AppComponent appComponent;

    private final Context context;

    private final AnalyticsModule analyticsModule;

    private final ExploreComponentImpl self = this;

    private ExploreComponentImpl(ExploreVmModule vmModuleParam,
        AnalyticsModule analyticsModuleParam, AppComponent appComponentParam,
        ComponentActivity activityParam, Context contextParam) {
      this.vmModule = vmModuleParam;
      this.activity = activityParam;
      this.appComponent = appComponentParam;
      this.analyticsModule = analyticsModuleParam;
      this.context = contextParam;
    }

    private AnalyticsHelper analyticsHelper() {
      // The analytics helper is built from the builder's Context, not from the activity.
      return AnalyticsModule_ProvideAnalyticsHelperFactory.provideAnalyticsHelper(analyticsModule, context);
    }

    private Application application() {
      // The Application is obtained from the activity through the module.
      return ExploreVmModule_ProvideApplicationFactory.provideApplication(vmModule, activity);
    }

    private ChallengeLeaderDao challengeLeaderDao() {
      return ExploreVmModule_ProvideChallengeLeaderDaoFactory.provideChallengeLeaderDao(vmModule, appComponent);
    }

    private DataUpdateEventBus dataUpdateEventBus() {
      return ExploreVmModule_ProvideDataUpdateEventBusFactory.provideDataUpdateEventBus(vmModule, appComponent);
    }

    private ExploreViewModelFactory exploreViewModelFactory() {
      // The argument order must match ExploreVmModule.provideFactory: application, the two API
      // clients, analytics, database, streak, leaders, then the event bus. sketchARApiKotlin() is
      // called here and again through leadersHelper() and leadersRepository(), so its module
      // method runs twice per factory.
      return ExploreVmModule_ProvideFactoryFactory.provideFactory(vmModule, application(), sketchARApi(), sketchARApiKotlin(), analyticsHelper(), database(), streakHelper(), leadersHelper(), dataUpdateEventBus());
    }

    private ExploreFragmentV3 injectExploreFragmentV3(ExploreFragmentV3 instance) {
      // Fills the fragment's view model field by calling provideViewModel, so each injection
      // builds a whole new factory chain.
      ExploreFragmentV3_MembersInjector.injectViewModel(instance, provideViewModel());
      return instance;
    }

    private LeadersHelper leadersHelper() {
      return ExploreVmModule_ProvideLeadersHelperFactory.provideLeadersHelper(vmModule, leadersRepository());
    }

    private LeadersRepository leadersRepository() {
      // The repository gets both its Kotlin client and its DAO from the app component through the
      // module.
      return ExploreVmModule_ProvideLeadersRepositoryFactory.provideLeadersRepository(vmModule, sketchARApiKotlin(), challengeLeaderDao());
    }

    private SketchARApi sketchARApi() {
      return ExploreVmModule_ProvideSketchARApiFactory.provideSketchARApi(vmModule, appComponent);
    }

    private SketchARApiKotlin sketchARApiKotlin() {
      return ExploreVmModule_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin(vmModule, appComponent);
    }

    private SketchARDatabaseHelper database() {
      return ExploreVmModule_ProvideDBFactory.provideDB(vmModule, activity);
    }

    private StreakHelper streakHelper() {
      return ExploreVmModule_ProvideStreakHelperFactory.provideStreakHelper(vmModule, appComponent);
    }

    @Override
    public void inject(ExploreFragmentV3 target) {
      // The fragment is filled in place; the returned instance is dropped.
      injectExploreFragmentV3(target);
    }

    @Override
    public ExploreViewModel provideViewModel() {
      // The module receives the activity together with the freshly built factory and returns the
      // view model.
      return ExploreVmModule_ProvideViewModelFactory.provideViewModel(vmModule, exploreViewModelFactory(), activity);
    }
  }
}
