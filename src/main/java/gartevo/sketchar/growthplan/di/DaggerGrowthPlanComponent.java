/*
 * Assembles the growth-plan object graph and fills the fields of four step fragments. The Builder
 * collects an AppComponent, a ViewModelStoreOwner and a ComponentActivity, and build() hands them
 * with a fresh GrowthPlanModule to GrowthPlanComponentImpl. Its initialize method chains a
 * provider for each dependency, giving every factory the providers it reads, and wraps each
 * module-made object in DoubleCheck, so that object is made once on first request and reused for
 * the life of that component instance. The inject methods then pull the analytics helper and a
 * view model from those providers and pass them to each fragment's members injector.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.TextureManager;
import gartevo.sketchar.brush.helper.onTouchCanvasHelper;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.growthplan.GrowthPlanCodeHelper;
import gartevo.sketchar.growthplan.layersgame.LayersGameFragment;
import gartevo.sketchar.growthplan.layersgame.LayersGameFragment_MembersInjector;
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModel;
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory;
import gartevo.sketchar.growthplan.layersgame.helper.GetBitmapHelper;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1Fragment;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1Fragment_MembersInjector;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModel;
import gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment;
import gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment_MembersInjector;
import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModel;
import gartevo.sketchar.growthplan.step2.task3.Step2Task3Fragment;
import gartevo.sketchar.growthplan.step2.task3.Step2Task3Fragment_MembersInjector;
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModel;
import gartevo.sketchar.hints.streak.StreakHelper;

@DaggerGenerated
public final class DaggerGrowthPlanComponent {
  private DaggerGrowthPlanComponent() {
  }

  /**
   * The returned builder must receive all three inputs before build(), otherwise build() throws.
   */
  public static GrowthPlanComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fields start null and each setter rejects null at once with a NullPointerException from
   * checkNotNull; calling a setter twice simply overwrites the earlier value.
   */
  private static final class Builder implements GrowthPlanComponent.Builder {
    private AppComponent appComponent;

    private ViewModelStoreOwner viewModelOwner;

    private ComponentActivity activity;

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
    public Builder viewModelOwner(ViewModelStoreOwner viewModelOwner) {
      this.viewModelOwner = Preconditions.checkNotNull(viewModelOwner);
      return this;
    }

    @Override
    public GrowthPlanComponent build() {
      // checkBuilderRequirement throws IllegalStateException for the first missing input, checked
      // in the order app component, owner, activity; a builder given only the activity therefore
      // fails on AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(viewModelOwner, ViewModelStoreOwner.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      // A new GrowthPlanModule is made on each build, so two components built separately share
      // none of their cached helpers.
      return new GrowthPlanComponentImpl(new GrowthPlanModule(), appComponent, viewModelOwner, activity);
    }
  }

  private static final class GrowthPlanComponentImpl implements GrowthPlanComponent {
    private final GrowthPlanComponentImpl growthPlanComponentImpl = this;

    private Provider<AppComponent> appComponentProvider;

    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

    private Provider<GrowthPlanCodeHelper> provideGrowthPlanCodeModuleProvider;

    private Provider<StreakHelper> provideStreakHelperProvider;

    /**
     * This field and the other raw Provider fields carry no element type, so their values are cast
     * where a typed value is needed, as with the screen-size Pair in createStep2Task2ViewModel.
     */
    private Provider provideStep2Task1ViewModelFactoryProvider;

    private Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider;

    private Provider<Step2Task1ViewModel> provideStep2Task1ViewModelProvider;

    private Provider<ComponentActivity> activityProvider;

    private Provider<BrushesHelper> provideBrushesHelperProvider;

    private Provider provideSaveLoadProjectHelperProvider;

    private Provider provideSchoolModeHelperProvider;

    private Provider<BaseUndoHelper> provideBaseUndoHelperProvider;

    private Provider<TextureManager> provideTextureManagerProvider;

    private Provider<SurfaceViewHelper> provideSurfaceViewHelperProvider;

    private Provider<onTouchCanvasHelper> provideonTouchCanvasHelperProvider;

    private Provider provideScreenSizeProvider;

    private Provider provideStep2Task3ViewModelFactoryProvider;

    private Provider<Step2Task3ViewModel> provideStep2Task3ViewModelProvider;

    private Provider provideLayersHelperProvider;

    private Provider<GetBitmapHelper> provideGetBitmapHelperProvider;

    private Provider<LayersGameViewModelFactory> provideLayersGameViewModelFactoryProvider;

    private Provider<LayersGameViewModel> provideLayersGameViewModelProvider;

    private GrowthPlanComponentImpl(GrowthPlanModule growthPlanModuleParam,
        AppComponent appComponentParam, ViewModelStoreOwner viewModelOwnerParam,
        ComponentActivity activityParam) {
      initialize(growthPlanModuleParam, appComponentParam, viewModelOwnerParam, activityParam);

    }

    /**
     * Each factory's create call captures the provider fields as they stand at that moment, so
     * every provider must be assigned before any line that passes it on; moving the
     * SaveLoadProject line below the SchoolMode line would hand null into that factory and fail
     * only later, when get() runs.
     */
    private void initialize(final GrowthPlanModule growthPlanModuleParam,
        final AppComponent appComponentParam, final ViewModelStoreOwner viewModelOwnerParam,
        final ComponentActivity activityParam) {
      // InstanceFactory wraps an input that already exists and returns that same object on every
      // get(), so it needs no DoubleCheck.
      this.appComponentProvider = InstanceFactory.create(appComponentParam);
      this.provideAnalyticsHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideAnalyticsHelperFactory.create(growthPlanModuleParam, appComponentProvider));
      this.provideGrowthPlanCodeModuleProvider = DoubleCheck.provider(GrowthPlanModule_ProvideGrowthPlanCodeModuleFactory.create(growthPlanModuleParam, appComponentProvider));
      this.provideStreakHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideStreakHelperFactory.create(growthPlanModuleParam, appComponentProvider));
      // Step2Task1's factory reads the three app-level helpers created just above; Step2Task3's
      // factory reads the same three providers, so both view models receive the same cached
      // instances.
      this.provideStep2Task1ViewModelFactoryProvider = DoubleCheck.provider(GrowthPlanModule_ProvideStep2Task1ViewModelFactoryFactory.create(growthPlanModuleParam, provideAnalyticsHelperProvider, provideGrowthPlanCodeModuleProvider, provideStreakHelperProvider));
      this.viewModelStoreOwnerProvider = InstanceFactory.create(viewModelOwnerParam);
      // Combines the view-model factory with the owner; because of DoubleCheck, the first view
      // model obtained here is held and returned for the whole life of this component.
      this.provideStep2Task1ViewModelProvider = DoubleCheck.provider(GrowthPlanModule_ProvideStep2Task1ViewModelFactory.create(growthPlanModuleParam, provideStep2Task1ViewModelFactoryProvider, viewModelStoreOwnerProvider));
      this.activityProvider = InstanceFactory.create(activityParam);
      this.provideBrushesHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideBrushesHelperFactory.create(growthPlanModuleParam, activityProvider));
      this.provideSaveLoadProjectHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideSaveLoadProjectHelperFactory.create(growthPlanModuleParam, activityProvider));
      this.provideSchoolModeHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideSchoolModeHelperFactory.create(growthPlanModuleParam, activityProvider, provideSaveLoadProjectHelperProvider));
      this.provideBaseUndoHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideBaseUndoHelperFactory.create(growthPlanModuleParam));
      this.provideTextureManagerProvider = DoubleCheck.provider(GrowthPlanModule_ProvideTextureManagerFactory.create(growthPlanModuleParam));
      // SurfaceViewHelper takes five cached helpers; the onTouchCanvasHelper on the next line
      // reads the same BrushesHelper and save/load providers, so both work on one shared instance
      // of each.
      this.provideSurfaceViewHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideSurfaceViewHelperFactory.create(growthPlanModuleParam, activityProvider, provideSaveLoadProjectHelperProvider, provideSchoolModeHelperProvider, provideBaseUndoHelperProvider, provideBrushesHelperProvider, provideTextureManagerProvider));
      this.provideonTouchCanvasHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideonTouchCanvasHelperFactory.create(growthPlanModuleParam, provideBrushesHelperProvider, provideSurfaceViewHelperProvider, provideSaveLoadProjectHelperProvider));
      this.provideScreenSizeProvider = DoubleCheck.provider(GrowthPlanModule_ProvideScreenSizeFactory.create(growthPlanModuleParam, activityProvider));
      this.provideStep2Task3ViewModelFactoryProvider = DoubleCheck.provider(GrowthPlanModule_ProvideStep2Task3ViewModelFactoryFactory.create(growthPlanModuleParam, provideAnalyticsHelperProvider, provideGrowthPlanCodeModuleProvider, provideStreakHelperProvider));
      this.provideStep2Task3ViewModelProvider = DoubleCheck.provider(GrowthPlanModule_ProvideStep2Task3ViewModelFactory.create(growthPlanModuleParam, provideStep2Task3ViewModelFactoryProvider, viewModelStoreOwnerProvider));
      // The layers helper receives the same BaseUndoHelper instance that SurfaceViewHelper was
      // given.
      this.provideLayersHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideLayersHelperFactory.create(growthPlanModuleParam, provideBaseUndoHelperProvider));
      this.provideGetBitmapHelperProvider = DoubleCheck.provider(GrowthPlanModule_ProvideGetBitmapHelperFactory.create(growthPlanModuleParam, activityProvider));
      this.provideLayersGameViewModelFactoryProvider = DoubleCheck.provider(GrowthPlanModule_ProvideLayersGameViewModelFactoryFactory.create(growthPlanModuleParam, activityProvider, provideAnalyticsHelperProvider, provideLayersHelperProvider, provideGetBitmapHelperProvider, provideStreakHelperProvider));
      this.provideLayersGameViewModelProvider = DoubleCheck.provider(GrowthPlanModule_ProvideLayersGameViewModelFactory.create(growthPlanModuleParam, provideLayersGameViewModelFactoryProvider, viewModelStoreOwnerProvider));
    }

    @Override
    public void inject(Step2Task1Fragment fragment) {
      injectStep2Task1Fragment(fragment);
    }

    @Override
    public void inject(Step2Task2Fragment fragment) {
      injectStep2Task2Fragment(fragment);
    }

    @Override
    public void inject(Step2Task3Fragment fragment) {
      injectStep2Task3Fragment(fragment);
    }

    @Override
    public void inject(LayersGameFragment fragment) {
      injectLayersGameFragment(fragment);
    }

    /**
     * The first get() on the view-model provider runs the whole chain behind it: the factory, then
     * analytics, layers helper with its undo helper, bitmap helper and streak helper, each made
     * once and cached.
     */
    private LayersGameFragment injectLayersGameFragment(LayersGameFragment instance) {
      LayersGameFragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      LayersGameFragment_MembersInjector.injectViewModel(instance, provideLayersGameViewModelProvider.get());
      return instance;
    }

    private Step2Task1Fragment injectStep2Task1Fragment(Step2Task1Fragment instance) {
      Step2Task1Fragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      Step2Task1Fragment_MembersInjector.injectViewModel(instance, provideStep2Task1ViewModelProvider.get());
      return instance;
    }

    /**
     * Step2Task2 has no provider field: each injection builds a new view model through
     * createStep2Task2ViewModel. Injecting two Step2Task2Fragment instances from one component
     * gives two view models that share one BrushesHelper and one TextureManager.
     */
    private Step2Task2Fragment injectStep2Task2Fragment(Step2Task2Fragment instance) {
      Step2Task2Fragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      Step2Task2Fragment_MembersInjector.injectViewModel(instance, createStep2Task2ViewModel());
      return instance;
    }

    private Step2Task3Fragment injectStep2Task3Fragment(Step2Task3Fragment instance) {
      Step2Task3Fragment_MembersInjector.injectAnalyticsHelper(instance, provideAnalyticsHelperProvider.get());
      Step2Task3Fragment_MembersInjector.injectViewModel(instance, provideStep2Task3ViewModelProvider.get());
      return instance;
    }

    /**
     * The (Pair) cast is needed because provideScreenSizeProvider is raw; a non-Pair value from
     * the module would raise ClassCastException here. Argument order must match
     * Step2Task2ViewModel's constructor.
     */
    private Step2Task2ViewModel createStep2Task2ViewModel() {
      return new Step2Task2ViewModel(provideAnalyticsHelperProvider.get(), provideBrushesHelperProvider.get(), provideSurfaceViewHelperProvider.get(), provideonTouchCanvasHelperProvider.get(), provideStreakHelperProvider.get(), (Pair) provideScreenSizeProvider.get(), provideTextureManagerProvider.get());
    }
  }
}
