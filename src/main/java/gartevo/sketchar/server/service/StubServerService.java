/*
 * Gives a ServerService whose operations, each in the Kotlin suspend form with a trailing
 * Continuation and an Object result, finish at once without doing any work. No method reads its
 * arguments, stores anything or calls another, so the class holds no state and needs no order of
 * calls: login, refresh and upload may come in any sequence or not at all. Each override is final,
 * so a subclass can add members but cannot replace any single operation. Valid and invalid inputs
 * get the same answer.
 */
package gartevo.sketchar.server.service;

import java.util.ArrayList;

import gartevo.sketchar.base.response.adapty.AdaptyIdentifyBody;
import gartevo.sketchar.base.response.auth.AuthData;
import gartevo.sketchar.base.response.auth.MediaData;
import gartevo.sketchar.base.response.auth.TokenData;
import gartevo.sketchar.base.response.collections.CollectionData;
import gartevo.sketchar.base.response.work.WorksData;
import gartevo.sketchar.server.query.AuthTokenContainer;
import gartevo.sketchar.server.query.Claim;
import gartevo.sketchar.server.query.Collab;
import gartevo.sketchar.server.query.CollabResult;
import gartevo.sketchar.server.query.ContestEntryData;
import gartevo.sketchar.server.query.ElteNix;
import gartevo.sketchar.server.query.EntriesList;
import gartevo.sketchar.server.query.FCMToken;
import gartevo.sketchar.server.query.FeedBack;
import gartevo.sketchar.server.query.GooglePayment;
import gartevo.sketchar.server.query.LessonProgress;
import gartevo.sketchar.server.query.Login;
import gartevo.sketchar.server.query.OTPRequest;
import gartevo.sketchar.server.query.Register;
import gartevo.sketchar.server.query.RestorePass;
import gartevo.sketchar.server.query.ScoreEventForServer;
import gartevo.sketchar.server.query.StarPurchase;
import gartevo.sketchar.server.query.UploadArtworksData;
import gartevo.sketchar.server.query.UserName;
import gartevo.sketchar.server.query.UserUpdate;
import gartevo.sketchar.server.query.Views;

/**
 * Implementation of {@link ServerService} in which every method returns null.
 */
public class StubServerService implements ServerService {
    /**
     * Returning a plain value here, rather than the coroutine suspension marker, signals a
     * finished call, so the caller goes on directly and the Continuation is never resumed or kept.
     */
    @Override public final Object sendElteNixID(String token, kotlin.coroutines.Continuation continuation) {
        // The token is not checked, so a null token gives the same result as any other.
        return null;
    }

    /**
     * The five parts are never read or closed; a call with five null parts returns null just as
     * one carrying file data does, and nothing is sent.
     */
    @Override public final Object uploadPortraits(String token, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2, okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4, okhttp3.MultipartBody.Part part5, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The ElteNix body selects this overload over the single-token one above. Both return null,
     * so a caller cannot tell from the result which one ran.
     */
    @Override
    public final Object sendElteNixID(String text, ElteNix elteNix, kotlin.coroutines.Continuation continuation) {
        // Nothing is stored, so calling this before or after the single-token overload changes
        // neither result.
        return null;
    }

    /**
     * Overloads are picked at compile time by argument count: seven parts after the string bind
     * here, five bind to the overload above, and nine and eleven to those below.
     */
    @Override
    public final Object uploadPortraits(String text, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2, okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4, okhttp3.MultipartBody.Part part5, okhttp3.MultipartBody.Part part6, okhttp3.MultipartBody.Part part7, kotlin.coroutines.Continuation continuation) {
        // No limit on part size or content applies, since no part is inspected; the seven
        // arguments may be any mix of null and non-null.
        return null;
    }

    /**
     * The nine-part overload also suspends through the Continuation, like the shorter ones.
     */
    @Override
    public final Object uploadPortraits(String text, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2, okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4, okhttp3.MultipartBody.Part part5, okhttp3.MultipartBody.Part part6, okhttp3.MultipartBody.Part part7, okhttp3.MultipartBody.Part part8, okhttp3.MultipartBody.Part part9, kotlin.coroutines.Continuation continuation) {
        // Nine parts are accepted and discarded, and the Continuation argument is not called here.
        return null;
    }

    /**
     * The eleven-part overload suspends too, like the nine-part one.
     */
    @Override
    public final Object uploadPortraits(String text, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2, okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4, okhttp3.MultipartBody.Part part5, okhttp3.MultipartBody.Part part6, okhttp3.MultipartBody.Part part7, okhttp3.MultipartBody.Part part8, okhttp3.MultipartBody.Part part9, okhttp3.MultipartBody.Part part10, okhttp3.MultipartBody.Part part11, kotlin.coroutines.Continuation continuation) {
        // The longest overload still completes at once, so a caller trying batch sizes 5, 7, 9 and
        // 11 gets four nulls and no uploads.
        return null;
    }

    /**
     * Apart from the Continuation, the body is the only argument, so no token is involved, and the
     * body is ignored.
     */
    @Override
    public final Object adaptyIdentify(AdaptyIdentifyBody body, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Adding a collab records nothing, so a later getCollabs or getFeaturedCollabs call still
     * returns null rather than a list holding it.
     */
    @Override
    public final Object addCollab(String text, Collab collab, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The entry data comes before the string here, the reverse of most methods; argument order
     * matters only for compilation, as neither value is read.
     */
    @Override
    public final Object addContestEntry(ContestEntryData entryData, String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * addMedia, updateMediaKRTN and deleteMediaKRTN share no storage, so media added here never
     * shows up in getMediaKRTN, which also returns null.
     */
    @Override
    public final Object addMedia(String text, MediaData mediaData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The two strings are not compared or validated, so swapping them or passing equal values
     * gives the same null.
     */
    @Override
    public final Object addPasskeyToExistingAccount(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Views are not counted; calling this ten times with the same Views object has the same effect
     * as calling it once, which is none.
     */
    @Override
    public final Object addViews(String text, Views views, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * As in addContestEntry, the entry data leads and the string follows, and both are discarded.
     */
    @Override
    public final Object addСontestEntryFromGallery(ContestEntryData entryData, String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * No trial state is derived from the payment, so eligibility cannot be read from the result;
     * null comes back whether the payment is null or filled in.
     */
    @Override
    public final Object checkTrial(String text, GooglePayment payment, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Name availability cannot be read from the result: checking one UserName twice, or two
     * different ones, yields null each time.
     */
    @Override
    public final Object checkUsername(UserName userName, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object claim(String text, Claim claim, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Two strings and a result body are all ignored; the body is not kept for getCollabResult or
     * getCollabResultByHash.
     */
    @Override
    public final Object createCollabResult(String text, String text2, CollabResult collabResult, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * A created collection is added nowhere, so getCollections and getCollectionsOfUser keep
     * returning null afterwards.
     */
    @Override
    public final Object createCollection(String text, CollectionData collectionData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The id is a primitive long here, so it can never be null, unlike the boxed Long that
     * deleteWork takes; both are ignored.
     */
    @Override
    public final Object deleteAccount(long id, String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object deleteCollabResult(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object deleteCollection(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Deleting a contest that was never created returns the same null as deleting one that was,
     * since nothing is looked up.
     */
    @Override
    public final Object deleteContest(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object deleteContestEntry(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Adding an EntriesList and then removing it with deleteEntriesFromCollection leaves no trace
     * either way; neither method reads the list.
     */
    @Override
    public final Object addEntriesToCollection(String text, String text2, EntriesList entriesList, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object deleteEntriesFromCollection(String text, String text2, EntriesList entriesList, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The list is a raw ArrayList, so elements of any type compile here; it is neither iterated
     * nor modified, so the caller's contents stay as they were.
     */
    @Override
    public final Object deleteFilesKTL(String text, ArrayList list, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object deleteMediaKRTN(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object deleteOldProject(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * A null Long is accepted without unboxing, because the value is never read; methods with a
     * primitive long cannot receive null at all.
     */
    @Override
    public final Object deleteWork(Long id, String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Tokens in the container are not exchanged for anything, so no session results; facebookAuth,
     * googleAuth and snapchatAuth all behave the same way.
     */
    @Override
    public final Object facebookAuth(String text, AuthTokenContainer tokenContainer, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * No state links a finish step to its start step: finishLogPasskey without a prior
     * startLogPasskey returns the same null.
     */
    @Override
    public final Object finishLogPasskey(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object finishRegPasskey(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * follow and unfollow keep no set of followed names, so following one name twice and
     * unfollowing it once leaves nothing to observe.
     */
    @Override
    public final Object follow(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * getAchievementsByUser(text, 0, text2) and the same call with 50 return identical nulls; the
     * int has no range check, so negatives pass too.
     */
    @Override
    public final Object getAchievementsByUser(String text, int number, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getAchievementsSummaryByUser(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getActiveChallenge(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Four strings, with any mix of nulls among them, are accepted without comparison.
     */
    @Override
    public final Object getChallengeLeaders(String text, String text2, String text3, String text4, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollabResult(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollabResultByHash(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The Integer here is boxed and may be null; it is never unboxed, so no exception follows,
     * whereas the int in getCollection cannot be null.
     */
    @Override
    public final Object getCollabResultLikes(String text, String text2, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollabResultList(String text, String text2, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollabs(String text, Integer number, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollection(String text, String text2, int number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollectionEntries(String text, String text2, int number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollections(String text, int number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCollectionsOfUser(String text, String text2, int number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContest(String text, String text2, String text3, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContestByAlias(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContestByHash(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContestEntry(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContestEntryByHash(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The two ints are not checked against each other; a call with 20 and 0 gives the same null as
     * one with 0 and 20.
     */
    @Override
    public final Object getContestEntrys(String text, String text2, int number, int number2, String text3, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContestEntrysWinners(String text, String text2, int number, int number2, String text3, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * getContests and getContestsArchive take the same argument shape and give the same null, so a
     * caller cannot tell the two result sets apart.
     */
    @Override
    public final Object getContests(String text, int number, int number2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getContestsArchive(String text, int number, int number2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCourses(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * getCurrentUser and getCurrentUserKTLN take the same single string and both answer null, so
     * neither yields a user object.
     */
    @Override
    public final Object getCurrentUser(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCurrentUserCollabs(String text, String text2, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getCurrentUserKTLN(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getDeactivateToken(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getFeaturedCollabs(String text, Integer number, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getFeaturedCollections(String text, int number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getFeaturedContestEntry(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The flag is a primitive boolean, so true and false are the only inputs, and both produce
     * null.
     */
    @Override
    public final Object getFeedBanners(String text, boolean flag, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getFollowedContestEntries(String text, int number, int number2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getFolloweeCollabs(String text, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * No token is built from the four strings; a caller waiting for an install token receives null
     * and nothing else.
     */
    @Override
    public final Object getInstallToken(String text, String text2, String text3, String text4, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getLessons(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getLikesListForArtwork(String text, String text2, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getMediaKRTN(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getMediasKRTN(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getNews(String text, boolean flag, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getNotifications(String text, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Only the Continuation is passed, so no input exists that could change the outcome.
     */
    @Override
    public final Object getPlacements(kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getProjectsToSync(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Ints 1 and 10 give the same null as 2 and 10; no position is remembered between calls.
     */
    @Override
    public final Object getPublications(String text, String text2, String text3, int number, int number2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getSectionsKTLN(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getSkillLevels(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getSteps(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getThemes(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getUserByUserName(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getUserResults(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getUsersEntries(String text, String text2, Integer number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The OTP request is not passed on, so sendVRCode followed by getVRCodeStatus on the same
     * request yields null both times and no code is ever issued.
     */
    @Override
    public final Object getVRCodeStatus(String text, OTPRequest request, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The boxed Long may be null; getWork(null, text) returns null just as getWork(7L, text) does.
     */
    @Override
    public final Object getWork(Long id, String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object getWorks(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object googleAuth(String text, AuthTokenContainer tokenContainer, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object likeCollabResult(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object likeContest(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object likeContestEntry(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Credentials in the Login body are not checked, so correct and incorrect ones give the same
     * null and no token comes back.
     */
    @Override
    public final Object login(String text, Login login, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object moveContestEntryKTLN(String text, ContestEntryData entryData, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object putWork(String text, WorksData worksData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The TokenData is not exchanged, so refreshing never yields a new token; each repeated
     * refresh returns null.
     */
    @Override
    public final Object refreshToken(String text, TokenData tokenData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object register(String text, Register register, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object restorePassword(String text, RestorePass restorePass, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * sendBannerViewed and sendPublicationViewed take only a primitive long and record nothing, so
     * repeated views add up to no change.
     */
    @Override
    public final Object sendBannerViewed(long id, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendCollabResultViewed(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendFCMToken(String text, FCMToken fcmToken, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendFeedback(FeedBack feedBack, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendLessonProgress(LessonProgress progress, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendNotificationView(Long id, String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Nothing is marked seen, so getNotifications still returns null afterwards rather than an
     * updated list.
     */
    @Override
    public final Object sendNotificationsSeen(kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendPopupClick(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendPopupView(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendPublicationViewed(long id, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendScoreEvent(ScoreEventForServer scoreEvent, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendStarPurchase(StarPurchase starPurchase, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Sending 3, 0 or a negative count of stars gives the same null, and no count changes
     * anywhere.
     */
    @Override
    public final Object sendStarToAnotherUser(String text, int number, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object sendVRCode(String text, OTPRequest request, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object snapchatAuth(String text, AuthTokenContainer tokenContainer, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * startLogPasskey, startRegPasskey and register all take a Register body, and none of the
     * three keeps it.
     */
    @Override
    public final Object startLogPasskey(String text, Register register, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object startRegPasskey(String text, Register register, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object unfollow(String text, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * Unliking something never liked raises no error, because no record of likes exists to check.
     */
    @Override
    public final Object unlikeCollabResult(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object unlikeContest(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object unlikeContestEntry(String text, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object updateCollection(String text, String text2, CollectionData collectionData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * updateCurrentUser and updateCurrentUserKTLN take different bodies, but neither change is
     * kept for getCurrentUser.
     */
    @Override
    public final Object updateCurrentUser(String text, UserUpdate userUpdate, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object updateCurrentUserKTLN(String text, AuthData authData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object updateMediaKRTN(String text, MediaData mediaData, String text2, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * updateWork takes a boxed Long id besides the string and body, while putWork takes no id;
     * both discard the WorksData.
     */
    @Override
    public final Object updateWork(Long id, String text, WorksData worksData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final Object uploadArtworks(String text, UploadArtworksData uploadData, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * uploadFiles takes no token, only the raw list, and since nothing is kept, deleteFilesKTL
     * never has uploaded files to remove.
     */
    @Override
    public final Object uploadFiles(ArrayList list, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    /**
     * The RequestBody is never written out or read, so its length, even zero, has no effect on the
     * result.
     */
    @Override
    public final Object uploadUserPic(okhttp3.RequestBody requestBody, kotlin.coroutines.Continuation continuation) {
        // The call completes synchronously, so a coroutine awaiting this upload never actually
        // suspends.
        return null;
    }
}
