/*
 * Builds the hub object graph for one activity and uses it to fill HubFragmentV2. The builder
 * needs an AppComponent and a ComponentActivity, and build creates a HubComponentImpl with a new
 * HubModule. inject calls injectHubFragmentV2, which asks hubViewModel for a value. That call
 * walks down through hubViewModelFactory and its helpers, each built by a static HubModule_*
 * factory method from the app component, the activity or other helpers. No result is cached, so
 * each inject call rebuilds the whole chain.
 */
package gartevo.sketchar.hub.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.hub.HubFragmentV2;
import gartevo.sketchar.hub.HubFragmentV2_MembersInjector;
import gartevo.sketchar.hub.HubViewModel;
import gartevo.sketchar.hub.HubViewModelFactory;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
public final class DaggerHubComponent {
  /**
   * The private constructor means the class serves only as the entry point for builder.
   */
  private DaggerHubComponent() {
  }

  public static HubComponent.Builder builder() {
    return new HubComponentBuilder();
  }

  /**
   * Holds the two required inputs. Each setter rejects null at once through checkNotNull, and
   * build rejects any input that was never set.
   */
  private static final class HubComponentBuilder implements HubComponent.Builder {
    private AppComponent appComponent;

    private ComponentActivity activity;

    @Override
    public HubComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HubComponentBuilder activity(ComponentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HubComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      // A fresh HubModule is made for every built component, so module state is not shared between
      // components.
      return new HubComponentImpl(new HubModule(), appComponent, activity);
    }
  }

  private static final class HubComponentImpl implements HubComponent {
    private final AppComponent appComponent;

    private final ComponentActivity activity;

    private final HubModule hubModule;

    private final HubComponentImpl self = this;

    private HubComponentImpl(HubModule hubModuleParam, AppComponent appComponentParam,
        ComponentActivity activityParam) {
      this.appComponent = appComponentParam;
      this.activity = activityParam;
      this.hubModule = hubModuleParam;
    }

    @Override
    public void inject(HubFragmentV2 hubFragmentV2) {
      injectHubFragmentV2(hubFragmentV2);
    }

    /**
     * Each of these methods calls a module factory's static helper directly, which throws if the
     * module returns null. Calling a method twice makes two calls into the module.
     */
    private SketchARApi sketchARApi() {
      return HubModule_ProvideSketchARApiFactory.provideSketchARApi(hubModule, appComponent);
    }

    private SketchARApiKotlin sketchARApiKotlin() {
      return HubModule_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin(hubModule, appComponent);
    }

    private AnalyticsHelper analyticsHelper() {
      return HubModule_ProvideAnalyticsFactory.provideAnalytics(hubModule, appComponent);
    }

    private LeadersHelper leadersHelper() {
      return HubModule_ProvideLeadersHelperFactory.provideLeadersHelper(hubModule, leadersRepository());
    }

    /**
     * Each call asks for a new SketchARApiKotlin and ChallengeLeaderDao. The API client passed
     * here comes from a separate call to the one hubViewModelFactory makes.
     */
    private LeadersRepository leadersRepository() {
      return HubModule_ProvideLeadersRepositoryFactory.provideLeadersRepository(hubModule, sketchARApiKotlin(), challengeLeaderDao());
    }

    private ChallengeLeaderDao challengeLeaderDao() {
      return HubModule_ProvideChallengeLeaderDaoFactory.provideChallengeLeaderDao(hubModule, appComponent);
    }

    private SuggestedLessonHelper suggestedLessonHelper() {
      return HubModule_ProvideSuggestedHelperFactory.provideSuggestedHelper(hubModule, activity);
    }

    private SketchARDatabaseHelper sketchARDatabaseHelper() {
      return HubModule_ProvideDbFactory.provideDb(hubModule, activity);
    }

    private SketchaARFileManager sketchaARFileManager() {
      return HubModule_ProvideFileManagerFactory.provideFileManager(hubModule, appComponent);
    }

    private OpenProjectHelper openProjectHelper() {
      return HubModule_ProvideOpenProjectHelperFactory.provideOpenProjectHelper(hubModule, activity, analyticsHelper(), sketchARDatabaseHelper(), sketchaARFileManager());
    }

    /**
     * The argument order must match the factory's parameter order: two API clients, analytics,
     * leaders, suggested lessons, database, files, project opener. One call reaches
     * analyticsHelper, sketchARDatabaseHelper and sketchaARFileManager twice each (here and inside
     * openProjectHelper), and sketchARApiKotlin twice (here and through leadersHelper).
     */
    private HubViewModelFactory hubViewModelFactory() {
      return HubModule_ProvideFactoryFactory.provideFactory(hubModule, sketchARApi(), sketchARApiKotlin(), analyticsHelper(), leadersHelper(), suggestedLessonHelper(), sketchARDatabaseHelper(), sketchaARFileManager(), openProjectHelper());
    }

    /**
     * Builds the full factory chain, then hands it and the activity to the module's
     * provideViewModel.
     */
    private HubViewModel hubViewModel() {
      return HubModule_ProvideViewModelFactory.provideViewModel(hubModule, hubViewModelFactory(), activity);
    }

    /**
     * Only the viewModel field is set; the same fragment instance is returned.
     */
    private HubFragmentV2 injectHubFragmentV2(HubFragmentV2 instance) {
      HubFragmentV2_MembersInjector.injectViewModel(instance, hubViewModel());
      return instance;
    }
  }
}
