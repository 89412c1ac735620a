package gartevo.sketchar.navigation

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.ChallengeNavigation.Destination as Tab

/**
 * Composes the root, a full-size box holding the navigation display, an optional tab bar, the
 * center loader and the popup layer. Box children stack in emission order, so later layers draw
 * above earlier ones.
 */
internal class NavHostContent(
    private val tabbarVisibility: State<Boolean>,
    private val loaderInCenter: MutableState<Boolean>,
    private val backStack: SnapshotStateList<Destination>,
    private val contentResolver: NavigationEventHandler,
    private val selectedTab: State<Tab>,
    private val navigationActions: NavigationActions2,
    private val bannersAdaptyHelper: BannersAdaptyHelper,
    private val popupHelper: PopupState
) : Lambda<Unit>(3), Function3<SharedTransitionScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: SharedTransitionScope,
        composer: Composer,
        `$dirty`: Int
    ) {
        var `$dirty1` = `$dirty`
        // When the caller left the scope's bits undetermined (0), they are resolved here: 4 if the
        // scope changed, 2 if it did not.
        if ((`$dirty1` and 0xe) == 0) {
            `$dirty1` = `$dirty1` or if (composer.changed(scope)) 4 else 2
        }
        // A masked value of 18 means the scope is unchanged and no forced run was requested. Only
        // then may the body be skipped.
        if ((`$dirty1` and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Root box holding the navigation display, the tab bar, the loader and the popups
            val rootModifier = Modifier.fillMaxSize(1.0f)
            val topStart = Alignment.TopStart
            val rootMeasurePolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val rootKeyHash = composer.compositeKeyHashCode.hashCode()
            val rootLocalMap = composer.currentCompositionLocalMap
            val rootMaterialized = composer.materializeModifier(rootModifier)
            val nodeFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // This node is opened here and closed only by the last endNode, so every layer below
            // is its child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            androidx.compose.runtime.i2.c(composer, rootMeasurePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            androidx.compose.runtime.i2.c(composer, rootLocalMap, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            androidx.compose.runtime.i2.a(composer, rootKeyHash, setKeyHash)
            val nodeAssertion = ComposeUiNode.h_2
            androidx.compose.runtime.i2.b(composer, nodeAssertion)
            val setModifier = ComposeUiNode.SetModifier
            androidx.compose.runtime.i2.c(composer, rootMaterialized, setModifier)
            val boxScope = BoxScopeInstance

            // Box with the navigation display
            val contentModifier = Modifier.fillMaxSize(1.0f)
            val contentMeasurePolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val contentKeyHash = composer.compositeKeyHashCode.hashCode()
            val contentLocalMap = composer.currentCompositionLocalMap
            val contentMaterialized = composer.materializeModifier(contentModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Inner box for the display. Its endNode further down must come before the tab bar is
            // emitted, or the tab bar would nest inside it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.i2.c(composer, contentMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.i2.c(composer, contentLocalMap, setLocals)
            ComposeHelpers.updateKeyHash(contentKeyHash, composer, setKeyHash, composer, nodeAssertion)
            androidx.compose.runtime.i2.c(composer, contentMaterialized, setModifier)

            // Remembered values are read back by slot position, so these remember blocks must keep
            // the same order across compositions.
            val stateHolder = androidx.compose.runtime.saveable.p.a(composer)
            val stateHolderChanged = composer.changed(stateHolder)
            var savedStateDecorator = composer.rememberedValue()
            // Composer.Empty marks the first composition. The decorator is also rebuilt when the
            // state holder instance changes.
            if (stateHolderChanged || savedStateDecorator === Composer.Empty) {
                savedStateDecorator = androidx.navigation3.runtime.h<Destination>(stateHolder)
                composer.updateRememberedValue(savedStateDecorator)
            }
            val stateDecorator = savedStateDecorator as androidx.navigation3.runtime.h<Destination>

            // Composition fails with IllegalStateException when no ViewModelStoreOwner is
            // provided.
            val viewModelStoreOwner = androidx.lifecycle.viewmodel.compose.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val activity = composer.consume(LocalActivity)
            val activityChanged = composer.changedInstance(activity)
            var removeCallback = composer.rememberedValue()
            // Recomputed only for a new activity instance.
            if (activityChanged || removeCallback === Composer.Empty) {
                removeCallback = androidx.lifecycle.viewmodel.navigation3.f(activity)
                composer.updateRememberedValue(removeCallback)
            }
            val shouldRemoveStoreOwner = removeCallback as Function0<Boolean>
            val updatedShouldRemove = androidx.compose.runtime.P1.n(shouldRemoveStoreOwner, composer)
            val ownerChanged = composer.changed(viewModelStoreOwner)
            val viewModelInputsChanged = composer.changed(updatedShouldRemove) or ownerChanged
            var rememberedViewModelDecorator = composer.rememberedValue()
            // Rebuilt when the owner or the tracked callback changes. The decorator still receives
            // the original callback.
            if (viewModelInputsChanged || rememberedViewModelDecorator === Composer.Empty) {
                rememberedViewModelDecorator = androidx.lifecycle.viewmodel.navigation3.e<Destination>(
                    viewModelStoreOwner.viewModelStore,
                    shouldRemoveStoreOwner
                )
                composer.updateRememberedValue(rememberedViewModelDecorator)
            }
            val viewModelDecorator = rememberedViewModelDecorator as androidx.lifecycle.viewmodel.navigation3.e<Destination>

            // Fixed group keys keep these remembered slots apart from the branches below.
            composer.startReplaceGroup(1110680405)
            val decoratorsChanged = composer.changed(stateDecorator) or composer.changed(viewModelDecorator)
            var decorators = composer.rememberedValue()
            // Both decorators are kept in this order. The list is rebuilt only when one of them is
            // replaced.
            if (decoratorsChanged || decorators === Composer.Empty) {
                decorators = listOf<androidx.navigation3.runtime.g<Destination>>(stateDecorator, viewModelDecorator)
                composer.updateRememberedValue(decorators)
            }
            val entryDecorators = decorators as List<androidx.navigation3.runtime.g<Destination>>
            composer.endReplaceGroup()

            composer.startReplaceGroup(1110680642)
            val backStackChanged = composer.changed(backStack)
            var onBack = composer.rememberedValue()
            // The back action captures backStack, so it is rebuilt when a different list instance
            // arrives.
            if (backStackChanged || onBack === Composer.Empty) {
                onBack = BackStackPopAction(backStack)
                composer.updateRememberedValue(onBack)
            }
            val onBackAction = onBack as Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(1110680826)
            var strategy = composer.rememberedValue()
            val empty = Composer.Empty
            // Created once and never rebuilt, even when other inputs change.
            if (strategy === empty) {
                strategy = NavSceneStrategy<Destination>()
                composer.updateRememberedValue(strategy)
            }
            val sceneStrategy = strategy as NavSceneStrategy<Destination>
            composer.endReplaceGroup()

            composer.startReplaceGroup(1110680963)
            // A bit value of 4 means the scope changed. The provider captures backStack,
            // contentResolver and scope, so a change in any of them rebuilds it.
            val providerChanged = ((`$dirty1` and 0xe) == 4) or
                (composer.changed(backStack) or composer.changed(contentResolver))
            var provider = composer.rememberedValue()
            if (providerChanged || provider === empty) {
                provider = DestinationEntryProvider(backStack, contentResolver, scope)
                composer.updateRememberedValue(provider)
            }
            val entryProvider = provider as Function1<*, *>
            composer.endReplaceGroup()

            // An empty back stack shows no display. EmptyBackStackEffect is handed over instead
            // and is rebuilt only for a new list instance.
            if (backStack.isEmpty()) {
                composer.startReplaceGroup(1110688217)
                val effectKey = Unit
                composer.startReplaceGroup(1110688260)
                val effectBackStackChanged = composer.changed(backStack)
                var effect = composer.rememberedValue()
                if (effectBackStackChanged || effect === empty) {
                    effect = EmptyBackStackEffect(backStack, null)
                    composer.updateRememberedValue(effect)
                }
                val effectBlock = effect as Function2<*, *, *>
                composer.endReplaceGroup()
                androidx.compose.runtime.b0.e(composer, effectKey, effectBlock)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1110688389)
                androidx.navigation3.ui.c.c(
                    backStack,
                    null,
                    null,
                    onBackAction,
                    entryDecorators,
                    sceneStrategy,
                    null,
                    null,
                    null,
                    entryProvider,
                    composer,
                    229376
                )
                composer.endReplaceGroup()
            }
            // Closes the display box opened above.
            composer.endNode()

            composer.startReplaceGroup(-100247640)
            // The tab bar box exists only while visibility is true. The replace group keeps later
            // slots stable when it toggles.
            if (tabbarVisibility.value) {
                val tabbarModifier = with(boxScope) { Modifier.align(Alignment.i) }
                val tabbarMeasurePolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                val tabbarKeyHash = composer.compositeKeyHashCode.hashCode()
                val tabbarLocalMap = composer.currentCompositionLocalMap
                val tabbarMaterialized = composer.materializeModifier(tabbarModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                androidx.compose.runtime.i2.c(composer, tabbarMeasurePolicy, setMeasurePolicy)
                androidx.compose.runtime.i2.c(composer, tabbarLocalMap, setLocals)
                ComposeHelpers.updateKeyHash(tabbarKeyHash, composer, setKeyHash, composer, nodeAssertion)
                androidx.compose.runtime.i2.c(composer, tabbarMaterialized, setModifier)
                SketcharTheme(
                    androidx.compose.foundation.g0.a(composer),
                    androidx.compose.runtime.internal.g.b(
                        -1368071513,
                        composer,
                        TabbarContent(selectedTab, tabbarVisibility, backStack, navigationActions, bannersAdaptyHelper)
                    ),
                    composer,
                    48,
                    0,
                )
                composer.endNode()
            }
            composer.endReplaceGroup()

            // The loader covers the display and the tab bar because it is emitted after them.
            val loaderVisible = loaderInCenter.value
            val loaderEnter = androidx.compose.animation.B0.e(null, 3)
            val loaderExit = androidx.compose.animation.B0.f(null, 3)
            AnimatedVisibility(
                loaderVisible,
                null,
                loaderEnter,
                loaderExit,
                null,
                NavigationComposables.loaderContent,
                composer,
                200064,
                18,
            )

            var rememberedScope = composer.rememberedValue()
            // The scope is created once and reused, so coroutines launched by popup actions share
            // it across recompositions.
            if (rememberedScope === empty) {
                rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val coroutinesScope = rememberedScope as CoroutineScope
            // Popups come last, so they are drawn over every other layer.
            SketcharTheme(
                androidx.compose.foundation.g0.a(composer),
                androidx.compose.runtime.internal.g.b(
                    1604049094,
                    composer,
                    PopupsContent(popupHelper, navigationActions, coroutinesScope)
                ),
                composer,
                48,
                0,
            )
            // Closes the root box.
            composer.endNode()
        }
    }
}
