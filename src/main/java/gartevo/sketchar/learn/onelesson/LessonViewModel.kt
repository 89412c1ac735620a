/*
 * Loads one lesson and turns screen events into navigation actions. openLesson records where the
 * lesson was opened from, marks the state as loading and starts load in viewModelScope. load reads
 * the title, product id and lock flag from the local lessons table, fetches steps and skill data
 * from the API, and decides whether to show the buy button. State is published through a StateFlow
 * and navigation through a SharedFlow. The recorded from value chooses the paywall discount, the
 * analytics source and whether the lesson is saved as suggested, so openLesson must be called
 * before events can act.
 */
package gartevo.sketchar.learn.onelesson

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.server.service.SketchARApiKotlin

class LessonViewModel(
    private val analyticsHelper: AnalyticsTracker,
    internal val api: SketchARApiKotlin,
    internal val database: DatabaseHelper,
    private val suggestedLessonHelper: SuggestedLessonHelper
) : ViewModel() {

    private val _state = MutableStateFlow(LessonState())
    val state: StateFlow<LessonState> = _state.asStateFlow()

    /**
     * With no replay, actions emitted while nothing collects are lost. extraBufferCapacity lets up
     * to 16 pending actions be emitted without suspending when a collector is slow.
     */
    private val _navigationEvents = MutableSharedFlow<NavAction>(extraBufferCapacity = 16)
    val navigationEvents: SharedFlow<NavAction> = _navigationEvents

    /**
     * Set by openLesson and compared with FROM_COURSE and FROM_SUGGESTED.
     */
    private var from: String = ""

    fun openLesson(lessonId: Long, from: String) {
        // Skips reloading only when the same lesson is already loaded with steps, so a failed or
        // empty load is fetched again.
        if (_state.value.lessonId == lessonId && !_state.value.isLoading && _state.value.steps.isNotEmpty()
        ) return
        this.from = from
        // Reopening the same id keeps the current data while it reloads. A different id resets
        // every field so that the previous lesson's steps don't show.
        _state.update {
            if (it.lessonId == lessonId) it.copy(isLoading = true)
            else LessonState().copy(lessonId = lessonId, isLoading = true)
        }
        viewModelScope.launch { load(lessonId) }
    }

    fun onEvent(event: LessonEvent) {
        viewModelScope.launch {
            when (event) {
                LessonEvent.OnDrawScreenClick -> emitNavigation(isOnScreen = true, step = 0)
                LessonEvent.OnDrawARClick -> emitNavigation(isOnScreen = false, step = 0)
                LessonEvent.OnBackClick -> _navigationEvents.emit(NavAction.Back)
                // Lessons opened from a course get 23 as the paywall argument, and all others get
                // 0.
                LessonEvent.OnPaywallClick -> _navigationEvents.emit(
                    NavAction.Paywall(if (from == FROM_COURSE) 23 else 0)
                )

                is LessonEvent.OnStepClick -> emitNavigation(
                    isOnScreen = false,
                    step = event.position
                )
            }
        }
    }

    private suspend fun emitNavigation(isOnScreen: Boolean, step: Int) {
        val lessonId = _state.value.lessonId
        // A lessonId of 0 is the default before any lesson is opened, so there is nothing to open.
        if (lessonId <= 0) return
        // A locked lesson sends every drawing or step click to the paywall instead, with the same
        // discount rule as OnPaywallClick.
        if (_state.value.showBuyButton) {
            val discountDuration = if (from == FROM_COURSE) 23 else 0
            _navigationEvents.emit(NavAction.Paywall(discountDuration))
            return
        }
        val analyticsFrom = if (from == FROM_SUGGESTED) "suggested_lesson" else "lesson"
        _navigationEvents.emit(
            NavAction.LessonDrawing(lessonId, isOnScreen, analyticsFrom, step)
        )
    }

    private suspend fun load(lessonId: Long) {
        // Any exception from the database read or the API call becomes null. In that case only the
        // loading flag is cleared, and earlier fields stay as they were.
        val res = try {
            getLessonData(lessonId)
        } catch (e: Exception) {
            null
        }
        if (res == null) {
            _state.update { it.copy(isLoading = false) }
            return
        }

        val lessonInfo = res.lessonInfo
        // Arguments are the product id and free flag from the lessons table, plus the lesson
        // SuggestedLessonHelper reports as current.
        val showBuyButton = !hasAccess(
            lessonId,
            lessonInfo.second,
            lessonInfo.third,
            SuggestedLessonHelper.getCurrentLesson()
        )

        _state.update {
            it.copy(
                lessonId = lessonId,
                title = lessonInfo.first,
                mainImageUrl = res.steps.lastOrNull()?.media?.split(";")?.getOrNull(1)?.trim(),
                steps = res.steps,
                isLoading = false,
                showBuyButton = showBuyButton,
                productId = lessonInfo.second,
                skillName = res.skillName,
                skillColor = res.skillColor
            )
        }
        // This runs only after a successful load, so a failed load from a suggestion is not saved.
        if (from == FROM_SUGGESTED) {
            saveSuggestedLesson(lessonId)
        }
    }

    private fun saveSuggestedLesson(lessonId: Long) {
        viewModelScope.launch {
            suggestedLessonHelper.saveSuggestedLessonId(lessonId)
        }
    }

    /** Reads title, product id and whether the lesson is unlocked from the local database. */
    private fun loadLessonInfo(lessonId: Long): Triple<String, String?, Boolean> {
        var title = ""
        var productId: String? = null
        var isFree = false
        database.readableDatabase.query(
            "lessons",
            null,
            "_id = ?",
            arrayOf(lessonId.toString()),
            null,
            null,
            null
        )
            .use {
                // If no row matches, the defaults stay: an empty title, no product id and isFree
                // false, which counts as locked.
                if (it.moveToFirst()) {
                    title = it.getString(it.getColumnIndex("title")) ?: ""
                    productId = it.getString(it.getColumnIndex("product_id"))
                    // A locked value of 0 means the lesson is free.
                    isFree = it.getInt(it.getColumnIndex("locked")) == 0
                }
            }
        return Triple(title, productId, isFree)
    }

    private fun hasAccess(lessonId: Long, productId: String?, isFree: Boolean, openedLessonId: Long): Boolean {
        val isPurchased = Products.PRODUCTS.isPurchased(productId ?: "")
        val isNewSubActive = NavigationHelper.boughtState.value
        val extras = Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_lessons") ?: ArrayList()
        val isExtra = (BaseActivity.isAppGalleryVersion && extras.contains(lessonId))
        val isOpenedFromLessonListScreen =
            (openedLessonId == lessonId)
        // Any one condition grants access. For example, a locked, unpurchased lesson is still open
        // if its id equals the current suggested lesson.
        return AppConstants.allLessonsIsFree ||
                isFree ||
                isPurchased ||
                isNewSubActive ||
                isExtra ||
                isOpenedFromLessonListScreen
    }

    /**
     * The database read runs before the network call. This method itself returns a result or
     * throws, and load's catch turns a failure into null.
     */
    private suspend fun getLessonData(lessonId: Long): LoadResult? {
        val lessonInfo = loadLessonInfo(lessonId)
        val response = api.getDeepLinkLessonDataById(lessonId)
        return LoadResult(response.steps, response.skillName, response.skillColor, lessonInfo)
    }

    /**
     * lessonInfo holds the title, the product id and the free flag, in the order loadLessonInfo
     * builds them.
     */
    data class LoadResult(
        val steps: List<Step>,
        val skillName: String?,
        val skillColor: Int?,
        val lessonInfo: Triple<String, String?, Boolean>,
    )

    companion object {
        private const val ViewLessonFromSuggested = "suggested"
        private const val ViewLessonFromCourse = "course"
        /**
         * The FROM_* values are the origins passed to openLesson. Only course and suggested change
         * behaviour in this class.
         */
        const val FROM_DEEPLINK = "deeplink"
        const val FROM_LESSONLIST = "lessonlist"
        const val FROM_COURSE = "course"
        const val FROM_SUGGESTED = "suggested"
    }
}
