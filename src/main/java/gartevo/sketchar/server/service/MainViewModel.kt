package gartevo.sketchar.server.service

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.query.ElteNix
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.query.FeedBack

class MainViewModel : ViewModel() {

    @Inject
    lateinit var repository: SketchARApiKotlin

    init {
        // Injection has to run here, before any builder below reads the lateinit repository;
        // reading it earlier throws UninitializedPropertyAccessException.
        BaseApplication.appComponent.g(this)
    }

    /**
     * Each call returns a new LiveData whose block runs on the IO dispatcher once observed, so
     * calling again repeats the request. Loading goes out first so observers can show progress
     * before the network result or Error.
     */
    fun submitEntries(id: Long, entriesList: EntriesList) = liveData(Dispatchers.IO) {
        emit(SketchEntryResult.Loading())
        try {
            emit(repository.submitEntries(id, entriesList))
        } catch (e: Exception) {
            emit(SketchEntryResult.Error(e))
        }
    }

    fun getCollection(id: Long) = liveData(Dispatchers.IO) {
        emit(SketchCollectionResult.Loading())
        try {
            emit(repository.getCollection(id))
        } catch (e: Exception) {
            emit(SketchCollectionResult.Error(e))
        }
    }

    fun createCollection(collectionData: CollectionData) = liveData(Dispatchers.IO) {
        emit(SketchCollectionResult.Loading())
        try {
            emit(repository.createCollection(collectionData))
        } catch (e: Exception) {
            emit(SketchCollectionResult.Error(e))
        }
    }

    /**
     * No Loading state here, and a failure is logged and reported as an empty CollectionResponse
     * rather than an Error.
     */
    fun updateCollection(id: Long, collectionData: CollectionData) = liveData(Dispatchers.IO) {
        try {
            emit(repository.updateCollection(id, collectionData))
        } catch (e: Exception) {
            Logger2.logException(e.message ?: e.toString(), e)
            emit(CollectionResponse())
        }
    }

    fun getMediaByHash(hash: String) = liveData(Dispatchers.IO) {
        try {
            emit(repository.deleteMediaKRTN(hash))
        } catch (e: Exception) {
            // A failed lookup reaches observers as an empty ContestEntry, not as an exception.
            emit(ContestEntry())
        }
    }


    fun syncEntries(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) {
        mDbHelper.run {
            // Each section is fetched on its own inside the try, so one failing section is logged
            // and skipped while the rest still sync. The local row is rewritten only when the
            // converted server copy differs.
            sectionsFlow().collect {
                it.forEach { section ->
                    try {
                        val sectionFromServer = repository.course(section.id)
                        if (section != sectionFromServer.toLocalLesson(section.courseId)) {
                            // if the section has been updated
                            updateSection(sectionFromServer.toLocalLesson(section.courseId))
                        }
                    } catch (e: Exception) {
                        Logger2.logException("can't update section entry from server ${section.courseId}", e)
                    }
                }
            }
        }
        // Success is emitted only after sectionsFlow completes; while it keeps emitting, this line
        // is not reached.
        emit(AppResult.Success(Unit))
    }

    fun syncLocalEntries(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) {
        mDbHelper.run {
            lessonsFlow().collect {
                it.forEach { lesson ->
                    try {
                        val lessonFromServer = repository.getCurrentLesson(lesson.id)
                        Logger2.log("loading data for ${lesson.id} ${lesson.userId}", Color.YELLOW)

                        if (lesson != lessonFromServer.toLocalLesson()) {
                            // if the lesson has been updated
                            updateLesson(lessonFromServer.toLocalLesson())
                            Logger2.log("update ${lesson.id} ${lesson.userId} userId in db ${BaseApplication.userId}", Color.YELLOW)

                        }
                    } catch (e: Exception) {
                        Logger2.logException("can't update lessons entry from server ${lesson.id} ${lesson.userId}", e)
                    }
                }
            }
        }
        // As in syncEntries, Success follows completion of lessonsFlow.
        emit(AppResult.Success(Unit))
    }

    fun loadWorkList() = liveData(Dispatchers.IO) {
        feedBannersFlow().collect {
            emit(SketchTutorialResult.Success(it))
        }
    }

    fun fetchAllRooms(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) {
        emit(SketchRoomsResult.Loading())
        try {
            emit(SketchRoomsResult.Success(mDbHelper.fetchAllRooms()))
        } catch (e: Exception) {
            emit(SketchRoomsResult.Error(e))
        }
    }


    fun loadAllWorks() = liveData(Dispatchers.IO) {
        currentUserFlow().collect {
            // Every emission of the user flow produces a result, so an empty work list yields a
            // fresh Error each time.
            if (it.work.isEmpty()) emit(EntriesResult.Error(TutorialsEmptyException()))
            else emit(EntriesResult.Success(it.work))
        }
    }

    fun uploadPendingWorks(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) {
        emit(AppResult.Loading())
        try {
            emit(AppResult.Success(mDbHelper.getContestsForUpload()))
        } catch (e: Exception) {
            emit(AppResult.Error(e))
        }
    }

    fun syncPending(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) {
        emit(AppResult.Loading())
        try {
            emit(AppResult.Success(mDbHelper.getCoursesFromUpload()))
        } catch (e: Exception) {
            emit(AppResult.Error(e))
        }
    }

    fun loadContestEntries(page: Int, contestId: Long) = liveData(Dispatchers.IO) {
        try {
            val collection = repository.getCollection(contestId, page)
            emit(SketchContestEntriesResult.Success(collection.response))
        } catch (e: Exception) {
            emit(SketchContestEntriesResult.Error(e))
        }
    }

    fun loadUserFeed(userId: String) = liveData(Dispatchers.IO) {
        try {
            val collection = repository.loadUserFeed(userId)
            emit(SketchContestEntriesResult.Success(collection.response))
        } catch (e: Exception) {
            emit(SketchContestEntriesResult.Error(e))
        }
    }

    fun loadContestEntriesPage(page: Int, contestId: Long) = liveData(Dispatchers.IO) {
        try {
            val collection = repository.getCollection(contestId, page)
            emit(SketchContestEntriesResult.Success(collection.response))
        } catch (e: Exception) {
            emit(SketchContestEntriesResult.Error(e))
        }
    }

    fun loadLocalDrafts(mDbHelper: DatabaseHelper) = liveData(Dispatchers.IO) {
        emit(SketchChallengeContests.Loading())
        try {
            // Server and local contests are loaded together; a failure in either one emits Error
            // with no partial result.
            emit(SketchChallengeContests.Success(repository.getCurrentContests().entries, mDbHelper.getCurrentContests()))
        } catch (e: Exception) {
            emit(SketchChallengeContests.Error(e))
        }
    }

    fun sendElteNixId(dev: ElteNix?) = liveData(Dispatchers.IO) {
        // With no catch here, an exception from the repository leaves the block with nothing
        // emitted.
        emit(repository.sendElteNix(dev))
    }

    fun sendFeedback(feedBack: FeedBack) = liveData(Dispatchers.IO) {
        emit(repository.sendFeedback(feedBack))
    }

}
