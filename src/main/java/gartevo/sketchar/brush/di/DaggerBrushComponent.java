/*
 * Builds the brush screen's dependency graph in Dagger's generated style. Builder collects an
 * AppComponent and an activity; build checks that both are set and creates BrushComponentImpl. Its
 * constructor wraps each dependency in a provider, mostly DoubleCheck ones, which create the
 * object on the first get and then return that same instance for the life of the component.
 * Factories receive providers built earlier, so the order of assignments follows the order of
 * dependencies. The two inject methods copy provider results into activity fields, and that is
 * where the objects are first built.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.brush.BrushComposeActivity;
import gartevo.sketchar.brush.BrushGrowthPlanActivity;
import gartevo.sketchar.brush.BrushViewModel;
import gartevo.sketchar.brush.BrushViewModelFactory;
import gartevo.sketchar.brush.BrushViewModelFactory2;
import gartevo.sketchar.brush.LessonBrushViewModel;
import gartevo.sketchar.brush.helper.SketchPlaybackSaver;
import gartevo.sketchar.brush.helper.SchoolModeHelper;
import gartevo.sketchar.brush.helper.AddImageHelper;
import gartevo.sketchar.brush.helper.BrushSettingsHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.LayerStack;
import gartevo.sketchar.brush.helper.CanvasTouchHandler;
import gartevo.sketchar.brush.helper.TextureManager;
import gartevo.sketchar.brush.helper.RoomConnection;
import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.projects.projects.SaveProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.streak.StreakHelper;

public final class DaggerBrushComponent {
    private DaggerBrushComponent() {
    }

    /**
     * The entry point for creating a component, and both setters must be called before build.
     */
    public static BrushComponent.BrushComponentBuilder builder() {
        return new Builder(null);
    }

    public static final class Builder implements BrushComponent.BrushComponentBuilder {
        private ComponentActivity activity;

        private AppComponent appComponent;

        /**
         * The argument only picks this public constructor and is otherwise ignored; builder()
         * passes null.
         */
        public Builder(BrushModule2 marker) {
            this();
        }

        private Builder() {
        }

        @Override
        public final BrushComponent.BrushComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        @Override
        public final BrushComponent.BrushComponentBuilder setActivity(BaseBaseActivity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public final BrushComponent build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException on null, so an unset
            // component or activity fails here rather than during injection.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, ComponentActivity.class);
            // Each build makes a fresh BrushModule and a fresh graph, so two components share no
            // cached object.
            return new BrushComponentImpl(new BrushModule(), appComponent, activity, null);
        }
    }

    public static final class BrushComponentImpl implements BrushComponent {
        private final BrushComponentImpl brushComponentImpl = this;

        private Provider<AppComponent> appComponentProvider;

        private Provider<SketchARApiKotlin> provideSketchArApiKotlinProvider;

        private Provider<AnalyticsTracker> provideAnalyticsHelperProvider;

        private Provider<ComponentActivity> activityProvider;

        private Provider<GrowthPlanCodeHelper> provideGrowthPlanHelperProvider;

        private Provider<MediaFileManager> provideFileManagerProvider;

        private Provider<SaveProjectHelper> provideSaveProjectHelperProvider;

        private Provider<SketchPlaybackSaver> provideSaveLoadProjectHelperProvider;

        private Provider<SchoolModeHelper> provideSchoolModeHelperProvider;

        private Provider<BrushesHelper> provideBrushesHelperProvider;

        private Provider<BaseUndoHelper> provideUndoHelperProvider;

        private Provider<TextureManager> provideTextureManagerProvider;

        private Provider<RoomConnection> provideWebSocketHelperProvider;

        private Provider<SurfaceViewHelper> provideSurfaceViewHelperProvider;

        private Provider<AddImageHelper> provideSelectionHelperProvider;

        private Provider<CanvasTouchHandler> provideonTouchCanvasHelperProvider;

        private Provider<LayerStack> provideLayersHelperProvider;

        private Provider<BrushSettingsHelper> provideSettingsHelperProvider;

        private Provider<StreakHelper> provideStreakHelperProvider;

        private Provider<BrushViewModelFactory> provideFactoryProvider;

        private Provider<BrushViewModel> provideViewModelProvider;

        private Provider<BrushViewModelFactory2> provideLessonFactoryProvider;

        private Provider<LessonBrushViewModel> provideLessonViewModelProvider;

        /**
         * The public entry used by build, and its trailing argument is ignored.
         */
        public BrushComponentImpl(BrushModule brushModule, AppComponent appComponent,
                                  ComponentActivity activityParam, BrushModule2 marker) {
            this(brushModule, appComponent, activityParam);
        }

        private BrushComponentImpl(BrushModule brushModule, AppComponent appComponent,
                                   ComponentActivity activityParam) {

            // The given AppComponent and activity are wrapped as instance providers, and every
            // other provider below is wrapped in DoubleCheck and so cached per component.
            this.appComponentProvider = InstanceFactory.create(appComponent);
            // The lambda defers getSketchARApiKotlin until the first get, and DoubleCheck keeps
            // the result.
            this.provideSketchArApiKotlinProvider = (Provider) DoubleCheck.provider(
                    (Provider<SketchARApiKotlin>) () -> appComponentProvider.get().getSketchARApiKotlin());
            // DoubleCheck creation is synchronized, so concurrent first calls still yield one
            // instance.
            this.provideAnalyticsHelperProvider = (Provider) DoubleCheck.provider(new AnalyticsHelperFactory(brushModule
                    , appComponentProvider));
            this.activityProvider = InstanceFactory.create(activityParam);
            this.provideGrowthPlanHelperProvider = (Provider) DoubleCheck.provider(new GrowthPlanCodeHelperFactory(brushModule
                    , appComponentProvider));
            this.provideFileManagerProvider = (Provider) DoubleCheck.provider(new FileManagerFactory(brushModule
                    , appComponentProvider));
            // The same lazy pattern, fetching the save-project helper from the AppComponent.
            this.provideSaveProjectHelperProvider = (Provider) DoubleCheck.provider(
                    (Provider<SaveProjectHelper>) () -> appComponentProvider.get().getSaveProjectHelper());
            // Needs the activity, growth plan, file manager and save-project providers, so it must
            // come after all four, or a still-null field would be passed in.
            this.provideSaveLoadProjectHelperProvider = (Provider) DoubleCheck.provider(new SaveLoadProjectHelperFactory(brushModule
                    , activityProvider, provideGrowthPlanHelperProvider, provideFileManagerProvider
                    , provideSaveProjectHelperProvider));
            // Depends on the save/load helper just above and on the API provider.
            this.provideSchoolModeHelperProvider = (Provider) DoubleCheck.provider(new SchoolModeHelperFactory(brushModule
                    , activityProvider, provideSaveLoadProjectHelperProvider
                    , provideSketchArApiKotlinProvider));
            this.provideBrushesHelperProvider = (Provider) DoubleCheck.provider(new BrushesHelperFactory(brushModule
                    , activityProvider));
            // Backs BaseUndoHelper, built from the save/load helper and the activity.
            this.provideUndoHelperProvider = (Provider) DoubleCheck.provider(new CacheStorageFactory(brushModule
                    , provideSaveLoadProjectHelperProvider, activityProvider));
            this.provideTextureManagerProvider = (Provider) DoubleCheck.provider(new ManagerFactory(brushModule
                    , provideSaveLoadProjectHelperProvider));
            this.provideWebSocketHelperProvider = (Provider) DoubleCheck.provider(new WebSocketHelperFactory(brushModule
                    , provideBrushesHelperProvider, activityProvider, appComponentProvider));
            // Takes six providers, each assigned above. Moving this line earlier would hand it
            // null providers.
            this.provideSurfaceViewHelperProvider = (Provider) DoubleCheck.provider(new SurfaceViewHelperFactory(brushModule
                    , activityProvider, provideSaveLoadProjectHelperProvider
                    , provideSchoolModeHelperProvider, provideUndoHelperProvider
                    , provideBrushesHelperProvider, provideTextureManagerProvider
                    , provideWebSocketHelperProvider));
            this.provideSelectionHelperProvider = (Provider) DoubleCheck.provider(new CacheDirHelperFactory(brushModule
                    , activityProvider));
            // Touch handling combines the brushes, save/load, surface view, image-adding and
            // socket providers.
            this.provideonTouchCanvasHelperProvider = (Provider) DoubleCheck.provider(new MainHelperFactory(brushModule
                    , provideBrushesHelperProvider, provideSaveLoadProjectHelperProvider
                    , provideSurfaceViewHelperProvider, provideSelectionHelperProvider
                    , provideWebSocketHelperProvider));
            // The layer stack depends on the texture manager and the undo helper.
            this.provideLayersHelperProvider = (Provider) DoubleCheck.provider(new LayersHelperFactory(brushModule
                    , provideTextureManagerProvider, provideUndoHelperProvider));
            this.provideSettingsHelperProvider = (Provider) DoubleCheck.provider(new SaveLoadHelperGroupFactory(brushModule
                    , provideSaveLoadProjectHelperProvider, provideSurfaceViewHelperProvider
                    , provideSchoolModeHelperProvider));
            this.provideStreakHelperProvider = (Provider) DoubleCheck.provider(new StreakHelperFactory(brushModule
                    , appComponentProvider));
            // The view-model factory takes fourteen providers, the same cached ones the lesson
            // factory below receives.
            this.provideFactoryProvider = (Provider) DoubleCheck.provider(new BrushPresenterFactory(brushModule
                    , provideAnalyticsHelperProvider, provideSchoolModeHelperProvider
                    , provideSaveLoadProjectHelperProvider, provideBrushesHelperProvider
                    , provideSurfaceViewHelperProvider, provideonTouchCanvasHelperProvider
                    , provideUndoHelperProvider, provideLayersHelperProvider
                    , provideSettingsHelperProvider, provideStreakHelperProvider, activityProvider
                    , provideSelectionHelperProvider, provideWebSocketHelperProvider
                    , provideSketchArApiKotlinProvider));
            // This provider is cached too, so every get returns one BrushViewModel for this
            // component.
            this.provideViewModelProvider = (Provider) DoubleCheck.provider(new ProjectViewModelFactory(brushModule
                    , provideFactoryProvider, activityProvider));
            // The lesson counterpart takes the same fourteen providers, with the selection and
            // activity providers in swapped order.
            this.provideLessonFactoryProvider = (Provider) DoubleCheck.provider(new LessonViewModelFactoryProvider(brushModule
                    , provideAnalyticsHelperProvider, provideSchoolModeHelperProvider
                    , provideSaveLoadProjectHelperProvider, provideBrushesHelperProvider
                    , provideSurfaceViewHelperProvider, provideonTouchCanvasHelperProvider
                    , provideUndoHelperProvider, provideLayersHelperProvider
                    , provideSettingsHelperProvider, provideStreakHelperProvider
                    , provideSelectionHelperProvider, activityProvider
                    , provideWebSocketHelperProvider, provideSketchArApiKotlinProvider));
            // Builds one LessonBrushViewModel per component from the lesson factory.
            this.provideLessonViewModelProvider = (Provider) DoubleCheck.provider(new LessonViewModelProvider(brushModule
                    , provideLessonFactoryProvider, activityProvider));
        }

        @Override
        public final void injectGrowthPlanActivity(BrushGrowthPlanActivity growthPlanActivity) {
            // Both API fields get the same cached instance, and the first get here may build the
            // whole chain of lesson helpers.
            growthPlanActivity.sketchARApiKotlinBase = provideSketchArApiKotlinProvider.get();
            growthPlanActivity.viewModel = provideLessonViewModelProvider.get();
            growthPlanActivity.analyticsHelper = provideAnalyticsHelperProvider.get();
            growthPlanActivity.sketchARApiKotlin = provideSketchArApiKotlinProvider.get();
        }

        @Override
        public final void injectBrushComposeActivity(BrushComposeActivity brushComposeActivity) {
            // Follows the growth plan injection but uses the regular BrushViewModel. If both
            // activities are injected from one component, they share every cached helper.
            brushComposeActivity.sketchARApiKotlinBase = provideSketchArApiKotlinProvider.get();
            brushComposeActivity.viewModel = provideViewModelProvider.get();
            brushComposeActivity.analyticsHelper = provideAnalyticsHelperProvider.get();
            brushComposeActivity.sketchARApiKotlin = provideSketchArApiKotlinProvider.get();
        }
    }
}
