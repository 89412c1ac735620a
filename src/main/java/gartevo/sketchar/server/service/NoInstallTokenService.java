/*
 * Implements the whole ServerService interface but lets only one call through: getInstallToken
 * hands its four strings and the caller's Continuation to the service given at construction. Each
 * method follows the compiled Kotlin suspend form, taking a Continuation last and returning
 * Object. A plain null return therefore finishes the call at once with a null result, without
 * suspending and without resuming the Continuation separately. The single wrapped reference is
 * read only by getInstallToken, so the other methods share no state, need no call order, and give
 * the same result on repeated calls.
 */
package gartevo.sketchar.server.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import gartevo.sketchar.contests.data.ChallengeLeadersResponse;
import gartevo.sketchar.server.query.AuthTokenContainer;
import gartevo.sketchar.server.query.Claim;
import gartevo.sketchar.server.query.ContestEntryData;
import gartevo.sketchar.server.query.ElteNix;
import gartevo.sketchar.server.query.EntriesList;
import gartevo.sketchar.server.query.FCMToken;
import gartevo.sketchar.server.query.FeedBack;
import gartevo.sketchar.server.query.GooglePayment;
import gartevo.sketchar.server.query.LessonProgress;
import gartevo.sketchar.server.query.Login;
import gartevo.sketchar.server.query.Register;
import gartevo.sketchar.server.query.RestorePass;
import gartevo.sketchar.server.query.ScoreEventForServer;
import gartevo.sketchar.server.query.StarPurchase;
import gartevo.sketchar.server.query.UploadArtworksData;
import gartevo.sketchar.server.query.UserName;
import gartevo.sketchar.server.query.UserUpdate;
import gartevo.sketchar.server.query.Views;
import gartevo.sketchar.server.response.BaseResponseWithError;
import gartevo.sketchar.server.response.auth.AchievementsResponse;
import gartevo.sketchar.server.response.auth.AchievementsSummaryResponse;
import gartevo.sketchar.server.response.auth.AuthData;
import gartevo.sketchar.server.response.auth.AuthResponse;
import gartevo.sketchar.server.response.auth.MediaData;
import gartevo.sketchar.server.response.auth.MediaResponse;
import gartevo.sketchar.server.response.auth.MediasListResponse;
import gartevo.sketchar.server.response.auth.ProjectsListResponse;
import gartevo.sketchar.server.response.auth.TokenData;
import gartevo.sketchar.server.response.auth.TokenResponse;
import gartevo.sketchar.server.response.auth.UploadFilesResponse;
import gartevo.sketchar.server.response.auth.UserNameResponse;
import gartevo.sketchar.server.response.auth.UserpicResponse;
import gartevo.sketchar.server.response.check.TrialCheckResponse;
import gartevo.sketchar.server.response.collections.CollectionData;
import gartevo.sketchar.server.response.collections.CollectionListResponse;
import gartevo.sketchar.server.response.collections.CollectionResponse;
import gartevo.sketchar.server.response.collections.FeaturedCollectionListResponse;
import gartevo.sketchar.server.response.contests.ContestEntryListResponse;
import gartevo.sketchar.server.response.contests.ContestEntryResponse;
import gartevo.sketchar.server.response.contests.ContestEntryWinnersListResponse;
import gartevo.sketchar.server.response.contests.ContestListResponse;
import gartevo.sketchar.server.response.contests.ContestResponse;
import gartevo.sketchar.server.response.contests.LikesListResponse;
import gartevo.sketchar.server.response.contests.NotificationsResponse;
import gartevo.sketchar.server.response.news.NewsResponse;
import gartevo.sketchar.server.response.onboarding.ThemesResponse;
import gartevo.sketchar.server.response.schoolnet.CoursesResponse;
import gartevo.sketchar.server.response.schoolnet.LessonsResponse;
import gartevo.sketchar.server.response.sections.SectionsKTLNResponse;
import gartevo.sketchar.server.response.stories.FeedBannersResponse;
import gartevo.sketchar.server.response.stories.UserResultsResponse;
import gartevo.sketchar.server.response.work.WorkListResponse;
import gartevo.sketchar.server.response.work.WorkResponse;
import gartevo.sketchar.server.response.work.WorksData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Only forwards install-token requests to the wrapped service; every other call does nothing and returns null.
 */
public class NoInstallTokenService implements ServerService {

    /**
     * Package-private and not final, so code in the same package may swap it after construction.
     * getInstallToken reads it anew on every call, so a swap takes effect from the next
     * install-token request.
     */
    ServerService serverService;

    /**
     * Package-private, so only code in this package can build the wrapper. The argument is stored
     * without a null check. With null, construction still succeeds and every method except
     * getInstallToken keeps working; getInstallToken then throws NullPointerException.
     */
    NoInstallTokenService(ServerService serverService) {
        this.serverService = serverService;
    }

    @Nullable
    @Override
    public Object refreshToken(@NonNull String header, @NonNull TokenData body, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * A null header or Login body gives the same immediate null as filled ones, since neither is
     * inspected and no request is built.
     */
    @Nullable
    @Override
    public Object login(@Nullable String header, @Nullable Login body, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * The Register body is not examined, so even a body with missing fields raises no error here;
     * the AuthResponse slot is null.
     */
    @Override
    @Nullable
    public Object register(@Nullable String auth, @Nullable Register body, @NonNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    /**
     * Like huaweiAuth, facebookAuth and snapchatAuth, this provider sign-in drops the
     * AuthTokenContainer and resolves to null instead of a TokenResponse.
     */
    @Nullable
    @Override
    public Object googleAuth(@Nullable String auth, @Nullable AuthTokenContainer container, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object huaweiAuth(@Nullable String auth, @Nullable AuthTokenContainer container, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * The Boolean result comes back as null, not false. Code that unboxes it into a primitive
     * boolean would throw NullPointerException, so a null check is needed first.
     */
    @Nullable
    @Override
    public Object restorePassword(@Nullable String auth, @Nullable RestorePass body, @NonNull Continuation<? super Boolean> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object checkUsername(@NonNull UserName userName, @NonNull Continuation<? super UserNameResponse> $completion) {
        return null;
    }

    /**
     * Neither this method nor getCurrentUserKTLN forwards the header, so the current user cannot
     * be fetched through this wrapper; both resolve to null.
     */
    @Override
    @Nullable
    public Object getCurrentUser(@Nullable String header, @NonNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getCurrentUserKTLN(@Nullable String header, @NonNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    /**
     * Expects a String result, but the AuthData body is discarded and null is returned, so no
     * profile change is sent.
     */
    @Override
    @Nullable
    public Object updateCurrentUserKTLN(@Nullable String header, @Nullable AuthData body, @NonNull Continuation<? super String> $completion) {
        return null;
    }

    /**
     * Same null-for-Boolean case as restorePassword: the UserUpdate body is ignored and the result
     * is neither true nor false.
     */
    @Override
    @Nullable
    public Object updateCurrentUser(@Nullable String header, @Nullable UserUpdate body, @NonNull Continuation<? super Boolean> $completion) {
        return null;
    }

    /**
     * The primitive long id cannot be null but is still unused; zero, negative or real ids all
     * yield null, and nothing is deleted.
     */
    @Override
    @Nullable
    public Object deleteAccount(long id, @Nullable String auth, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The RequestBody is never read, so no image bytes are uploaded; the UserpicResponse is null.
     */
    @Nullable
    @Override
    public Object uploadUserPic(@Nullable RequestBody fileNanme, @NonNull Continuation<? super UserpicResponse> $completion) {
        return null;
    }

    /**
     * These two longer overloads are suspend calls too: they take a Continuation and end at once
     * with null in place of a Void result.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String auth, @Nullable MultipartBody.Part original1, @Nullable MultipartBody.Part processed1, @Nullable MultipartBody.Part original2, @Nullable MultipartBody.Part processed2, @Nullable MultipartBody.Part original3, @Nullable MultipartBody.Part processed3, @Nullable MultipartBody.Part original4, @Nullable MultipartBody.Part processed4, @Nullable MultipartBody.Part original5, @Nullable MultipartBody.Part processed5, @Nullable MultipartBody.Part original6, @NonNull Continuation<? super Void> $completion) {
        return null;
    }

    /**
     * This nine-part overload, like the eleven-part one above and the seven- and five-part ones
     * below, ignores each MultipartBody.Part, so the overload a caller picks has no effect on the
     * outcome.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String auth, @Nullable MultipartBody.Part original1, @Nullable MultipartBody.Part processed1, @Nullable MultipartBody.Part original2, @Nullable MultipartBody.Part processed2, @Nullable MultipartBody.Part original3, @Nullable MultipartBody.Part processed3, @Nullable MultipartBody.Part original4, @Nullable MultipartBody.Part processed4, @Nullable MultipartBody.Part original5, @NonNull Continuation<? super Void> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String auth, @Nullable MultipartBody.Part original1, @Nullable MultipartBody.Part processed1, @Nullable MultipartBody.Part original2, @Nullable MultipartBody.Part processed2, @Nullable MultipartBody.Part original3, @Nullable MultipartBody.Part processed3, @Nullable MultipartBody.Part original4, @NonNull Continuation<? super Void> $completion) {
        return null;
    }

    /**
     * The five-part overload: a null Part in any position is accepted, because none of the parts
     * is touched.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String auth, @Nullable MultipartBody.Part original1, @Nullable MultipartBody.Part processed1, @Nullable MultipartBody.Part original2, @Nullable MultipartBody.Part processed2, @Nullable MultipartBody.Part original3, @NonNull Continuation<? super Void> $completion) {
        return null;
    }

    /**
     * The parts list is never iterated, so an empty list and a long one are treated alike; the
     * call resolves to null instead of an UploadFilesResponse.
     */
    @Override
    @Nullable
    public Object uploadFiles(@NonNull ArrayList<MultipartBody.Part> parts, @NonNull Continuation<? super UploadFilesResponse> $completion) {
        return null;
    }

    /**
     * The UploadArtworksData argument is not examined, so no artworks are sent; null stands in for
     * the ContestEntryListResponse.
     */
    @Override
    public Object uploadArtworks(@Nullable String auth, @NonNull UploadArtworksData artworksData, @NonNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * Declared to yield a retrofit2 Response<Unit>, but returns null, so there is no status code
     * or isSuccessful() for the caller to check.
     */
    @Override
    @Nullable
    public Object deleteFilesKTL(@Nullable String auth, @NonNull ArrayList<String> artworksData, @NonNull Continuation<? super Response<Unit>> $completion) {
        return null;
    }

    /**
     * fingerprintsJson, appkey, os and cuid travel unchanged, nulls included, to the wrapped
     * service; no argument is checked or altered on the way.
     */
    @Override
    @Nullable
    public Object getInstallToken(@Nullable String fingerprintsJson, @Nullable String appkey, @Nullable String os, @Nullable String cuid, @NonNull Continuation<? super TokenResponse> $completion) {
        // Passing the caller's own Continuation lets the wrapped service resume the caller
        // directly. If it suspends, its suspension marker is returned from here as is; if it
        // finishes at once, its TokenResponse is.
        return serverService.getInstallToken(fingerprintsJson, appkey, os, cuid, $completion);
    }

    @Nullable
    @Override
    public Object claim(@Nullable String header, @NonNull Claim body, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * Unit-typed calls such as this one end with null rather than the Unit instance; no entries
     * are removed from the collection.
     */
    @Override
    @Nullable
    public Object deleteEntriesFromCollection(@Nullable String auth, @Nullable String collectionId, @NonNull EntriesList body, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * No active challenge is looked up; the ContestListResponse is null whatever the auth value.
     */
    @Override
    @Nullable
    public Object getActiveChallenge(@Nullable String auth, @NonNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * The challengeHash, country and search filters are all ignored, so every filter combination
     * gives the same null.
     */
    @Override
    @Nullable
    public Object getChallengeLeaders(@Nullable String challengeHash, @Nullable String auth, @Nullable String country, @Nullable String search, @NonNull Continuation<? super ChallengeLeadersResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getContest(@Nullable String type, @Nullable String auth, @Nullable String status, @NonNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getContestByHash(@Nullable String hash, @Nullable String auth, @NonNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getContestEntry(@Nullable String id, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getContestEntryByHash(@Nullable String hash, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * Paging arguments are not validated: pageNumber 0 or -1 and itemsPerPage 0 return null
     * exactly like sensible values, since nothing uses them.
     */
    @Override
    @Nullable
    public Object getContestEntrys(@Nullable String hash, @Nullable String q, int pageNumber, int itemsPerPage, @Nullable String auth, @NonNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * The int page is ignored, as is the collection hash, so any page of any collection comes back
     * as null.
     */
    @Override
    @Nullable
    public Object getCollectionEntries(@Nullable String hash, @Nullable String auth, int pageNumber, @NonNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * page is a boxed Integer and may be null; it is never unboxed, so a null page causes no
     * NullPointerException here.
     */
    @Override
    @Nullable
    public Object getUsersEntries(@Nullable String userId, @Nullable String auth, @Nullable Integer page, @NonNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * Winners are fetched with the same unused paging and query arguments as getContestEntrys, and
     * the result is likewise null.
     */
    @Override
    @Nullable
    public Object getContestEntrysWinners(@Nullable String hash, @Nullable String q, int pageNumber, int itemsPerPage, @Nullable String auth, @NonNull Continuation<? super ContestEntryWinnersListResponse> $completion) {
        return null;
    }

    /**
     * No contest search is made; q, pageNumber and itemsPerPage are discarded.
     */
    @Override
    @Nullable
    public Object getContests(@Nullable String q, int pageNumber, int itemsPerPage, @NonNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * Neither this method nor addСontestEntryFromGallery below submits the ContestEntryData, so no
     * entry is created and the ContestEntryResponse is null.
     */
    @Override
    @Nullable
    public Object addContestEntry(@Nullable ContestEntryData body, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object addСontestEntryFromGallery(@Nullable ContestEntryData body, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * The entry id and target data are dropped, so nothing is moved.
     */
    @Override
    @Nullable
    public Object moveContestEntryKTLN(@Nullable String id, @Nullable ContestEntryData body, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * entryID may be null or unknown with the same result, because no lookup or deletion happens.
     */
    @Override
    @Nullable
    public Object deleteContestEntry(@Nullable String entryID, @Nullable String auth, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object deleteCollection(@Nullable String hash, @Nullable String auth, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * Liking and unliking keep no state here, so liking twice, or liking then unliking, gives null
     * each time and changes no count.
     */
    @Override
    @Nullable
    public Object likeContestEntry(@Nullable String entryID, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object unlikeContestEntry(@Nullable String entryID, @Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * Same stateless null result for contests as for entries above.
     */
    @Override
    @Nullable
    public Object likeContest(@Nullable String entryID, @Nullable String auth, @NonNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object unlikeContest(@Nullable String entryID, @Nullable String auth, @NonNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    /**
     * The boxed page may be null without harm, since it is never read; no notifications are
     * loaded.
     */
    @Override
    @Nullable
    public Object getNotifications(@Nullable String auth, @Nullable Integer page, @NonNull Continuation<? super NotificationsResponse> $completion) {
        return null;
    }

    /**
     * A null Long id is accepted for the same reason, and no view is reported.
     */
    @Override
    @Nullable
    public Object sendNotificationView(@Nullable Long id, @Nullable String auth, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * Takes only the Continuation and resolves to null without marking anything as seen.
     */
    @Override
    @Nullable
    public Object sendNotificationsSeen(@NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The primitive banner id is unused, so any value, zero included, returns null.
     */
    @Override
    @Nullable
    public Object sendBannerViewed(long id, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * Neither the artwork id nor the boxed page is read; the LikesListResponse is null.
     */
    @Override
    @Nullable
    public Object getLikesListForArtwork(@Nullable String artworkID, @Nullable String auth, @Nullable Integer page, @NonNull Continuation<? super LikesListResponse> $completion) {
        return null;
    }

    /**
     * follow and unfollow below both ignore userID, so repeated or paired calls cause no change
     * and each returns null.
     */
    @Override
    @Nullable
    public Object follow(@Nullable String userID, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object unfollow(@Nullable String userID, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The FCMToken is dropped, so no push token is registered through this wrapper.
     */
    @Override
    @Nullable
    public Object sendFCMToken(@Nullable String auth, @Nullable FCMToken token, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * Only the auth string is taken, and it is unused.
     */
    @Override
    @Nullable
    public Object sendElteNixID(@Nullable String auth, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * Both sendElteNixID overloads end with null, so the choice between them makes no difference
     * here.
     */
    @Override
    @Nullable
    public Object sendElteNixID(@Nullable String auth, @NonNull ElteNix id, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * Unlike getInstallToken, this token request is not delegated; callers get null in place of a
     * TokenResponse.
     */
    @Override
    @Nullable
    public Object getDeactivateToken(@Nullable String auth, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object sendFeedback(@NonNull FeedBack body, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * stars is an int with no range check; zero, negative or very large counts all lead to the
     * same null, and nothing is transferred.
     */
    @Override
    @Nullable
    public Object sendStarToAnotherUser(@Nullable String header, int stars, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The StarPurchase body is not forwarded, so no purchase is recorded.
     */
    @Override
    @Nullable
    public Object sendStarPurchase(@NonNull StarPurchase body, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * Both popup calls, view and click, ignore auth and resolve to null.
     */
    @Override
    @Nullable
    public Object sendPopupView(@Nullable String auth, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object sendPopupClick(@Nullable String auth, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The score event is discarded rather than sent.
     */
    @Override
    @Nullable
    public Object sendScoreEvent(@NonNull ScoreEventForServer body, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * getSkillLevels and getThemes both return null for a ThemesResponse whatever contentLanguages
     * holds, null or empty included.
     */
    @Override
    @Nullable
    public Object getSkillLevels(@Nullable String contentLanguages, @NonNull Continuation<? super ThemesResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getThemes(@Nullable String contentLanguages, @NonNull Continuation<? super ThemesResponse> $completion) {
        return null;
    }

    /**
     * Lesson progress is not reported, so no progress is saved through this wrapper.
     */
    @Override
    @Nullable
    public Object sendLessonProgress(@NonNull LessonProgress lessonProgress, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The skeleton flag changes nothing here; true and false both give null, as they also do in
     * getFeedBanners.
     */
    @Override
    @Nullable
    public Object getNews(@Nullable String auth, boolean skeleton, @NonNull Continuation<? super NewsResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getFeaturedContestEntry(@Nullable String auth, @NonNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getFeedBanners(@Nullable String auth, boolean skeleton, @NonNull Continuation<? super FeedBannersResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getSectionsKTLN(@Nullable String auth, @NonNull Continuation<? super SectionsKTLNResponse> $completion) {
        return null;
    }

    /**
     * Same dropped-container behaviour as googleAuth; no Facebook or Snapchat sign-in is
     * attempted.
     */
    @Override
    @Nullable
    public Object facebookAuth(@Nullable String auth, @Nullable AuthTokenContainer container, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object snapchatAuth(@Nullable String auth, @Nullable AuthTokenContainer container, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * The int page is unused, so no featured collections are listed.
     */
    @Override
    @Nullable
    public Object getFeaturedCollections(@Nullable String auth, int page, @NonNull Continuation<? super FeaturedCollectionListResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getUserResults(@Nullable String auth, @NonNull Continuation<? super UserResultsResponse> $completion) {
        return null;
    }

    /**
     * The CollectionData is never sent, so createCollection and updateCollection create or change
     * nothing and give null.
     */
    @Override
    @Nullable
    public Object createCollection(@Nullable String auth, @NonNull CollectionData collectionData, @NonNull Continuation<? super CollectionResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object updateCollection(@Nullable String hash, @Nullable String auth, @NonNull CollectionData collectionData, @NonNull Continuation<? super CollectionResponse> $completion) {
        return null;
    }

    /**
     * Neither hash nor page is read; the CollectionResponse is null.
     */
    @Override
    @Nullable
    public Object getCollection(@Nullable String hash, @Nullable String auth, int page, @NonNull Continuation<? super CollectionResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getCollections(@Nullable String auth, int page, @NonNull Continuation<? super CollectionListResponse> $completion) {
        return null;
    }

    /**
     * userId is ignored as well, so every user's collections come back as null.
     */
    @Override
    @Nullable
    public Object getCollectionsOfUser(@Nullable String userId, @Nullable String auth, int page, @NonNull Continuation<? super CollectionListResponse> $completion) {
        return null;
    }

    /**
     * The GooglePayment body is ignored and the TrialCheckResponse is null, so this call reports
     * no trial status.
     */
    @Override
    @Nullable
    public Object checkTrial(@Nullable String header, @NonNull GooglePayment body, @NonNull Continuation<? super TrialCheckResponse> $completion) {
        return null;
    }

    /**
     * getCourses and getLessons both return null without reading auth.
     */
    @Override
    @Nullable
    public Object getCourses(@Nullable String auth, @NonNull Continuation<? super CoursesResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getLessons(@Nullable String auth, @NonNull Continuation<? super LessonsResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getSteps(@Nullable String lessonId, @NonNull String auth, @NonNull Continuation<? super LessonsResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getAchievementsSummaryByUser(@Nullable String auth, @NonNull Continuation<? super AchievementsSummaryResponse> $completion) {
        return null;
    }

    /**
     * page and id are ignored, so achievements for any user and page are null.
     */
    @Override
    @Nullable
    public Object getAchievementsByUser(@Nullable String auth, int page, @Nullable String id, @NonNull Continuation<? super AchievementsResponse> $completion) {
        return null;
    }

    /**
     * No user is looked up by name; any username, null included, yields null.
     */
    @Override
    @Nullable
    public Object getUserByUserName(@Nullable String username, @Nullable String auth, @NonNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getWorks(@Nullable String auth, @NonNull Continuation<? super WorkListResponse> $completion) {
        return null;
    }

    /**
     * The boxed id may be null since it is never unboxed; getWork and deleteWork both return null.
     */
    @Override
    @Nullable
    public Object getWork(@Nullable Long id, @Nullable String auth, @NonNull Continuation<? super WorkResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object deleteWork(@Nullable Long id, @Nullable String auth, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * putWork and updateWork drop the WorksData body, so no work is stored or changed.
     */
    @Override
    @Nullable
    public Object putWork(@Nullable String auth, @NonNull WorksData body, @NonNull Continuation<? super WorkResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object updateWork(@Nullable Long id, @Nullable String auth, @NonNull WorksData body, @NonNull Continuation<? super WorkResponse> $completion) {
        return null;
    }

    /**
     * The postid is unused and nothing is deleted.
     */
    @Override
    @Nullable
    public Object deleteOldProject(@Nullable String auth, @Nullable String postid, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * No projects are listed for syncing; the ProjectsListResponse is null.
     */
    @Override
    @Nullable
    public Object getProjectsToSync(@Nullable String auth, @NonNull Continuation<? super ProjectsListResponse> $completion) {
        return null;
    }

    /**
     * startRegPasskey and finishRegPasskey below both resolve to null, so neither half of passkey
     * registration happens through this wrapper.
     */
    @Override
    @Nullable
    public Object startRegPasskey(@Nullable String auth, @Nullable Register user, @NonNull Continuation<? super String> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object finishRegPasskey(@Nullable String header, @NonNull String passkey, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object addPasskeyToExistingAccount(@Nullable String header, @NonNull String passkey, @NonNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The passkey sign-in pair, start and finish, likewise returns null for both the String
     * challenge slot and the TokenResponse.
     */
    @Override
    @Nullable
    public Object startLogPasskey(@Nullable String auth, @Nullable Register user, @NonNull Continuation<? super String> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object finishLogPasskey(@Nullable String header, @NonNull String passkey, @NonNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * Media listing and single-media fetches ignore header and id and return null.
     */
    @Override
    @Nullable
    public Object getMediasKRTN(@Nullable String header, @NonNull Continuation<? super MediasListResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object getMediaKRTN(@Nullable String header, @Nullable String id, @NonNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    /**
     * addMedia and updateMediaKRTN drop the MediaData, so no media is created or changed.
     */
    @Override
    @Nullable
    public Object addMedia(@Nullable String header, @Nullable MediaData body, @NonNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    @Override
    @Nullable
    public Object updateMediaKRTN(@Nullable String header, @Nullable MediaData body, @Nullable String id, @NonNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    /**
     * No media is removed; any id, null included, gives null.
     */
    @Override
    @Nullable
    public Object deleteMediaKRTN(@Nullable String header, @Nullable String id, @NonNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    /**
     * The Views object is dropped and null stands in for Unit; as with every method but
     * getInstallToken, the wrapped service is never called.
     */
    @Override
    @Nullable
    public Object addViews(@Nullable String auth, @Nullable Views views, @NonNull Continuation<? super Unit> $completion) {
        return null;
    }
}
