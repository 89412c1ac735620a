/*
 * Builds the dependency graph for the growth-plan screens. A caller gets a builder from builder(),
 * supplies the app component, a fragment as view-model owner and two activities, and build()
 * checks all four before creating the component. The component wraps those inputs in providers and
 * chains module factories over them in initialize. Each module-built dependency is wrapped in
 * DoubleCheck, so it is created once per component. The inject methods then copy instances from
 * these providers into the public fields of each growth-plan fragment.
 */
package gartevo.sketchar.growthplan.di;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.Pair;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.TextureManager;
import gartevo.sketchar.brush.helper.LayerStack;
import gartevo.sketchar.brush.helper.ProjectState;
import gartevo.sketchar.brush.helper.SchoolModeHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.CanvasTouchHandler;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.growthplan.ARBRSelectFragment;
import gartevo.sketchar.growthplan.CongratsFragment;
import gartevo.sketchar.growthplan.LoadingFragment;
import gartevo.sketchar.growthplan.exam.LoadingExamFragment;
import gartevo.sketchar.growthplan.layersgame.LayersGameFragment;
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModel;
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory;
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1Fragment;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModel;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModelFactory;
import gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment;
import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModel;
import gartevo.sketchar.growthplan.step2.task3.Step2Task3Fragment;
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModel;
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModelFactory;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

public final class GrowthPlanComponent {
  private GrowthPlanComponent() {
  }

  /**
   * Passes null as the marker, which the public builder constructor never reads.
   */
  public static GrowthPlanComponent2.Builder builder() {
    return new GrowthPlanComponentBuilder(null);
  }

  public static final class GrowthPlanComponentBuilder implements GrowthPlanComponent2.Builder {
    /**
     * All four inputs start null and are set by the setters; build throws if any is still null.
     */
    private AppComponent appComponent;

    private ViewModelStoreOwner viewModelOwner;

    private ComponentActivity activity;

    private Context context;

    /**
     * The marker argument only selects this public constructor, which delegates to the private
     * no-argument one.
     */
    public GrowthPlanComponentBuilder(GrowthPlanComponentBase accessMarker) {
      this();
    }

    private GrowthPlanComponentBuilder() {
    }

    @Override
    public final GrowthPlanComponent2.Builder appComponent(AppComponent appComponent) {
      // Throws NullPointerException at once; a null fragment, by contrast, is only rejected later
      // by build.
      Objects.requireNonNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    @Override
    public final GrowthPlanComponent2.Builder fragment(Fragment viewModelOwner) {
      // No null check here, so a null owner is accepted until build's requirement check throws
      // IllegalStateException.
      this.viewModelOwner = viewModelOwner;
      return this;
    }

    @Override
    public final GrowthPlanComponent2.Builder activity(FragmentActivity activity) {
      // Stored as the ComponentActivity input, which feeds the activity-based module factories.
      Objects.requireNonNull(activity);
      this.activity = activity;
      return this;
    }

    @Override
    public final GrowthPlanComponent2.Builder hostActivity(FragmentActivity context) {
      // Although it takes a FragmentActivity, the argument is kept as the component's Context
      // input, separate from the activity field.
      Objects.requireNonNull(context);
      this.context = context;
      return this;
    }

    @Override
    public final GrowthPlanComponent2 build() {
      // Every stored input is checked with its type by checkBuilderRequirement before the component is
      // built.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelOwner, ViewModelStoreOwner.class);
      dagger.internal.Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
      // A fresh GrowthPlanModule is made on each build, so each component has its own module and
      // its own DoubleCheck caches. The trailing null fills the marker parameter.
      return new GrowthPlanComponentImpl(new GrowthPlanModule(), appComponent, viewModelOwner, activity, context, null);
    }
  }

  /**
   * Keeps one provider per dependency; all are assigned once in initialize during construction and
   * read only by the inject methods.
   */
  public static final class GrowthPlanComponentImpl implements GrowthPlanComponent2 {
    private final GrowthPlanComponentImpl growthPlanComponentImpl = this;

    /**
     * Wraps the app component so factories can pull app-level services from it: analytics,
     * growth-plan code, streak and both API objects.
     */
    private Provider<AppComponent> appComponentProvider;

    private Provider<AnalyticsTracker> provideAnalyticsHelperProvider;

    private Provider<GrowthPlanCodeHelper> provideGrowthPlanCodeModuleProvider;

    private Provider<StreakHelper> provideStreakHelperProvider;

    private Provider<Step2Task1ViewModelFactory> provideStep2Task1ViewModelFactoryProvider;

    private Provider<ViewModelStoreOwner> viewModelOwnerProvider;

    private Provider<Step2Task1ViewModel> provideStep2Task1ViewModelProvider;

    private Provider<ComponentActivity> activityProvider;

    private Provider<BrushesHelper> provideBrushesHelperProvider;

    /**
     * Shared by the school-mode, surface-view and canvas-touch factories, so all three receive the
     * same ProjectState instance.
     */
    private Provider<ProjectState> provideSaveLoadProjectHelperProvider;

    private Provider<SketchARApiKotlin> provideSketchArApiKotlinProvider;

    private Provider<SchoolModeHelper> provideSchoolModeHelperProvider;

    /**
     * One undo helper per component, given to both the surface-view and the layers factories.
     */
    private Provider<BaseUndoHelper> provideBaseUndoHelperProvider;

    /**
     * The same TextureManager reaches the surface-view helper and each Step2Task2ViewModel.
     */
    private Provider<TextureManager> provideTextureManagerProvider;

    private Provider<SurfaceViewHelper> provideSurfaceViewHelperProvider;

    private Provider<CanvasTouchHandler> provideonTouchCanvasHelperProvider;

    /**
     * Screen width and height pair built from the activity; it is stored through a raw Provider
     * cast.
     */
    private Provider<Pair<Integer, Integer>> provideScreenSizeProvider;

    private Provider<Step2Task3ViewModelFactory> provideStep2Task3ViewModelFactoryProvider;

    private Provider<Step2Task3ViewModel> provideStep2Task3ViewModelProvider;

    private Provider<LayerStack> provideLayersHelperProvider;

    private Provider<BitmapLoader> provideGetBitmapHelperProvider;

    private Provider<LayersGameViewModelFactory> provideLayersGameViewModelFactoryProvider;

    private Provider<LayersGameViewModel> provideLayersGameViewModelProvider;

    private Provider<SketchARApi> provideSketchArApiProvider;

    public GrowthPlanComponentImpl(GrowthPlanModule growthPlanModuleParam,
        AppComponent appComponentParam, ViewModelStoreOwner viewModelOwnerParam, ComponentActivity activityParam,
        Context contextParam, GrowthPlanComponentBase accessMarker) {
      // Drops the marker and delegates, so construction always ends in initialize.
      this(growthPlanModuleParam, appComponentParam, viewModelOwnerParam, activityParam, contextParam);
    }

    private GrowthPlanComponentImpl(GrowthPlanModule growthPlanModuleParam,
        AppComponent appComponentParam, ViewModelStoreOwner viewModelOwnerParam, ComponentActivity activityParam,
        Context contextParam) {

      // Every provider is assigned here in the constructor, so no inject method can see an unset
      // field.
      initialize(growthPlanModuleParam, appComponentParam, viewModelOwnerParam, activityParam,
          contextParam);

    }

    /**
     * The suppression covers the raw Provider casts used for the ProjectState and screen-size
     * providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final GrowthPlanModule growthPlanModuleParam,
        final AppComponent appComponentParam, final ViewModelStoreOwner viewModelOwnerParam,
        final ComponentActivity activityParam, final Context contextParam) {
      // InstanceFactory lets a plain instance stand where a Provider is needed; its get returns
      // that same object every time.
      this.appComponentProvider = dagger.internal.InstanceFactory.create(appComponentParam);
      // DoubleCheck memoizes: the first get runs the factory, and later gets, from any thread,
      // return that cached instance.
      this.provideAnalyticsHelperProvider = dagger.internal.DoubleCheck.provider(new ProvideAnalyticsHelperFactory(growthPlanModuleParam, appComponentProvider));
      this.provideGrowthPlanCodeModuleProvider = dagger.internal.DoubleCheck.provider(new ProvideGrowthPlanCodeHelperFactory(growthPlanModuleParam, appComponentProvider));
      this.provideStreakHelperProvider = dagger.internal.DoubleCheck.provider(new ProvideStreakHelperFactory(growthPlanModuleParam, appComponentProvider));
      // Order matters: each factory captures the provider fields it is given when constructed, so
      // dependencies must be assigned on earlier lines. Moving this above the analytics,
      // code-helper or streak assignments would pass null providers.
      this.provideStep2Task1ViewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new ProvideTask1FactoryFactory(growthPlanModuleParam, provideAnalyticsHelperProvider, provideGrowthPlanCodeModuleProvider, provideStreakHelperProvider));
      this.viewModelOwnerProvider = dagger.internal.InstanceFactory.create(viewModelOwnerParam);
      // Combines the view-model factory with the owner; through DoubleCheck every get within this
      // component returns the same Step2Task1ViewModel.
      this.provideStep2Task1ViewModelProvider = dagger.internal.DoubleCheck.provider(new ProvideTask1ViewModelFactory(growthPlanModuleParam, provideStep2Task1ViewModelFactoryProvider, viewModelOwnerProvider));
      this.activityProvider = dagger.internal.InstanceFactory.create(activityParam);
      this.provideBrushesHelperProvider = dagger.internal.DoubleCheck.provider(new ProvideBrushAssetLoaderFactory(growthPlanModuleParam, activityProvider));
      // ProvideTask2HelperFactory yields ScreenSizeValues, a ProjectState.
      this.provideSaveLoadProjectHelperProvider = (Provider) dagger.internal.DoubleCheck.provider(new ProvideTask2HelperFactory(growthPlanModuleParam, activityProvider));
      this.provideSketchArApiKotlinProvider = dagger.internal.DoubleCheck.provider(new ProvideSketchARApiKotlinFactory(growthPlanModuleParam, appComponentProvider));
      // Takes the same ProjectState and Kotlin API providers assigned just above, so it must stay
      // after both.
      this.provideSchoolModeHelperProvider = dagger.internal.DoubleCheck.provider(new ProvideLoadProjectViewModelFactory(growthPlanModuleParam, activityProvider, provideSaveLoadProjectHelperProvider, provideSketchArApiKotlinProvider));
      this.provideBaseUndoHelperProvider = dagger.internal.DoubleCheck.provider(new DefaultLayerHelperProvider(growthPlanModuleParam));
      this.provideTextureManagerProvider = dagger.internal.DoubleCheck.provider(new TextureManagerProvider(growthPlanModuleParam));
      // Needs six providers, all assigned above, including the undo, brush and texture singletons
      // it shares with other helpers.
      this.provideSurfaceViewHelperProvider = dagger.internal.DoubleCheck.provider(new SurfaceViewHelperFactory(growthPlanModuleParam, activityProvider, provideSaveLoadProjectHelperProvider, provideSchoolModeHelperProvider, provideBaseUndoHelperProvider, provideBrushesHelperProvider, provideTextureManagerProvider));
      // Reuses the brush, surface-view and ProjectState singletons, so the canvas-touch helper
      // works on the same objects as the surface-view helper.
      this.provideonTouchCanvasHelperProvider = dagger.internal.DoubleCheck.provider(new ProjectLoaderFactory(growthPlanModuleParam, activityProvider, provideBrushesHelperProvider, provideSurfaceViewHelperProvider, provideSaveLoadProjectHelperProvider));
      this.provideScreenSizeProvider = (Provider) dagger.internal.DoubleCheck.provider(new ProvideActivityHelperFactory(growthPlanModuleParam, activityProvider));
      this.provideStep2Task3ViewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new ProvideTask3FactoryFactory(growthPlanModuleParam, provideAnalyticsHelperProvider, provideGrowthPlanCodeModuleProvider, provideStreakHelperProvider));
      this.provideStep2Task3ViewModelProvider = dagger.internal.DoubleCheck.provider(new ProvideTask3ViewModelFactory(growthPlanModuleParam, provideStep2Task3ViewModelFactoryProvider, viewModelOwnerProvider));
      // Gets the undo helper that the surface-view helper also holds, so layer changes and drawing
      // share one instance.
      this.provideLayersHelperProvider = dagger.internal.DoubleCheck.provider(new ProvideLayersHelperFactory(growthPlanModuleParam, provideBaseUndoHelperProvider));
      this.provideGetBitmapHelperProvider = dagger.internal.DoubleCheck.provider(new ProvideGetBitmapHelperFactory(growthPlanModuleParam, activityProvider));
      // Draws on five providers, including the layers and bitmap ones assigned on the two lines
      // above.
      this.provideLayersGameViewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new ProvideLayersGameFactoryFactory(growthPlanModuleParam, activityProvider, provideAnalyticsHelperProvider, provideLayersHelperProvider, provideGetBitmapHelperProvider, provideStreakHelperProvider));
      // Same pattern as the Task1 and Task3 view models: a factory plus the owner, cached for the
      // component.
      this.provideLayersGameViewModelProvider = dagger.internal.DoubleCheck.provider(new ProvideLayersGameViewModelFactory(growthPlanModuleParam, provideLayersGameViewModelFactoryProvider, viewModelOwnerProvider));
      // Assigned last because no other factory depends on it; only the congrats fragment reads it.
      this.provideSketchArApiProvider = dagger.internal.DoubleCheck.provider(new ProvideSketchARApiFactory(growthPlanModuleParam, appComponentProvider));
    }

    @Override
    public final void injectLoadingExamFragment(LoadingExamFragment loadingExamFragment) {
      // Every get returns the component-wide analytics instance, so all fragments injected by one
      // component share it.
      loadingExamFragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      loadingExamFragment.growthPlanCodeHelper = provideGrowthPlanCodeModuleProvider.get();
    }

    @Override
    public final void injectStep2Task3Fragment(Step2Task3Fragment step2Task3Fragment) {
      step2Task3Fragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      // The fragment receives the cached view model, so injecting two Step2Task3 fragments from
      // one component gives both the same object.
      step2Task3Fragment.viewModel = provideStep2Task3ViewModelProvider.get();
    }

    @Override
    public final void injectLayersGameFragment(LayersGameFragment layersGameFragment) {
      layersGameFragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      layersGameFragment.viewModel = provideLayersGameViewModelProvider.get();
    }

    @Override
    public final void injectLoadingFragment(LoadingFragment loadingFragment) {
      loadingFragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      loadingFragment.growthPlanCodeHelper = provideGrowthPlanCodeModuleProvider.get();
    }

    @Override
    public final void injectARBRSelectFragment(ARBRSelectFragment arbrSelectFragment) {
      arbrSelectFragment.analyticsHelper = provideAnalyticsHelperProvider.get();
    }

    @Override
    public final void injectStep2Task1Fragment(Step2Task1Fragment step2Task1Fragment) {
      step2Task1Fragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      step2Task1Fragment.viewModel = provideStep2Task1ViewModelProvider.get();
    }

    @Override
    public final void injectCongratsFragment(CongratsFragment congratsFragment) {
      congratsFragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      congratsFragment.growthPlanCodeHelper = provideGrowthPlanCodeModuleProvider.get();
      // Both API objects come from the app component through module factories and are cached per
      // component.
      congratsFragment.sketchARApi = provideSketchArApiProvider.get();
      congratsFragment.sketchARApiKotlin = provideSketchArApiKotlinProvider.get();
    }

    @Override
    public final void injectStep2Task2Fragment(Step2Task2Fragment step2Task2Fragment) {
      step2Task2Fragment.analyticsHelper = provideAnalyticsHelperProvider.get();
      // The view model is built anew on each call rather than cached, while its seven arguments
      // are the component's cached singletons. Injecting two Step2Task2 fragments thus gives two
      // view models that share one BrushesHelper and one TextureManager. The analytics argument is
      // the same object set on the fragment just above.
      step2Task2Fragment.viewModel = new Step2Task2ViewModel(provideAnalyticsHelperProvider.get(), provideBrushesHelperProvider.get(), provideSurfaceViewHelperProvider.get(), provideonTouchCanvasHelperProvider.get(), provideStreakHelperProvider.get(), provideScreenSizeProvider.get(), provideTextureManagerProvider.get());
    }
  }
}
