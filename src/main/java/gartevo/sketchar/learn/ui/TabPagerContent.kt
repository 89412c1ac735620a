/*
 * Draws the pager page at index page by looking up tabs[page] and branching on the tab kind.
 * COURSES, LESSONS and SKETCHES share one path: it picks the item list and grid state that belong
 * to the tab, and keeps a Boolean flag that ShortcutCardRecomposer and ContentReadyDelay both
 * receive. That path shows LearnGrid when the flag is true and StaticLearnGrid otherwise. The
 * featured-section tabs, PLAN and FEATURED each set up a node with identical modifier and
 * measure-policy arguments before drawing their own content. FEATURED also builds a
 * SelectTabHandler, so its content can move this same pager to another tab.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.N1
import androidx.compose.runtime.d2
import androidx.compose.runtime.i2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.growthplan.ui.GrowthPlanScreen
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.learn.ui.featured.FeaturedScreen
import gartevo.sketchar.learn.ui.featured.featuredSection

/**
 * The three item lists and three grid states are parallel by tab, so courses goes with
 * coursesGridState, lessons with lessonsGridState and sketches with sketchesGridState; scrollState
 * is read only by the FEATURED branch.
 */
internal class TabPagerContent(
    private val tabs: ArrayList<SchoolViewModel.LearnTab>,
    private val courses: SnapshotStateList<ItemData>,
    private val lessons: SnapshotStateList<ItemData>,
    private val sketches: SnapshotStateList<ItemData>,
    private val coursesGridState: androidx.compose.foundation.lazy.grid.W,
    private val lessonsGridState: androidx.compose.foundation.lazy.grid.W,
    private val sketchesGridState: androidx.compose.foundation.lazy.grid.W,
    private val pullRefreshState: androidx.compose.material.pullrefresh.o,
    private val searchText: d2<String>,
    private val onSearchTextChanged: (String) -> Unit,
    private val onElementClicked: (Long, LearnElement) -> Unit,
    private val onSketchClicked: (SketchImageData) -> Unit,
    private val onFollowClicked: (LearnElement) -> Unit,
    private val onReload: () -> Unit,
    private val viewmodel: SchoolViewModel,
    private val gViewModel: GrowthPlanViewModel,
    private val feedViewModel: LearnFeedEditViewModel,
    private val scrollState: androidx.compose.foundation.pager.V
) : (androidx.compose.foundation.pager.M, Int, Composer, Int) -> Unit {

    /**
     * page must be a valid index into tabs, since every branch reads tabs[page] and an
     * out-of-range index makes the ArrayList lookup throw IndexOutOfBoundsException.
     */
    override fun invoke(
        pagerScope: androidx.compose.foundation.pager.M,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // Each branch opens with composer.x and its own integer and closes with composer.L, and
        // the nested x and L pairs inside a branch are matched on every path, including the else
        // branch that draws nothing.
        when (tabs[page]) {
            SchoolViewModel.LearnTab.COURSES,
            SchoolViewModel.LearnTab.LESSONS,
            SchoolViewModel.LearnTab.SKETCHES -> {
                composer.x(332519672)
                // The cast accepts null, and the safe call then leaves transition null as well.
                val transitionScope = composer.k(androidx.navigation3.ui.a_2.a) as androidx.compose.animation.w?
                val transition = transitionScope?.a()
                // True when no navigation transition runs or it already stands at its target state
                val activatedState =
                    transition == null || transition.a.a() === (transition.d as N1<*>).value
                composer.x(332519981)
                // The flag object is created from false only when the value read back equals
                // Composer.a_2.b; otherwise the value read back is cast and reused, so the flag
                // keeps its value across passes.
                var rememberInst = composer.y()
                if (rememberInst == Composer.a_2.b) {
                    rememberInst = androidx.compose.runtime.P1.g(false)
                    composer.q(rememberInst)
                }
                val triggerRefresh = rememberInst as androidx.compose.runtime.F0<Boolean>
                composer.L()
                val key = activatedState
                composer.x(332520065)
                // A new ShortcutCardRecomposer is built when composer.b(activatedState) returns
                // true or the value read equals Composer.a_2.b; otherwise the earlier instance,
                // built with an earlier activatedState, is passed on together with the current
                // key.
                val changedInval = composer.b(activatedState)
                var rememberInst2 = composer.y()
                if (changedInval || rememberInst2 == Composer.a_2.b) {
                    rememberInst2 = ShortcutCardRecomposer(activatedState, triggerRefresh, null)
                    composer.q(rememberInst2)
                }
                composer.L()
                androidx.compose.runtime.b0.e(
                    composer,
                    key,
                    rememberInst2 as suspend CoroutineScope.() -> Unit
                )
                // ContentReadyDelay is built once in the same way and is passed Unit as its key, a
                // value that never differs between passes, unlike activatedState above;
                // triggerRefresh, which both receive, alone decides which grid is drawn below.
                composer.x(332520354)
                var rememberInst3 = composer.y()
                if (rememberInst3 == Composer.a_2.b) {
                    rememberInst3 = ContentReadyDelay(triggerRefresh, null)
                    composer.q(rememberInst3)
                }
                composer.L()
                androidx.compose.runtime.b0.e(
                    composer,
                    Unit,
                    rememberInst3 as suspend CoroutineScope.() -> Unit
                )

                // items and listState are picked from the same tab, so LESSONS yields lessons with
                // lessonsGridState; both when expressions must stay aligned if the tab set
                // changes.
                val items = when (tabs[page]) {
                    SchoolViewModel.LearnTab.COURSES -> courses
                    SchoolViewModel.LearnTab.LESSONS -> lessons
                    SchoolViewModel.LearnTab.SKETCHES -> sketches
                    else -> sketches
                }
                val listState = when (tabs[page]) {
                    SchoolViewModel.LearnTab.COURSES -> coursesGridState
                    SchoolViewModel.LearnTab.LESSONS -> lessonsGridState
                    SchoolViewModel.LearnTab.SKETCHES -> sketchesGridState
                    else -> sketchesGridState
                }
                // triggerRefresh is created from false, so StaticLearnGrid is drawn until the flag
                // turns true; LearnGrid then takes the refresh state, search text and all
                // callbacks, and both grids read the same listState.
                if (triggerRefresh.value) {
                    composer.x(332521150)
                    LearnGrid(
                        pullRefreshState,
                        searchText,
                        onSearchTextChanged,
                        items,
                        onElementClicked,
                        onSketchClicked,
                        onFollowClicked,
                        onReload,
                        0.0f,
                        listState,
                        composer,
                        8,
                        256
                    )
                    composer.L()
                } else {
                    composer.x(332521690)
                    // The index passed on is listState.g() minus one, floored at zero: g()
                    // returning 5 gives 4, while g() returning 0 gives -1, which becomes 0, so
                    // StaticLearnGrid never receives a negative index.
                    val lastVisibleIndex = listState.g() - 1
                    StaticLearnGrid(
                        items,
                        0,
                        0.0f,
                        if (lastVisibleIndex >= 0) lastVisibleIndex else 0,
                        listState.h(),
                        composer,
                        0,
                        6
                    )
                    composer.L()
                }
                composer.L()
            }
            // MURAL_APP, AR_DRAWING, CANVAS, EDU and INTERVIEWS share one branch, and
            // featuredSection receives tabs[page] to tell them apart.
            SchoolViewModel.LearnTab.MURAL_APP,
            SchoolViewModel.LearnTab.AR_DRAWING,
            SchoolViewModel.LearnTab.CANVAS,
            SchoolViewModel.LearnTab.EDU,
            SchoolViewModel.LearnTab.INTERVIEWS -> {
                composer.x(332522442)
                val modifier = androidx.compose.foundation.layout.F0.m(Modifier.a, 0.0f, 73.0f, 0.0f, 0.0f, 13)
                val model = viewmodel
                val measurePolicy = androidx.compose.foundation.layout.m.d(androidx.compose.ui.d.a_2.b, false)
                val compositeKeyHash = composer.l().hashCode()
                val localMap = composer.n()
                val materializedModifier = androidx.compose.ui.m.c(composer, modifier)
                val nodeFactory = androidx.compose.ui.node.k.a_2.b_5
                // If composer.j() returns null, m.b() is called and a NullPointerException is
                // thrown, so none of the node setup or content below runs.
                if (composer.j() == null) {
                    androidx.compose.runtime.m.b()
                    throw NullPointerException()
                }
                composer.D()
                // composer.f() picks between E with nodeFactory and o(); either way the i2 calls
                // below follow.
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.o()
                }
                // The five i2 calls pass measurePolicy, localMap, compositeKeyHash (the hashCode
                // of composer.l()), the h_2 entry and materializedModifier, in the same order as
                // in the PLAN and FEATURED branches.
                i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a_2.f_3)
                i2.c(composer, localMap, androidx.compose.ui.node.k.a_2.e_3)
                i2.a(composer, compositeKeyHash, androidx.compose.ui.node.k.a_2.g_3)
                i2.b(composer, androidx.compose.ui.node.k.a_2.h_2)
                i2.c(composer, materializedModifier, androidx.compose.ui.node.k.a_2.d_3)
                // The coroutine scope comes from b0.j with EmptyCoroutineContext only when the
                // value read equals Composer.a_2.b, so the SectionClickHandler built on each pass
                // shares one scope.
                var scopeInst = composer.y()
                if (scopeInst == Composer.a_2.b) {
                    scopeInst = androidx.compose.runtime.b0.j(EmptyCoroutineContext, composer)
                    composer.q(scopeInst)
                }
                val scope = scopeInst as CoroutineScope
                featuredSection(tabs[page], SectionClickHandler(scope, model), null, composer, 0, 4)
                composer.r()
                composer.L()
            }
            // PLAN draws GrowthPlanScreen with gViewModel alone and, unlike the two neighbouring
            // branches, builds no coroutine scope.
            SchoolViewModel.LearnTab.PLAN -> {
                composer.x(332522824)
                val modifier = androidx.compose.foundation.layout.F0.m(Modifier.a, 0.0f, 73.0f, 0.0f, 0.0f, 13)
                val measurePolicy = androidx.compose.foundation.layout.m.d(androidx.compose.ui.d.a_2.b, false)
                val compositeKeyHash = composer.l().hashCode()
                val localMap = composer.n()
                val materializedModifier = androidx.compose.ui.m.c(composer, modifier)
                val nodeFactory = androidx.compose.ui.node.k.a_2.b_5
                if (composer.j() == null) {
                    androidx.compose.runtime.m.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.o()
                }
                i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a_2.f_3)
                i2.c(composer, localMap, androidx.compose.ui.node.k.a_2.e_3)
                i2.a(composer, compositeKeyHash, androidx.compose.ui.node.k.a_2.g_3)
                i2.b(composer, androidx.compose.ui.node.k.a_2.h_2)
                i2.c(composer, materializedModifier, androidx.compose.ui.node.k.a_2.d_3)
                GrowthPlanScreen(gViewModel, composer, 8)
                composer.r()
                composer.L()
            }
            SchoolViewModel.LearnTab.FEATURED -> {
                composer.x(332522974)
                val modifier = androidx.compose.foundation.layout.F0.m(Modifier.a, 0.0f, 73.0f, 0.0f, 0.0f, 13)
                val model = viewmodel
                val measurePolicy = androidx.compose.foundation.layout.m.d(androidx.compose.ui.d.a_2.b, false)
                val compositeKeyHash = composer.l().hashCode()
                val localMap = composer.n()
                val materializedModifier = androidx.compose.ui.m.c(composer, modifier)
                val nodeFactory = androidx.compose.ui.node.k.a_2.b_5
                if (composer.j() == null) {
                    androidx.compose.runtime.m.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.o()
                }
                i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a_2.f_3)
                i2.c(composer, localMap, androidx.compose.ui.node.k.a_2.e_3)
                i2.a(composer, compositeKeyHash, androidx.compose.ui.node.k.a_2.g_3)
                i2.b(composer, androidx.compose.ui.node.k.a_2.h_2)
                i2.c(composer, materializedModifier, androidx.compose.ui.node.k.a_2.d_3)
                var scopeInst = composer.y()
                if (scopeInst == Composer.a_2.b) {
                    scopeInst = androidx.compose.runtime.b0.j(EmptyCoroutineContext, composer)
                    composer.q(scopeInst)
                }
                val scope = scopeInst as CoroutineScope
                // Each primary list gives way to its fallback only when it is empty: an empty
                // featuredItems() sends fallbackFeaturedItems() instead, while a non-empty result
                // is passed as is after a second call to featuredItems(); featuredBlocks() works
                // the same way.
                FeaturedScreen(
                    if (model.featuredItems().isEmpty()) model.fallbackFeaturedItems() else model.featuredItems(),
                    if (model.featuredBlocks().isEmpty()) model.fallbackFeaturedBlocks() else model.featuredBlocks(),
                    model.featuredState(),
                    FeaturedElementAction(model),
                    FeaturedSketchAction(model),
                    SelectTabHandler(scope, scrollState, tabs),
                    gViewModel,
                    model,
                    feedViewModel,
                    composer,
                    153092096
                )
                composer.r()
                composer.L()
            }
            else -> {
                // Any tab not listed above draws nothing; only the matching x and L calls run.
                composer.x(332523865)
                composer.L()
            }
        }
    }
}
