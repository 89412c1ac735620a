package gartevo.sketchar.server.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.query.ElteNix
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.query.FeedBack
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.query.GooglePayment

class MainViewModel : ViewModel() {

    @Inject
    lateinit var repository: SketchARApiKotlin

    init {
        // Injection has to run here, before any builder below reads the lateinit repository;
        // reading it earlier throws UninitializedPropertyAccessException.
        BaseApplication.appComponent.injectMainViewModel(this)
    }

    /**
     * Each call returns a new LiveData whose block runs on the IO dispatcher once observed, so
     * calling again repeats the request.
     */
    fun submitEntries(id: Long, entriesList: EntriesList) = liveData(Dispatchers.IO) {
        try {
            emit(repository.submitEntries(id, entriesList).error == null)
        } catch (e: Exception) {
            TimberLogger.logException(e.message ?: e.toString(), e)
            emit(false)
        }
    }

    /** Takes the entries out of the collection; observers get true when the server reported no error. */
    fun deleteEntries(id: Long, entriesList: EntriesList) = liveData(Dispatchers.IO, block = DeleteEntriesFromCollectionFlow(this, id, entriesList))

    fun getCollection(id: Long, offset: Int = 0) = liveData(Dispatchers.IO) {
        getCollectionCoroutine(this@MainViewModel, id, offset)
    }

    /** Deletes the collection; observers get true when the server reported no error. */
    fun deleteCollection(id: Long) = liveData(Dispatchers.IO, block = DeleteCollectionFlow(this, id))

    fun createCollection(collectionData: CollectionData) = liveData(Dispatchers.IO) {
        createCollectionContinuation(collectionData, repository)
    }

    /**
     * No Loading state here, and a failure is logged and reported as an empty CollectionResponse
     * rather than an Error.
     */
    fun updateCollection(id: Long, collectionData: CollectionData) = liveData(Dispatchers.IO) {
        try {
            emit(repository.updateCollection(id, collectionData))
        } catch (e: Exception) {
            TimberLogger.logException(e.message ?: e.toString(), e)
            emit(CollectionResponse())
        }
    }

    // A failed lookup reaches observers as an empty ContestEntryResponse, not as an exception.
    fun getMediaByHash(hash: String) = getContestEntryByHash(hash)

    fun getContestEntryByHash(hash: String) = liveData(Dispatchers.IO) {
        getContestEntryByHashCoroutine(this@MainViewModel, hash)
    }

    fun getContestByHash(hash: String) = liveData(Dispatchers.IO) {
        emit(repository.getContestByHash(hash))
    }

    // Each loader below stores what the server sent in the local database (where it keeps a copy)
    // and then emits the response, error or not.
    fun getSections(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO, block = SectionsFlowCollector(this, mDbHelper))

    fun getLessons(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO, block = LessonsFlowCollector(this, mDbHelper))

    fun getCourses(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) { getCoursesCoroutine(this@MainViewModel, mDbHelper) }

    fun getContests(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) { getContestsCoroutine(this@MainViewModel, mDbHelper) }

    fun getChallengeContest(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO, block = GetChallengeContestFlow(this, mDbHelper))

    fun getFeedBanners() = liveData(Dispatchers.IO, block = FeedBannersFlowCollector(this))

    fun getFeaturedCollections(mDbHelper: DatabaseHelper, offset: Int) =
        liveData(Dispatchers.IO, block = FeaturedCollectionsFlowCollector(this, offset, mDbHelper))

    fun getUserResults() = liveData(Dispatchers.IO) { emit(repository.getUserResults()) }

    fun syncEntries(mDbHelper: DatabaseHelper) = getSections(mDbHelper)

    fun syncLocalEntries(mDbHelper: DatabaseHelper) = getLessons(mDbHelper)

    fun loadWorkList() = getFeedBanners()

    fun loadFeaturedCollections(mDbHelper: DatabaseHelper) = getFeaturedCollections(mDbHelper, 0)

    /** Emits the current user as the server sends it, works included. */
    fun loadAllWorks() = liveData(Dispatchers.IO, block = CurrentUserFlowCollector(this))

    fun uploadPendingWorks(mDbHelper: DatabaseHelper) = getContests(mDbHelper)

    fun syncPending(mDbHelper: DatabaseHelper) = getCourses(mDbHelper)

    /** Entries of the collection contestId, from the given offset. */
    fun loadContestEntries(page: Int, contestId: Long) = liveData(Dispatchers.IO) {
        getCollectionEntriesCoroutine(this@MainViewModel, contestId, page)
    }

    fun loadUserFeed(userId: String) = getAchievementsByUser(userId, ACHIEVEMENTS_PAGE_LIMIT)

    fun getAchievementsByUser(userId: String, limit: Int) =
        liveData(Dispatchers.IO, block = GetAchievementsByUserFlow(this, userId, limit))

    fun getAchievementsSummaryByUser(userId: String) = liveData(Dispatchers.IO) {
        emit(repository.getAchievementsSummary(userId))
    }

    fun loadContestEntriesPage(page: Int, contestId: Long) = loadContestEntries(page, contestId)

    fun loadLocalDrafts(mDbHelper: DatabaseHelper) = getChallengeContest(mDbHelper)

    fun getSteps(lessonId: String) = liveData(Dispatchers.IO) { emit(repository.getSteps(lessonId)) }

    fun claim(claim: Claim) = liveData(Dispatchers.IO) { emit(repository.claim(claim)) }

    fun deactivateToken() = liveData(Dispatchers.IO) { emit(repository.fetchDeactivateToken()) }

    /** True only when the server confirms that this purchase started a trial. */
    fun checkIsTrial(api: SketchARApiKotlin, payment: GooglePayment) = liveData(Dispatchers.IO) {
        emit(api.checkTrial(payment).value == true)
    }

    fun sendElteNixId(dev: ElteNix?) = liveData(Dispatchers.IO) {
        // With no catch here, an exception from the repository leaves the block with nothing
        // emitted.
        emit(repository.sendElteNix(dev))
    }

    fun sendFeedback(feedBack: FeedBack) = liveData(Dispatchers.IO) {
        emit(repository.sendFeedback(feedBack))
    }

    companion object {
        // The achievements screen lists them all in one page.
        private const val ACHIEVEMENTS_PAGE_LIMIT = 100
    }
}
