/*
 * Implements ServerService as a wrapper around a second ServerService supplied at construction.
 * getInstallToken hands its four strings and the caller's Continuation straight to that wrapped
 * service and returns its answer unchanged. Every other override ignores its arguments and the
 * wrapped service and returns null. These are Kotlin suspend functions in their Java form, so a
 * returned plain value completes the call without suspending, and Kotlin callers resume at once
 * with null from everything but getInstallToken.
 */
package gartevo.sketchar.server.service;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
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

// Stub service: only getInstallToken is forwarded to the wrapped service, every other call returns null
public class DelegatingServerService implements ServerService {
    /**
     * The wrapped service. It is set only by the constructor and read only by getInstallToken, so
     * no other override touches it. It is neither private nor final, so same-package code can
     * reassign it, and the next getInstallToken call then goes to the new value.
     */
    ServerService serverService;

    /**
     * Stores the argument without checking it. A null argument still builds the object and leaves
     * every stub returning null; only a later getInstallToken call fails, with a
     * NullPointerException when it dereferences the field.
     */
    public DelegatingServerService(ServerService serverService) {
        this.serverService = serverService;
    }

    /**
     * Token-only variant of sendElteNixID. The token is never read and the Continuation is never
     * resumed, so nothing is sent and the result is null.
     */
    @Override
    public final Object sendElteNixID(String token, Continuation arg1) {
        // Returning null instead of the coroutine suspension marker tells the Kotlin caller the
        // call finished synchronously, so it carries on right away with null as the value.
        return null;
    }

    /**
     * The overload with a body drops both token and body in the same way as the token-only one
     * above.
     */
    @Override
    public final Object sendElteNixID(String token, ElteNix body, Continuation arg2) {
        return null;
    }

    /**
     * Five-part upload overload. None of the multipart parts is read, so their bodies are never
     * written to any sink.
     */
    @Override
    public final Object uploadPortraits(String token, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2,
                                        okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4,
                                        okhttp3.MultipartBody.Part part5, Continuation arg6) {
        return null;
    }

    /**
     * Seven-part upload overload; as with the five-part one, the parts are discarded and the
     * caller resumes with null.
     */
    @Override
    public final Object uploadPortraits(String token, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2,
                                        okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4,
                                        okhttp3.MultipartBody.Part part5, okhttp3.MultipartBody.Part part6,
                                        okhttp3.MultipartBody.Part part7, Continuation arg8) {
        return null;
    }

    /**
     * This is the nine-part suspend overload. It ends with the same immediate null, and no upload
     * happens.
     */
    @Override
    public final Object uploadPortraits(String token, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2,
                                        okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4,
                                        okhttp3.MultipartBody.Part part5, okhttp3.MultipartBody.Part part6,
                                        okhttp3.MultipartBody.Part part7, okhttp3.MultipartBody.Part part8,
                                        okhttp3.MultipartBody.Part part9, Continuation arg10) {
        return null;
    }

    /**
     * This is the eleven-part suspend overload. Like the nine-part one, it returns without reading
     * the parts.
     */
    @Override
    public final Object uploadPortraits(String token, okhttp3.MultipartBody.Part part1, okhttp3.MultipartBody.Part part2,
                                        okhttp3.MultipartBody.Part part3, okhttp3.MultipartBody.Part part4,
                                        okhttp3.MultipartBody.Part part5, okhttp3.MultipartBody.Part part6,
                                        okhttp3.MultipartBody.Part part7, okhttp3.MultipartBody.Part part8,
                                        okhttp3.MultipartBody.Part part9, okhttp3.MultipartBody.Part part10,
                                        okhttp3.MultipartBody.Part part11, Continuation arg12) {
        return null;
    }

    /**
     * Login, registration and password restore below all return null, so code that expects a user
     * or token object from them receives null and needs its own null check to avoid a
     * NullPointerException.
     */
    @Override
    public final Object login(String deviceId, Login body,
                              Continuation arg2) {
        return null;
    }

    /**
     * Takes only a body, with no device string or token; the body is ignored.
     */
    @Override
    public final Object adaptyIdentify(AdaptyIdentifyBody body,
                                       Continuation arg1) {
        return null;
    }

    /**
     * The GooglePayment body and device string are not inspected, so any purchase data gives the
     * same null.
     */
    @Override
    public final Object checkTrial(String dev, GooglePayment body,
                                   Continuation arg2) {
        return null;
    }

    @Override
    public final Object register(String deviceId, Register body,
                                 Continuation arg2) {
        return null;
    }

    @Override
    public final Object restorePassword(String deviceId, RestorePass body,
                                        Continuation arg2) {
        return null;
    }

    /**
     * Takes nothing but the Continuation and returns null rather than an empty collection, so a
     * caller that iterates the result gets null.
     */
    @Override
    public final Object getPlacements(Continuation arg0) {
        return null;
    }

    @Override
    public final Object sendLessonProgress(LessonProgress progress,
                                           Continuation arg1) {
        return null;
    }

    @Override
    public final Object checkUsername(UserName name, Continuation arg1) {
        return null;
    }

    /**
     * The int page is never range-checked because the method returns before reading it, so page 0,
     * 1 or -5 all give null.
     */
    @Override
    public final Object getAchievementsByUser(String token, int page, String arg2,
                                              Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCurrentUser(String dev, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getAchievementsSummaryByUser(String token,
                                                     Continuation arg1) {
        return null;
    }

    @Override
    public final Object getDeactivateToken(String token, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getUserByUserName(String token, String userName,
                                          Continuation arg2) {
        return null;
    }

    /**
     * The id is a primitive long and comes before the token; no deletion request is made whatever
     * the values.
     */
    @Override
    public final Object deleteAccount(long id, String token, Continuation arg2) {
        return null;
    }

    @Override
    public final Object getActiveChallenge(String token, Continuation arg1) {
        return null;
    }

    /**
     * challengeId, period and sort are free strings that are never validated, so null or empty
     * values give the same null result.
     */
    @Override
    public final Object getChallengeLeaders(String token, String challengeId, String period, String sort,
                                            Continuation arg4) {
        return null;
    }

    /**
     * The onlyNew flag has no effect here: true and false both return null, as they also do for
     * getFeedBanners below.
     */
    @Override
    public final Object getNews(String token, boolean onlyNew, Continuation arg2) {
        return null;
    }

    @Override
    public final Object getFeedBanners(String token, boolean onlyNew,
                                       Continuation arg2) {
        return null;
    }

    /**
     * The Views body is neither read nor kept, so view counts passed here are lost.
     */
    @Override
    public final Object addViews(String token, Views views,
                                 Continuation arg2) {
        return null;
    }

    @Override
    public final Object deleteCollection(String token, String collectionId,
                                         Continuation arg2) {
        return null;
    }

    /**
     * getWorks and getWork are keyed by the device string dev rather than a token.
     */
    @Override
    public final Object getWorks(String dev, Continuation arg1) {
        return null;
    }

    /**
     * The boxed Long id may be null without error because it is never unboxed.
     */
    @Override
    public final Object getWork(Long id, String dev, Continuation arg2) {
        return null;
    }

    /**
     * The page is a boxed Integer; null is accepted because the value is never read or unboxed.
     */
    @Override
    public final Object getNotifications(String dev, Integer page,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object sendNotificationView(Long id, String dev,
                                             Continuation arg2) {
        return null;
    }

    /**
     * Takes no identifying argument at all, only the Continuation, and reports nothing.
     */
    @Override
    public final Object sendNotificationsSeen(Continuation arg0) {
        return null;
    }

    @Override
    public final Object updateCurrentUser(String token, UserUpdate body,
                                          Continuation arg2) {
        return null;
    }

    /**
     * Both OTP calls take the same OTPRequest body type; neither request is sent, so no status
     * exists to query afterwards.
     */
    @Override
    public final Object sendVRCode(String token, OTPRequest body, Continuation arg2) {
        return null;
    }

    @Override
    public final Object getVRCodeStatus(String token, OTPRequest body, Continuation arg2) {
        return null;
    }


    /**
     * The KTLN variants of the current-user calls match getCurrentUser and updateCurrentUser
     * above: no request, null result.
     */
    @Override
    public final Object getCurrentUserKTLN(String dev, Continuation arg1) {
        return null;
    }

    @Override
    public final Object updateCurrentUserKTLN(String token, AuthData body,
                                              Continuation arg2) {
        return null;
    }

    /**
     * The catalogue lookups from here to getLessons take only a token and all return null rather
     * than empty lists.
     */
    @Override
    public final Object getSkillLevels(String token, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getThemes(String token, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getSectionsKTLN(String token, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getCourses(String token, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getLessons(String token, Continuation arg1) {
        return null;
    }

    /**
     * The id string sits next to the token; both are ignored.
     */
    @Override
    public final Object getSteps(String token, String id,
                                 Continuation arg2) {
        return null;
    }

    @Override
    public final Object addCollab(String token, Collab collab,
                                  Continuation arg2) {
        return null;
    }

    /**
     * The id comes after the entry body, as in updateMediaKRTN, so positional callers must follow
     * the interface order even though this stub reads none of them.
     */
    @Override
    public final Object moveContestEntryKTLN(String token, ContestEntryData entry,
                                             String id, Continuation arg3) {
        return null;
    }

    @Override
    public final Object createCollabResult(String token, String collabId, CollabResult result,
                                           Continuation arg3) {
        return null;
    }

    @Override
    public final Object deleteCollabResult(String token, String id,
                                           Continuation arg2) {
        return null;
    }

    @Override
    public final Object getMediasKRTN(String token, Continuation arg1) {
        return null;
    }

    /**
     * Takes a raw ArrayList whose elements are never inspected, so null, empty or mixed lists are
     * all accepted alike.
     */
    @Override
    public final Object deleteFilesKTL(String token, ArrayList list,
                                       Continuation arg2) {
        return null;
    }

    @Override
    public final Object getMediaKRTN(String token, String id,
                                     Continuation arg2) {
        return null;
    }

    /**
     * The contest lookups by id, hash and alias all return null, so a missing contest and an
     * unanswered lookup look the same to the caller.
     */
    @Override
    public final Object getContest(String token, String id, String sort,
                                   Continuation arg3) {
        return null;
    }

    @Override
    public final Object getContestByHash(String token, String hash,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object getContestByAlias(String token, String alias,
                                          Continuation arg2) {
        return null;
    }

    /**
     * addMedia, deleteMediaKRTN and updateMediaKRTN keep no MediaData, so later getMediaKRTN calls
     * also see nothing.
     */
    @Override
    public final Object addMedia(String token, MediaData media,
                                 Continuation arg2) {
        return null;
    }

    @Override
    public final Object deleteMediaKRTN(String token, String id,
                                        Continuation arg2) {
        return null;
    }

    @Override
    public final Object updateMediaKRTN(String token, MediaData media,
                                        String id, Continuation arg3) {
        return null;
    }

    /**
     * Delete, like and unlike on contest entries each take the token and entry id and return null
     * without contacting the wrapped service.
     */
    @Override
    public final Object deleteContestEntry(String token, String contestEntryId,
                                           Continuation arg2) {
        return null;
    }

    @Override
    public final Object likeContestEntry(String token, String contestEntryId,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object unlikeContestEntry(String token, String contestEntryId,
                                           Continuation arg2) {
        return null;
    }

    @Override
    public final Object deleteContest(String token, String contestId,
                                      Continuation arg2) {
        return null;
    }

    @Override
    public final Object getContestEntryByHash(String token, String hash,
                                              Continuation arg2) {
        return null;
    }

    /**
     * follow and unfollow take only the author id, with no token, and both return null.
     */
    @Override
    public final Object follow(String authorId, Continuation arg1) {
        return null;
    }

    @Override
    public final Object unfollow(String authorId, Continuation arg1) {
        return null;
    }

    /**
     * page and size are primitive ints and unchecked; page 0 with size 20 and page -1 with size 0
     * give the same null.
     */
    @Override
    public final Object getContestEntrys(String token, String id, int page, int size,
                                         String sort, Continuation arg5) {
        return null;
    }

    @Override
    public final Object getContestEntry(String token, String id,
                                        Continuation arg2) {
        return null;
    }

    @Override
    public final Object getFollowedContestEntries(String token, int page, int size,
                                                  Continuation arg3) {
        return null;
    }

    @Override
    public final Object getContests(String token, int page, int size, Continuation arg3) {
        return null;
    }

    /**
     * countLike is a String rather than a number; together with lang and device it is discarded.
     */
    @Override
    public final Object getPublications(String lang, String device,
                                        String countLike, int page, int size, Continuation arg5) {
        return null;
    }

    /**
     * The banner and publication view reports take a primitive long id and send nothing.
     */
    @Override
    public final Object sendBannerViewed(long id, Continuation arg1) {
        return null;
    }

    @Override
    public final Object sendPublicationViewed(long id, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getContestsArchive(String token, int page, int size,
                                           Continuation arg3) {
        return null;
    }

    @Override
    public final Object getFeaturedContestEntry(String token,
                                                Continuation arg1) {
        return null;
    }

    /**
     * The body comes before the token here, the reverse of likeContestEntry's order; the body is
     * not read.
     */
    @Override
    public final Object addContestEntry(ContestEntryData body, String token,
                                        Continuation arg2) {
        return null;
    }

    /**
     * Same argument order as addContestEntry, entry then token; the entry is ignored.
     */
    @Override
    public final Object addСontestEntryFromGallery(ContestEntryData entry,
                                                   String token, Continuation arg2) {
        return null;
    }

    @Override
    public final Object likeContest(String token, String id,
                                    Continuation arg2) {
        return null;
    }

    @Override
    public final Object unlikeContest(String token, String id,
                                      Continuation arg2) {
        return null;
    }

    /**
     * The winners listing takes the same id, page, size and sort arguments as getContestEntrys and
     * likewise returns null.
     */
    @Override
    public final Object getContestEntrysWinners(String token, String id,
                                                int page, int size, String sort, Continuation arg5) {
        return null;
    }

    /**
     * updateWork and putWork both take a WorksData, the first also keyed by a boxed Long id;
     * neither stores the work.
     */
    @Override
    public final Object updateWork(Long id, String dev, WorksData work,
                                   Continuation arg3) {
        return null;
    }

    @Override
    public final Object putWork(String dev, WorksData work,
                                Continuation arg2) {
        return null;
    }

    /**
     * stars is an unchecked primitive int, so zero or negative counts return null just like
     * positive ones.
     */
    @Override
    public final Object sendStarToAnotherUser(String userId, int stars,
                                              Continuation arg2) {
        return null;
    }

    /**
     * Purchase and score events are dropped, and the returned null gives the caller no
     * confirmation.
     */
    @Override
    public final Object sendStarPurchase(StarPurchase purchase, Continuation arg1) {
        return null;
    }

    @Override
    public final Object sendScoreEvent(ScoreEventForServer event, Continuation arg1) {
        return null;
    }

    @Override
    public final Object deleteWork(Long id, String token,
                                   Continuation arg2) {
        return null;
    }

    @Override
    public final Object getUserResults(String token, Continuation arg1) {
        return null;
    }

    /**
     * The collab listings take a boxed Integer page and a sort string; null for either is fine
     * since neither is read.
     */
    @Override
    public final Object getFeaturedCollabs(String token, Integer page, String sort,
                                           Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCollabs(String token, Integer page, String sort,
                                   Continuation arg3) {
        return null;
    }

    @Override
    public final Object getFolloweeCollabs(String token, Integer page,
                                           Continuation arg2) {
        return null;
    }

    @Override
    public final Object getCurrentUserCollabs(String token, String type, Integer page,
                                              Continuation arg3) {
        return null;
    }

    /**
     * Like, unlike and viewed reports for collab results each take the token and id and return
     * null.
     */
    @Override
    public final Object likeCollabResult(String token, String id,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object unlikeCollabResult(String token, String id,
                                           Continuation arg2) {
        return null;
    }

    @Override
    public final Object sendCollabResultViewed(String token, String id,
                                               Continuation arg2) {
        return null;
    }

    /**
     * These lookups name their first parameter deviceid rather than token, yet they ignore it like
     * the rest.
     */
    @Override
    public final Object getLikesListForArtwork(String deviceid, String artworkId,
                                               Integer page, Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCollabResultList(String deviceid, String collabId,
                                            Integer page, Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCollabResult(String deviceid, String workId,
                                        Continuation arg2) {
        return null;
    }

    @Override
    public final Object getCollabResultLikes(String token, String id, Integer page,
                                             Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCollabResultByHash(String token, String hash,
                                              Continuation arg2) {
        return null;
    }

    /**
     * Keyed by dev; the Claim body is ignored.
     */
    @Override
    public final Object claim(String dev, Claim claim,
                              Continuation arg2) {
        return null;
    }

    @Override
    public final Object sendPopupView(String token, Continuation arg1) {
        return null;
    }

    @Override
    public final Object sendPopupClick(String token, Continuation arg1) {
        return null;
    }

    /**
     * The FCMToken body is not forwarded, so the token never leaves this object.
     */
    @Override
    public final Object sendFCMToken(String dev, FCMToken token, Continuation arg2) {
        return null;
    }

    @Override
    public final Object sendFeedback(FeedBack feedback, Continuation arg1) {
        return null;
    }

    @Override
    public final Object deleteOldProject(String id, String token,
                                         Continuation arg2) {
        return null;
    }

    /**
     * The collection calls from here on create, list, update and change entries, all returning
     * null; their page arguments are unchecked primitive ints.
     */
    @Override
    public final Object createCollection(String token, CollectionData collectionData,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object getCollections(String token, int page, Continuation arg2) {
        return null;
    }

    @Override
    public final Object getFeaturedCollections(String token, int page,
                                               Continuation arg2) {
        return null;
    }

    @Override
    public final Object getCollectionEntries(String token, String id, int page,
                                             Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCollection(String token, String id, int page,
                                      Continuation arg3) {
        return null;
    }

    @Override
    public final Object getCollectionsOfUser(String token, String id, int page,
                                             Continuation arg3) {
        return null;
    }

    /**
     * The EntriesList is neither read nor copied, so the caller's object is left as it was.
     */
    @Override
    public final Object addEntriesToCollection(String token, String id,
                                               EntriesList entries, Continuation arg3) {
        return null;
    }

    @Override
    public final Object deleteEntriesFromCollection(String token, String id,
                                                    EntriesList entries, Continuation arg3) {
        return null;
    }

    @Override
    public final Object updateCollection(String token, String id, CollectionData collectionData,
                                         Continuation arg3) {
        return null;
    }


    /**
     * Passkey start and finish calls all return null, so the start step gives nothing to feed into
     * the finish step, whose credential arrives as a plain String.
     */
    @Override
    public final Object startRegPasskey(String dev, Register registerCredentials,
                                        Continuation arg2) {
        return null;
    }

    @Override
    public final Object startLogPasskey(String dev, Register registerCredentials,
                                        Continuation arg2) {
        return null;
    }

    @Override
    public final Object finishRegPasskey(String dev, String publicKeyCredential,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object finishLogPasskey(String dev, String publicKeyCredential,
                                         Continuation arg2) {
        return null;
    }

    @Override
    public final Object addPasskeyToExistingAccount(String dev, String publicKeyCredential,
                                                    Continuation arg2) {
        return null;
    }

    /**
     * Upload payloads are accepted without being written. A RequestBody passed to uploadUserPic,
     * including a ProgressRequestBody, is never written, so its listener never fires.
     */
    @Override
    public final Object uploadArtworks(String dev, UploadArtworksData data,
                                       Continuation arg2) {
        return null;
    }

    @Override
    public final Object uploadFiles(ArrayList list, Continuation arg1) {
        return null;
    }

    @Override
    public final Object uploadUserPic(okhttp3.RequestBody body, Continuation arg1) {
        return null;
    }

    /**
     * The three social sign-in calls share the AuthTokenContainer body type and all return null.
     */
    @Override
    public final Object facebookAuth(String dev, AuthTokenContainer body,
                                     Continuation arg2) {
        return null;
    }

    @Override
    public final Object googleAuth(String dev, AuthTokenContainer body,
                                   Continuation arg2) {
        return null;
    }

    @Override
    public final Object snapchatAuth(String dev, AuthTokenContainer body,
                                     Continuation arg2) {
        return null;
    }

    /**
     * Returns null rather than an empty list of projects, for getUsersEntries too.
     */
    @Override
    public final Object getProjectsToSync(String dev, Continuation arg1) {
        return null;
    }

    @Override
    public final Object getUsersEntries(String dev, String id, Integer page, Continuation arg3) {
        return null;
    }

    /**
     * Returns null, so no new TokenData is produced; only getInstallToken below reaches the
     * wrapped service.
     */
    @Override
    public final Object refreshToken(String dev, TokenData refreshToken,
                                     Continuation arg2) {
        return null;
    }

    /**
     * Passes the caller's Continuation on unchanged, so the wrapped service may suspend and later
     * resume that same Continuation.
     */
    @Override
    public final Object getInstallToken(String dev, String appSource, String appId, String appVersion,
                                        Continuation arg4) {
        // There is no try/catch here, so exceptions from the wrapped service reach the caller
        // unchanged, and its return value, a result or the suspension marker, goes straight back.
        return serverService.getInstallToken(dev, appSource, appId, appVersion, arg4);
    }


}
