/*
 * Stands in for the server API when no network calls should be made: every ServerService operation
 * here ends at once with a null result. Each method is the Java view of a Kotlin suspend function,
 * so it takes a Continuation as its last argument and returns Object. Returning anything other
 * than the coroutine-suspended marker, null included, tells the coroutine machinery that the call
 * finished without suspending, so the continuation is never stored or resumed. No argument is read
 * and the class has no fields, so calls share no state and may come in any order. Code that gets
 * its data through this class must treat every response, list and flag as absent.
 */
package gartevo.sketchar.server.service;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import gartevo.sketchar.base.response.BaseResponseWithError;
import gartevo.sketchar.base.response.auth.AchievementsResponse;
import gartevo.sketchar.base.response.auth.AchievementsSummaryResponse;
import gartevo.sketchar.base.response.auth.AuthData;
import gartevo.sketchar.base.response.auth.AuthResponse;
import gartevo.sketchar.base.response.auth.MediaData;
import gartevo.sketchar.base.response.auth.MediaResponse;
import gartevo.sketchar.base.response.auth.MediasListResponse;
import gartevo.sketchar.base.response.auth.OtpStatusResponse;
import gartevo.sketchar.base.response.auth.ProjectsListResponse;
import gartevo.sketchar.base.response.auth.TokenData;
import gartevo.sketchar.base.response.auth.TokenResponse;
import gartevo.sketchar.base.response.auth.UploadFilesResponse;
import gartevo.sketchar.base.response.auth.UserNameResponse;
import gartevo.sketchar.base.response.auth.UserpicResponse;
import gartevo.sketchar.base.response.check.TrialCheckResponse;
import gartevo.sketchar.base.response.collections.CollectionData;
import gartevo.sketchar.base.response.collections.CollectionListResponse;
import gartevo.sketchar.base.response.collections.CollectionResponse;
import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse;
import gartevo.sketchar.base.response.contests.CollabResultListResponse;
import gartevo.sketchar.base.response.contests.CollabResultResponse;
import gartevo.sketchar.base.response.contests.ContestEntryListResponse;
import gartevo.sketchar.base.response.contests.ContestEntryResponse;
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse;
import gartevo.sketchar.base.response.contests.ContestListResponse;
import gartevo.sketchar.base.response.contests.ContestResponse;
import gartevo.sketchar.base.response.contests.FeaturedCollabListResponse;
import gartevo.sketchar.base.response.contests.LikesListResponse;
import gartevo.sketchar.base.response.contests.NotificationsResponse;
import gartevo.sketchar.base.response.news.NewsResponse;
import gartevo.sketchar.base.response.onboarding.ThemesResponse;
import gartevo.sketchar.base.response.schoolnet.CoursesResponse;
import gartevo.sketchar.base.response.schoolnet.LessonsResponse;
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse;
import gartevo.sketchar.base.response.stories.FeedBannersResponse;
import gartevo.sketchar.base.response.stories.UserResultsResponse;
import gartevo.sketchar.base.response.work.WorkListResponse;
import gartevo.sketchar.base.response.work.WorkResponse;
import gartevo.sketchar.base.response.work.WorksData;
import gartevo.sketchar.leaders.ChallengeLeadersResponse;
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

/**
 * Implementation of {@link ServerService} that does nothing.
 * Methods overriding here do absolutely nothing and return null.
 * */
public class NoInternetService implements ServerService {
    /**
     * The body string is ignored. A Kotlin caller awaiting a TokenResponse resumes at once with
     * null, so no token comes out of this step of a passkey registration.
     */
    @Nullable
    @Override
    public Object finishRegPasskey(@Nullable String lang, @NotNull String body, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * The String result is null here, so any later step of the passkey exchange that expects a
     * value from this call gets nothing to work with.
     */
    @Nullable
    @Override
    public Object startRegPasskey(@Nullable String lang, @NotNull Register request, @NotNull Continuation<? super String> $completion) {
        return null;
    }

    /**
     * Completes synchronously with null in place of a TokenResponse. The continuation is left
     * untouched because a direct return, not a later resume, delivers the result.
     */
    @Nullable
    @Override
    public Object finishLogPasskey(@Nullable String lang, @NotNull String body, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * The Register request is not read. The call ends without suspending and yields null rather
     * than the String the interface declares.
     */
    @Nullable
    @Override
    public Object startLogPasskey(@Nullable String lang, @NotNull Register request, @NotNull Continuation<? super String> $completion) {
        return null;
    }

    /**
     * Yields null rather than a BaseResponseWithError, so there is no error object to inspect. A
     * caller testing for an error field must first test for null.
     */
    @Nullable
    @Override
    public Object addPasskeyToExistingAccount(@Nullable String lang, @NotNull String body, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The login credentials are never examined or sent. Whatever the request holds, the call
     * completes with null, so no TokenResponse, and thus no token, exists after it.
     */
    @Nullable
    @Override
    public Object login(@Nullable String lang, @NotNull Login request, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * This method and the next three social sign-in methods share one shape: an AuthTokenContainer
     * comes in unread and null goes out. A valid token and an empty one give the same result.
     */
    @Nullable
    @Override
    public Object facebookAuth(@Nullable String lang, @NotNull AuthTokenContainer token, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object googleAuth(@Nullable String lang, @NotNull AuthTokenContainer token, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object huaweiAuth(@Nullable String lang, @NotNull AuthTokenContainer token, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object snapchatAuth(@Nullable String lang, @NotNull AuthTokenContainer token, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * A refresh attempt yields null instead of a new TokenResponse. Nothing here reads or changes
     * the TokenData that is passed in.
     */
    @Nullable
    @Override
    public Object refreshToken(@Nullable String lang, @NotNull TokenData token, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * All four string arguments may be null and none is looked at. A call with a real app_id and
     * installation_uuid returns null exactly like a call with every argument null.
     */
    @Nullable
    @Override
    public Object getInstallToken(@Nullable String lang, @Nullable String app_id, @Nullable String app_secret, @Nullable String installation_uuid, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * Only lang and the continuation are taken, and neither is used. The deactivation token it
     * would yield is null.
     */
    @Nullable
    @Override
    public Object getDeactivateToken(@Nullable String lang, @NotNull Continuation<? super TokenResponse> $completion) {
        return null;
    }

    /**
     * register accepts a nullable Register. Passing null or a filled request makes no difference,
     * because the result is null in both cases.
     */
    @Nullable
    @Override
    public Object register(@Nullable String lang, @Nullable Register request, @NotNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    /**
     * No user is fetched. Callers get null where an AuthResponse is expected, which is also what
     * getCurrentUserKTLN below gives.
     */
    @Nullable
    @Override
    public Object getCurrentUser(@Nullable String lang, @NotNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    /**
     * Although username is marked not-null, it is never read, so the lookup gives null for every
     * name.
     */
    @Nullable
    @Override
    public Object getUserByUserName(@NotNull String username, @Nullable String lang, @NotNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object getCurrentUserKTLN(@Nullable String lang, @NotNull Continuation<? super AuthResponse> $completion) {
        return null;
    }

    /**
     * Yields null instead of a UserNameResponse, so no verdict about the name is available through
     * this class.
     */
    @Nullable
    @Override
    public Object checkUsername(@Nullable UserName name, @NotNull Continuation<? super UserNameResponse> $completion) {
        return null;
    }

    /**
     * The Boolean result is null here, neither true nor false. Java code that unboxes it to a
     * primitive boolean would throw a NullPointerException.
     */
    @Nullable
    @Override
    public Object updateCurrentUser(@Nullable String lang, @Nullable UserUpdate data, @NotNull Continuation<? super Boolean> $completion) {
        return null;
    }

    /**
     * This variant takes AuthData instead of UserUpdate and declares a String result. Like
     * updateCurrentUser, it sends nothing and returns null.
     */
    @Nullable
    @Override
    public Object updateCurrentUserKTLN(@Nullable String lang, @Nullable AuthData data, @NotNull Continuation<? super String> $completion) {
        return null;
    }

    /**
     * No ProjectsListResponse is returned, so there is no list, not even an empty one. Any loop
     * over its projects needs a null check first.
     */
    @Nullable
    @Override
    public Object getProjectsToSync(@Nullable String lang, @NotNull Continuation<? super ProjectsListResponse> $completion) {
        return null;
    }

    /**
     * The RestorePass data is dropped, so no restore request leaves the device through this call.
     * The String result is null.
     */
    @Nullable
    @Override
    public Object restorePassword(@Nullable String lang, @Nullable RestorePass data, @NotNull Continuation<? super String> $completion) {
        return null;
    }

    /**
     * The RequestBody is neither read nor closed, so its content stays with the caller. The
     * UserpicResponse comes back as null.
     */
    @Nullable
    @Override
    public Object uploadUserPic(@Nullable RequestBody thumbnailContent, @NotNull Continuation<? super UserpicResponse> $completion) {
        return null;
    }

    /**
     * follow and unfollow both return null without using followerid. Calling them in either order,
     * or repeatedly, changes nothing.
     */
    @Nullable
    @Override
    public Object follow(@Nullable String followerid, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object unfollow(@Nullable String followerid, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The primitive long id cannot be null, but it is ignored like every other argument. No
     * account is removed and the result is null.
     */
    @Nullable
    @Override
    public Object deleteAccount(long id, @Nullable String lang, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * This method and the three KRTN media methods after it each hand back null in place of their
     * list or single-item response. addMedia below does the same.
     */
    @Nullable
    @Override
    public Object getMediasKRTN(@Nullable String lang, @NotNull Continuation<? super MediasListResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object getMediaKRTN(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object deleteMediaKRTN(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object updateMediaKRTN(@Nullable String id, @Nullable MediaData data, @Nullable String lang, @NotNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    /**
     * The MediaData is not stored anywhere, so a following getMediasKRTN call does not see the
     * added item and also yields null.
     */
    @Nullable
    @Override
    public Object addMedia(@Nullable String lang, @Nullable MediaData data, @NotNull Continuation<? super MediaResponse> $completion) {
        return null;
    }

    /**
     * This four-pair overload is a suspend call that ends at once with null in place of a Unit
     * result, so callers cannot tell this stub from a real upload.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String lang, @Nullable MultipartBody.Part original_meta, @Nullable MultipartBody.Part meta, @Nullable MultipartBody.Part original, @Nullable MultipartBody.Part preprocessed0, @Nullable MultipartBody.Part preprocessed1, @Nullable MultipartBody.Part preprocessed2, @Nullable MultipartBody.Part preprocessed3, @Nullable MultipartBody.Part sketches0, @Nullable MultipartBody.Part sketches1, @Nullable MultipartBody.Part sketches2, @Nullable MultipartBody.Part sketches3, @NotNull Continuation<? super Unit> $completion) {
        // All eleven Part arguments pass through unread. Kotlin picks the overload at compile time
        // by argument count, so a caller with four preprocessed images and four sketches lands
        // here.
        return null;
    }

    /**
     * This is the three-pair variant of the portrait upload, with three preprocessed parts and
     * three sketch parts. Like the four-pair overload above, it is a suspend call returning null.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String lang, @Nullable MultipartBody.Part original_meta, @Nullable MultipartBody.Part meta, @Nullable MultipartBody.Part original, @Nullable MultipartBody.Part preprocessed0, @Nullable MultipartBody.Part preprocessed1, @Nullable MultipartBody.Part preprocessed2, @Nullable MultipartBody.Part sketches0, @Nullable MultipartBody.Part sketches1, @Nullable MultipartBody.Part sketches2, @NotNull Continuation<? super Unit> $completion) {
        // The nine parts are ignored, so a call with three preprocessed images and three sketches
        // uploads nothing.
        return null;
    }

    /**
     * This is the two-pair variant, a suspend call like the larger overloads. The caller resumes
     * with null in place of a Unit result.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String lang, @Nullable MultipartBody.Part original_meta, @Nullable MultipartBody.Part meta, @Nullable MultipartBody.Part original, @Nullable MultipartBody.Part preprocessed0, @Nullable MultipartBody.Part preprocessed1, @Nullable MultipartBody.Part sketches0, @Nullable MultipartBody.Part sketches1, @NotNull Continuation<? super Unit> $completion) {
        // Seven parts are ignored here: original_meta, meta, original, and two each of
        // preprocessed and sketches.
        return null;
    }

    /**
     * The smallest uploadPortraits overload takes five parts: original_meta, meta, original, one
     * preprocessed and one sketch. Like the larger overloads, which are told apart by argument
     * count, it ends at once with null.
     */
    @Nullable
    @Override
    public Object uploadPortraits(@Nullable String lang, @Nullable MultipartBody.Part original_meta, @Nullable MultipartBody.Part meta, @Nullable MultipartBody.Part original, @Nullable MultipartBody.Part preprocessed0, @Nullable MultipartBody.Part sketches0, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * offset is a nullable Integer and is never unboxed, so a null offset raises no error here.
     * The result is null either way.
     */
    @Nullable
    @Override
    public Object getNotifications(@Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super NotificationsResponse> $completion) {
        return null;
    }

    /**
     * The declared result is Unit, but this still yields null rather than the Unit.INSTANCE
     * object.
     */
    @Nullable
    @Override
    public Object sendNotificationView(@Nullable Long id, @Nullable String lang, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * With no arguments besides the continuation, there is nothing to record. The seen mark is not
     * sent and the result is null.
     */
    @Nullable
    @Override
    public Object sendNotificationsSeen(@NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The UploadArtworksData is not sent. The ContestEntryListResponse that would describe created
     * entries is null, so no new entries exist afterwards.
     */
    @Nullable
    @Override
    public Object uploadArtworks(@Nullable String lang, @Nullable UploadArtworksData data, @NotNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * offset and limit are primitive ints and go unused. For example, offset 20 with limit 10
     * returns null just as offset 0 does, so a paging loop gets null for every page.
     */
    @Nullable
    @Override
    public Object getContestsArchive(@Nullable String lang, int offset, int limit, @NotNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * Same as getContestsArchive: the paging values are ignored and every page is null.
     */
    @Nullable
    @Override
    public Object getContests(@Nullable String lang, int offset, int limit, @NotNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * orderby has no effect, because no list is built to sort. Any contestid gives null.
     */
    @Nullable
    @Override
    public Object getContest(@Nullable String contestid, @Nullable String lang, @Nullable String orderby, @NotNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    /**
     * Nothing is stored, so a like followed by an unlike has nothing to undo. This method and
     * unlikeContest below both return null.
     */
    @Nullable
    @Override
    public Object likeContest(@Nullable String contestid, @Nullable String lang, @NotNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object unlikeContest(@Nullable String contestid, @Nullable String lang, @NotNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    /**
     * The CollabResult data is not sent, so no result is created. A caller that reads an id from
     * the response must handle null first.
     */
    @Nullable
    @Override
    public Object createCollabResult(@Nullable String contestid, @Nullable String lang, @Nullable CollabResult data, @NotNull Continuation<? super CollabResultResponse> $completion) {
        return null;
    }

    /**
     * A nullable offset and any contestid give the same null list response.
     */
    @Nullable
    @Override
    public Object getCollabResultList(@Nullable String contestid, @Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super CollabResultListResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object getCollabResult(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super CollabResultResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object sendCollabResultViewed(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super CollabResultResponse> $completion) {
        return null;
    }

    /**
     * The hash is not decoded or matched against anything. Any hash, including null, gives null.
     */
    @Nullable
    @Override
    public Object getCollabResultByHash(@Nullable String hash, @Nullable String lang, @NotNull Continuation<? super CollabResultResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object likeCollabResult(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super CollabResultResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object unlikeCollabResult(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super CollabResultResponse> $completion) {
        return null;
    }

    /**
     * No collab result is removed, since no request is made. The caller receives null instead of a
     * BaseResponseWithError.
     */
    @Nullable
    @Override
    public Object deleteCollabResult(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * As with the other likes lists, the offset is ignored and the list response is null.
     */
    @Nullable
    @Override
    public Object getCollabResultLikes(@Nullable String id, @Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super LikesListResponse> $completion) {
        return null;
    }

    /**
     * The Claim data is dropped rather than queued. Nothing is kept for a later send.
     */
    @Nullable
    @Override
    public Object claim(@Nullable String lang, @Nullable Claim data, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object deleteContest(@Nullable String contestid, @Nullable String lang, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The GooglePayment data is not verified. The TrialCheckResponse is null, so there is no trial
     * status to read from it.
     */
    @Nullable
    @Override
    public Object checkTrial(@Nullable String lang, @Nullable GooglePayment data, @NotNull Continuation<? super TrialCheckResponse> $completion) {
        return null;
    }

    /**
     * View and click reports for popups, this one and sendPopupClick below, are dropped rather
     * than queued. With no fields, nothing is kept to send later.
     */
    @Nullable
    @Override
    public Object sendPopupView(@Nullable String contestid, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object sendPopupClick(@Nullable String contestid, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The primitive bannerid is accepted but unused. The view is not counted anywhere.
     */
    @Nullable
    @Override
    public Object sendBannerViewed(long bannerid, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * No entry lookup happens, so every id, including null, yields null.
     */
    @Nullable
    @Override
    public Object getContestEntry(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * Primitive offset and limit are ignored. For example, offset 0 with limit 20 and offset 40
     * with limit 20 both give null.
     */
    @Nullable
    @Override
    public Object getFollowedContestEntries(@Nullable String lang, int offset, int limit, @NotNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * id, offset, limit and orderby are all ignored. The entries list response is null for every
     * combination.
     */
    @Nullable
    @Override
    public Object getContestEntrys(@Nullable String id, @Nullable String lang, int offset, int limit, @Nullable String orderby, @NotNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * Returns null instead of a ContestEntryWinnersListResponse, so no winners are known.
     */
    @Nullable
    @Override
    public Object getContestEntrysWinners(@Nullable String id, @Nullable String lang, int offset, int limit, @Nullable String orderby, @NotNull Continuation<? super ContestEntryWinnersListResponse> $completion) {
        return null;
    }

    /**
     * This method and the gallery variant below both drop the ContestEntryData and return null
     * instead of the created ContestEntryResponse.
     */
    @Nullable
    @Override
    public Object addContestEntry(@Nullable ContestEntryData data, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object addСontestEntryFromGallery(@Nullable ContestEntryData data, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * The entry is not moved. Both id and ContestEntryData are unused and the result is null.
     */
    @Nullable
    @Override
    public Object moveContestEntryKTLN(@Nullable String id, @Nullable ContestEntryData data, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * Like likeContest, this records nothing. likeContestEntry and unlikeContestEntry both return
     * null.
     */
    @Nullable
    @Override
    public Object likeContestEntry(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object unlikeContestEntry(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * No entry is deleted. A caller must not treat the null result as a confirmed deletion.
     */
    @Nullable
    @Override
    public Object deleteContestEntry(@Nullable String id, @Nullable String lang, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The alias is not resolved, so every contestAlias gives null.
     */
    @Nullable
    @Override
    public Object getContestByAlias(@Nullable String contestAlias, @Nullable String lang, @NotNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    /**
     * This lookup and getContestByHash below both ignore the hash and return null.
     */
    @Nullable
    @Override
    public Object getContestEntryByHash(@Nullable String hash, @Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object getContestByHash(@Nullable String hash, @Nullable String lang, @NotNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    /**
     * authorid and offset are unused. An offset of 0 or 50 yields the same null
     * CollectionResponse.
     */
    @Nullable
    @Override
    public Object getCollection(@Nullable String authorid, @Nullable String lang, int offset, @NotNull Continuation<? super CollectionResponse> $completion) {
        return null;
    }

    /**
     * Declared to finish with Unit. It yields null and leaves any collection untouched.
     */
    @Nullable
    @Override
    public Object deleteCollection(@Nullable String authorid, @Nullable String lang, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * The CollectionData is not sent. The updated CollectionResponse is null.
     */
    @Nullable
    @Override
    public Object updateCollection(@Nullable String authorid, @Nullable String lang, @Nullable CollectionData data, @NotNull Continuation<? super CollectionResponse> $completion) {
        return null;
    }

    /**
     * The entries of a collection are not fetched. Every offset gives null rather than an empty
     * list.
     */
    @Nullable
    @Override
    public Object getCollectionEntries(@Nullable String authorid, @Nullable String lang, int offset, @NotNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * The EntriesList is not read, so an empty list, a list with duplicates and null all behave
     * the same.
     */
    @Nullable
    @Override
    public Object deleteEntriesFromCollection(@Nullable String authorid, @Nullable String lang, @Nullable EntriesList data, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * The primitive offset is ignored, and the CollectionListResponse is null.
     */
    @Nullable
    @Override
    public Object getCollections(@Nullable String lang, int offset, @NotNull Continuation<? super CollectionListResponse> $completion) {
        return null;
    }

    /**
     * No collection is created. A following getCollections call still yields null.
     */
    @Nullable
    @Override
    public Object createCollection(@Nullable String lang, @Nullable CollectionData data, @NotNull Continuation<? super CollectionResponse> $completion) {
        return null;
    }

    /**
     * Featured collections come back as null for every offset.
     */
    @Nullable
    @Override
    public Object getFeaturedCollections(@Nullable String lang, int offset, @NotNull Continuation<? super FeaturedCollectionListResponse> $completion) {
        return null;
    }

    /**
     * userid and offset are unused. The list response is null.
     */
    @Nullable
    @Override
    public Object getCollectionsOfUser(@Nullable String userid, @Nullable String lang, int offset, @NotNull Continuation<? super CollectionListResponse> $completion) {
        return null;
    }

    /**
     * No featured entry is chosen. The result is null.
     */
    @Nullable
    @Override
    public Object getFeaturedContestEntry(@Nullable String lang, @NotNull Continuation<? super ContestEntryResponse> $completion) {
        return null;
    }

    /**
     * A nullable offset is never unboxed, so null is accepted. The entries result is null.
     */
    @Nullable
    @Override
    public Object getUsersEntries(@Nullable String userId, @Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super ContestEntryListResponse> $completion) {
        return null;
    }

    /**
     * Feedback is discarded, not stored for a retry. The caller receives null instead of a
     * confirmation.
     */
    @Nullable
    @Override
    public Object sendFeedback(@Nullable FeedBack feedBack, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * There are two overloads of sendElteNixID, one with a ElteNix body and one without. Both
     * return null, so either can be called while offline.
     */
    @Nullable
    @Override
    public Object sendElteNixID(@Nullable String lang, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        // Nothing is built to stand in for an ElteNix value. lang is ignored and the continuation
        // is not used.
        return null;
    }

    /**
     * The ElteNix argument is marked not-null but is never read, so its contents have no effect.
     */
    @Nullable
    @Override
    public Object sendElteNixID(@Nullable String lang, @NotNull ElteNix elteNix, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The FCMToken is not registered anywhere, so no push token reaches a server through this
     * class.
     */
    @Nullable
    @Override
    public Object sendFCMToken(@Nullable String lang, @NotNull FCMToken token, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * getThemes and getSkillLevels share the ThemesResponse type, and both give null.
     */
    @Nullable
    @Override
    public Object getThemes(@Nullable String lang, @NotNull Continuation<? super ThemesResponse> $completion) {
        return null;
    }

    @Nullable
    @Override
    public Object getSkillLevels(@Nullable String lang, @NotNull Continuation<? super ThemesResponse> $completion) {
        return null;
    }

    /**
     * The unlocked flag has no effect: true and false both yield null.
     */
    @Nullable
    @Override
    public Object getNews(@Nullable String lang, boolean unlocked, @NotNull Continuation<? super NewsResponse> $completion) {
        return null;
    }

    /**
     * Unlike most methods, the declared result is a retrofit2 Response wrapping Unit. It is null
     * here, so there is no HTTP status code or success flag to read, and the caller must check for
     * null before reading either.
     */
    @Nullable
    @Override
    public Object deleteFilesKTL(@Nullable String lang, @NotNull ArrayList<String> urls, @NotNull Continuation<? super Response<Unit>> $completion) {
        return null;
    }

    /**
     * The ArrayList of parts is neither iterated nor altered. A list of three files still holds
     * three entries afterwards, and none is uploaded.
     */
    @Nullable
    @Override
    public Object uploadFiles(@NotNull ArrayList<MultipartBody.Part> files, @NotNull Continuation<? super UploadFilesResponse> $completion) {
        return null;
    }

    /**
     * The Views data is not counted or sent. The response is null.
     */
    @Nullable
    @Override
    public Object addViews(@Nullable String lang, @Nullable Views views, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The artworkId and offset are unused. The likes list is null.
     */
    @Nullable
    @Override
    public Object getLikesListForArtwork(@Nullable String artworkId, @Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super LikesListResponse> $completion) {
        return null;
    }

    /**
     * limit arrives as a String, not an int. Since nothing parses it, a value like "10" or a
     * non-numeric string gives the same null result.
     */
    @Nullable
    @Override
    public Object getChallengeLeaders(@Nullable String id, @Nullable String limit, @Nullable String sort, @Nullable String lang, @NotNull Continuation<? super ChallengeLeadersResponse> $completion) {
        return null;
    }

    /**
     * orderby and a nullable offset are ignored. The collab list is null.
     */
    @Nullable
    @Override
    public Object getCollabs(@Nullable String lang, @Nullable Integer offset, @Nullable String orderby, @NotNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * Featured collabs are null for every offset and order.
     */
    @Nullable
    @Override
    public Object getFeaturedCollabs(@Nullable String lang, @Nullable Integer offset, @Nullable String orderby, @NotNull Continuation<? super FeaturedCollabListResponse> $completion) {
        return null;
    }

    /**
     * Collabs of followees are not fetched. The response is null.
     */
    @Nullable
    @Override
    public Object getFolloweeCollabs(@Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * authorKtlId is unused, so every author gives a null list.
     */
    @Nullable
    @Override
    public Object getCurrentUserCollabs(@Nullable String authorKtlId, @Nullable String lang, @Nullable Integer offset, @NotNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * No project is deleted. The Unit-typed call yields null.
     */
    @Nullable
    @Override
    public Object deleteOldProject(@Nullable String projectId, @Nullable String lang, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * No user results are fetched. The response is null.
     */
    @Nullable
    @Override
    public Object getUserResults(@Nullable String lang, @NotNull Continuation<? super UserResultsResponse> $completion) {
        return null;
    }

    /**
     * The ScoreEventForServer is dropped. No score is recorded and nothing is buffered.
     */
    @Nullable
    @Override
    public Object sendScoreEvent(@Nullable ScoreEventForServer scoreEventForServer, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * getWorks and the work methods below it send and fetch nothing. Each ends at once with null.
     */
    @Nullable
    @Override
    public Object getWorks(@Nullable String lang, @NotNull Continuation<? super WorkListResponse> $completion) {
        return null;
    }

    /**
     * The WorksData is not stored, so a later getWork for any id still yields null.
     */
    @Nullable
    @Override
    public Object putWork(@Nullable String lang, @Nullable WorksData data, @NotNull Continuation<? super WorkResponse> $completion) {
        return null;
    }

    /**
     * workId is a nullable Long and is never unboxed, so null raises no exception. Any id yields
     * null.
     */
    @Nullable
    @Override
    public Object getWork(@Nullable Long workId, @Nullable String lang, @NotNull Continuation<? super WorkResponse> $completion) {
        return null;
    }

    /**
     * The update is not applied. Both workId and data are unused.
     */
    @Nullable
    @Override
    public Object updateWork(@Nullable Long workId, @Nullable String lang, @Nullable WorksData data, @NotNull Continuation<? super WorkResponse> $completion) {
        return null;
    }

    /**
     * limit is ignored, so a limit of 0 or of 100 returns the same null.
     */
    @Nullable
    @Override
    public Object getAchievementsByUser(@Nullable String id, int limit, @Nullable String lang, @NotNull Continuation<? super AchievementsResponse> $completion) {
        return null;
    }

    /**
     * No summary is computed. The AchievementsSummaryResponse is null for every id.
     */
    @Nullable
    @Override
    public Object getAchievementsSummaryByUser(@Nullable String id, @NotNull Continuation<? super AchievementsSummaryResponse> $completion) {
        return null;
    }

    /**
     * Like deleteOldProject, this is Unit-typed, yields null and removes nothing.
     */
    @Nullable
    @Override
    public Object deleteWork(@Nullable Long workId, @Nullable String lang, @NotNull Continuation<? super Unit> $completion) {
        return null;
    }

    /**
     * The LessonProgress is not reported. Progress made in this state is not kept by this class.
     */
    @Nullable
    @Override
    public Object sendLessonProgress(@Nullable LessonProgress lessonProgress, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * lang is marked not-null here, unlike most methods, but it is still unread. The sections
     * response is null.
     */
    @Nullable
    @Override
    public Object getSectionsKTLN(@NotNull String lang, @NotNull Continuation<? super SectionsKTLNResponse> $completion) {
        return null;
    }

    /**
     * payingUser does not change the outcome. Paying and non-paying users both get null instead of
     * banners.
     */
    @Nullable
    @Override
    public Object getFeedBanners(@NotNull String lang, boolean payingUser, @NotNull Continuation<? super FeedBannersResponse> $completion) {
        return null;
    }

    /**
     * No lessons are returned. getSteps below gives null in the same way.
     */
    @Nullable
    @Override
    public Object getLessons(@Nullable String lang, @NotNull Continuation<? super LessonsResponse> $completion) {
        return null;
    }

    /**
     * No active challenge is looked up. The contest list response is null.
     */
    @Nullable
    @Override
    public Object getActiveChallenge(@Nullable String lang, @NotNull Continuation<? super ContestListResponse> $completion) {
        return null;
    }

    /**
     * The filter is not applied. Any filter, including null, gives null.
     */
    @Nullable
    @Override
    public Object getSteps(@Nullable String lang, @Nullable String filter, @NotNull Continuation<? super LessonsResponse> $completion) {
        return null;
    }

    /**
     * The Collab is not sent, so no contest is created. The ContestResponse is null.
     */
    @Nullable
    @Override
    public Object addCollab(@Nullable String lang, @NotNull Collab collab, @NotNull Continuation<? super ContestResponse> $completion) {
        return null;
    }

    /**
     * Courses are not fetched. The response is null.
     */
    @Nullable
    @Override
    public Object getCourses(@Nullable String lang, @NotNull Continuation<? super CoursesResponse> $completion) {
        return null;
    }

    /**
     * The StarPurchase is not reported, so no purchase record is sent to a server from this class.
     */
    @Nullable
    @Override
    public Object sendStarPurchase(@Nullable StarPurchase data, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * points is not checked or deducted. For example, 5 points, 0 points or a negative count all
     * return null and move nothing.
     */
    @Nullable
    @Override
    public Object sendStarToAnotherUser(@Nullable String sendTo, int points, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }

    /**
     * The OTPRequest is not read, so no status exists for any code. The OtpStatusResponse is null.
     */
    @Nullable
    @Override
    public Object getVRCodeStatus(@Nullable String lang, @NotNull OTPRequest code, @NotNull Continuation<? super OtpStatusResponse> $completion) {
        return null;
    }

    /**
     * No code is sent. A later getVRCodeStatus call has nothing to report and also returns null.
     */
    @Nullable
    @Override
    public Object sendVRCode(@Nullable String lang, @NotNull OTPRequest code, @NotNull Continuation<? super BaseResponseWithError> $completion) {
        return null;
    }
}
