/*
 * Declares the app's backend HTTP contract as a Retrofit interface, and Retrofit builds the
 * implementation from the annotations. Each method becomes one request whose verb, relative path
 * and fixed query string are written in its annotation. Call arguments fill @Path segments, @Query
 * parameters (most methods pass a lang value) and @Body or @Part payloads, and the reply body is
 * converted into the declared return type. The interface holds no state of its own, though some
 * paths come in begin and finish pairs under one prefix. Only deleteFilesKTL returns a Response
 * wrapper; every other call reports a non-2xx status by throwing rather than by returning a value.
 */
package gartevo.sketchar.server.service

import java.util.ArrayList

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.adapty.AdaptyIdentifyBody
import gartevo.sketchar.base.response.adapty.AdaptyIdentifyResponse
import gartevo.sketchar.base.response.auth.AchievementsResponse
import gartevo.sketchar.base.response.auth.AchievementsSummaryResponse
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.response.auth.MediasListResponse
import gartevo.sketchar.base.response.auth.OtpStatusResponse
import gartevo.sketchar.base.response.auth.ProjectsListResponse
import gartevo.sketchar.base.response.auth.TokenData
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.base.response.auth.UploadFilesResponse
import gartevo.sketchar.base.response.auth.UserNameResponse
import gartevo.sketchar.base.response.auth.UserpicResponse
import gartevo.sketchar.base.response.check.TrialCheckResponse
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.collections.CollectionListResponse
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse
import gartevo.sketchar.base.response.contests.CollabResultListResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.response.contests.FeaturedCollabListResponse
import gartevo.sketchar.base.response.contests.LikesListResponse
import gartevo.sketchar.base.response.contests.NotificationsResponse
import gartevo.sketchar.base.response.news.NewsResponse
import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.base.response.publications.PlacementsResponse
import gartevo.sketchar.base.response.publications.PublicationResponse
import gartevo.sketchar.base.response.publications.PublicationsResponse
import gartevo.sketchar.base.response.schoolnet.CoursesResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.base.response.stories.FeedBannersResponse
import gartevo.sketchar.base.response.stories.UserResultsResponse
import gartevo.sketchar.base.response.work.WorkListResponse
import gartevo.sketchar.base.response.work.WorkResponse
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.leaders.ChallengeLeadersResponse
import gartevo.sketchar.server.query.AuthTokenContainer
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.query.Collab
import gartevo.sketchar.server.query.CollabResult
import gartevo.sketchar.server.query.ContestEntryData
import gartevo.sketchar.server.query.ElteNix
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.query.FCMToken
import gartevo.sketchar.server.query.FeedBack
import gartevo.sketchar.server.query.GooglePayment
import gartevo.sketchar.server.query.LessonProgress
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.OTPRequest
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.query.RestorePass
import gartevo.sketchar.server.query.ScoreEventForServer
import gartevo.sketchar.server.query.StarPurchase
import gartevo.sketchar.server.query.UploadArtworksData
import gartevo.sketchar.server.query.UserName
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.query.Views

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every member is a suspend function, so it must be called from a coroutine. Retrofit resumes the
 * caller with the converted body, or throws HttpException for a non-2xx status and IOException for
 * a transport failure.
 */
interface ServerService {

    @Headers("Content-Type: application/json")
    @POST("mobile/accounts/register/passkey/finish?need_auth_token=true")
    suspend fun finishRegPasskey(@Query("lang") lang: String, @Body creds : String): TokenResponse

    /**
     * Same endpoint and header as finishRegPasskey, but with need_auth_token=false, and the reply
     * is read only as a BaseResponseWithError, so no token comes back from this call.
     */
    @Headers("Content-Type: application/json")
    @POST("mobile/accounts/register/passkey/finish?need_auth_token=false")
    suspend fun addPasskeyToExistingAccount(@Query("lang") lang: String, @Body creds : String): BaseResponseWithError

    /**
     * Login counterpart of the passkey finish step: it sends the same kind of String body labelled
     * as JSON and reads a TokenResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("mobile/accounts/login/passkey/finish")
    suspend fun finishLogPasskey(@Query("lang") lang: String, @Body creds : String): TokenResponse

    /**
     * Both passkey begin calls take the same Register body and declare a String result instead of
     * a typed response object. Their paths differ only in the login or register segment.
     */
    @POST("mobile/accounts/login/passkey/begin")
    suspend fun startLogPasskey(@Query("lang") lang: String, @Body register : Register): String

    @POST("mobile/accounts/register/passkey/begin")
    suspend fun startRegPasskey(@Query("lang") lang: String, @Body register : Register): String

    /**
     * Registration is read as an AuthResponse, while the password and social logins below are read
     * as a TokenResponse, so callers handle the two result shapes differently.
     */
    @POST("mobile/accounts/register")
    suspend fun register(@Query("lang") lang: String, @Body register: Register): AuthResponse

    /**
     * The Google, Snapchat and Facebook logins post the same AuthTokenContainer body and differ
     * only in the provider segment of the path.
     */
    @POST("mobile/accounts/login/google")
    suspend fun googleAuth(@Query("lang") lang: String, @Body token: AuthTokenContainer): TokenResponse

    @POST("mobile/accounts/login/snapchat")
    suspend fun snapchatAuth(@Query("lang") lang: String, @Body token: AuthTokenContainer): TokenResponse

    @POST("mobile/accounts/login/facebook")
    suspend fun facebookAuth(@Query("lang") lang: String, @Body token: AuthTokenContainer): TokenResponse

    @POST("mobile/accounts/login")
    suspend fun login(@Query("lang") lang: String, @Body login: Login): TokenResponse

    /**
     * Declares a String result rather than a response type, unlike the other account calls around
     * it.
     */
    @POST("mobile/accounts/restore-password")
    suspend fun restorePassword(@Query("lang") lang: String, @Body pass: RestorePass): String

    /**
     * Sending a code and polling its status post the same OTPRequest type to sibling paths; only
     * the status call returns a dedicated OtpStatusResponse.
     */
    @POST("mobile/accounts/otp")
    suspend fun sendVRCode(@Query("lang") lang: String, @Body otpRequest: OTPRequest): BaseResponseWithError

    @POST("mobile/accounts/otp/status")
    suspend fun getVRCodeStatus(@Query("lang") lang: String, @Body otpRequest: OTPRequest): OtpStatusResponse

    /**
     * Sends exactly the same request as getCurrentUser and reads the same AuthResponse type.
     */
    @GET("mobile/accounts/current")
    suspend fun getCurrentUserKTLN(@Query("lang") lang: String): AuthResponse

    @GET("mobile/accounts/profile/{name}")
    suspend fun getUserByUserName(@Path("name") username: String, @Query("lang") lang: String): AuthResponse

    @GET("mobile/accounts/current")
    suspend fun getCurrentUser(@Query("lang") lang: String): AuthResponse

    /**
     * Posts a TokenData body and reads a TokenResponse in return.
     */
    @POST("mobile/accounts/refresh")
    suspend fun refreshToken(@Query("lang") lang: String, @Body token : TokenData): TokenResponse

    /**
     * This POST and updateCurrentUserKTLN hit the same path. They differ in body type (UserUpdate
     * against AuthData) and in declared result (Boolean against String).
     */
    @POST("mobile/accounts/current")
    suspend fun updateCurrentUser(@Query("lang") lang: String, @Body user: UserUpdate): Boolean

    @POST("mobile/accounts/current")
    suspend fun updateCurrentUserKTLN(@Query("lang") lang: String, @Body user: AuthData): String

    @GET("mobile/accounts/get-hard-deactivate-token")
    suspend fun getDeactivateToken(@Query("lang") lang: String): TokenResponse

    /**
     * The account id is a Long and is written into the path; the call sends no body.
     */
    @DELETE("mobile/accounts/{id}")
    suspend fun deleteAccount(@Path("id") id: Long, @Query("lang") lang: String) : BaseResponseWithError

    /**
     * Takes a raw RequestBody with no lang parameter, so the body's own content type and bytes go
     * out unchanged.
     */
    @POST("mobile/accounts/userpic")
    suspend fun uploadUserPic(@Body thumbnailContent: RequestBody): UserpicResponse

    @POST("mobile/accounts/username")
    suspend fun checkUsername(@Body username:UserName): UserNameResponse

    /**
     * Retrofit adds each MultipartBody.Part in the list as its own part, in list order, so the
     * parts must carry their own names.
     */
    @Multipart
    @POST("mobile/files/upload")
    suspend fun uploadFiles(@Part filePart: ArrayList<MultipartBody.Part>): UploadFilesResponse

    @HTTP(method = "DELETE", path = "mobile/files", hasBody = true)
    suspend fun deleteFilesKTL(@Query("lang") lang: String, @Body filesToDelete: ArrayList<String>): Response<Unit>

    @POST("mobile/accounts/current/orders?platform=1")
    suspend fun sendStarPurchase(@Body starPurchase:StarPurchase): BaseResponseWithError

    /**
     * The star count travels as a stars query value added after the fixed platform=1, and the
     * recipient id is written into the path.
     */
    @POST("mobile/accounts/{userid}/stars/send?platform=1")
    suspend fun sendStarToAnotherUser(@Path("userid") userid:String,@Query("stars") count: Int): BaseResponseWithError

    @POST("mobile/accounts/event?platform=1")
    suspend fun sendScoreEvent(@Body event:ScoreEventForServer): BaseResponseWithError

    @GET("mobile/contests/collection/{alias}")
    suspend fun getContestByAlias(@Path("alias") alias: String, @Query("lang") lang: String): ContestResponse

    @GET("mobile/contests/hash/{hashid}")
    suspend fun getContestByHash(@Path("hashid") hash: String, @Query("lang") lang: String): ContestResponse

    /**
     * Note the singular entry segment here, against entries in getContestEntry; the two paths are
     * distinct endpoints.
     */
    @GET("mobile/contests/entry/{id}")
    suspend fun getContestEntryByHash(@Path("id") hash: String, @Query("lang") lang: String): ContestEntryResponse

    /**
     * Page position and size come from the caller as offset and limit, while the sort key and mask
     * exclusion are fixed in the URL.
     */
    @GET("mobile/contests?sort=created_at&exclude_masks=true")
    suspend fun getContests(@Query("lang") lang: String, @Query("offset") offset:Int,@Query("limit") limit:Int): ContestListResponse

    /**
     * The sort value is required here, so it is always sent; compare getContestEntrysWinners,
     * where a null sort is left out.
     */
    @GET("mobile/contests/{id}")
    suspend fun getContest(@Path("id") id: String, @Query("lang") lang: String , @Query("sort") sort:String): ContestResponse

    /**
     * Like and unlike are body-less PUTs to sibling paths, and both read back a ContestResponse.
     */
    @PUT("mobile/contests/{id}/like")
    suspend fun likeContest(@Path("id") id: String, @Query("lang") lang: String): ContestResponse

    @PUT("mobile/contests/{id}/unlike")
    suspend fun unlikeContest(@Path("id") id: String, @Query("lang") lang: String): ContestResponse

    @GET("mobile/contests/{id}/entries")
    suspend fun getContestEntrys(@Path("id") id: String, @Query("lang") lang: String, @Query("offset") offset:Int,@Query("limit") limit:Int,@Query("sort") sort:String): ContestEntryListResponse

    @GET("mobile/contests/entries/{id}")
    suspend fun getContestEntry(@Path("id") id: String, @Query("lang") lang: String): ContestEntryResponse

    @PUT("mobile/contests/entries/{id}/like")
    suspend fun likeContestEntry(@Path("id") id: String, @Query("lang") lang: String): ContestEntryResponse

    @PUT("mobile/contests/entries/{id}/unlike")
    suspend fun unlikeContestEntry(@Path("id") id: String, @Query("lang") lang: String): ContestEntryResponse

    /**
     * The body comes before lang here, which is harmless because Retrofit maps arguments by
     * annotation rather than by position.
     */
    @POST("mobile/contests/entries")
    suspend fun addContestEntry(@Body contest: ContestEntryData, @Query("lang") lang: String): ContestEntryResponse

    @POST("mobile/contests/user/entries")
    suspend fun addСontestEntryFromGallery(@Body contest: ContestEntryData, @Query("lang") lang: String): ContestEntryResponse

    /**
     * POST to the same entries/{id} path that getContestEntry reads with GET and
     * deleteContestEntry removes with DELETE; only the verb selects the operation.
     */
    @POST("mobile/contests/entries/{id}")
    suspend fun moveContestEntryKTLN(@Path("id") id: String, @Body contestData: ContestEntryData, @Query("lang") lang: String): ContestEntryResponse

    @DELETE("mobile/contests/entries/{id}")
    suspend fun deleteContestEntry(@Path("id") id:String, @Query("lang") lang: String): BaseResponseWithError

    /**
     * The page size is fixed at 10 in the URL, so only offset varies between calls; a null offset
     * is left out of the query entirely.
     */
    @GET("mobile/contests/entries/{id}/likes?platform=1&limit=10")
    suspend fun getLikesListForArtwork(@Path("id") id:String,@Query("lang") lang: String,@Query("offset") offset:Int?): LikesListResponse

    @POST("mobile/media")
    suspend fun addMedia(@Query("lang") lang: String,@Body media:MediaData): MediaResponse

    @GET("mobile/media/{id}")
    suspend fun getMediaKRTN(@Path("id") id: String, @Query("lang") lang: String): MediaResponse

    @PUT("mobile/media/{id}")
    suspend fun updateMediaKRTN(@Path("id") id:String,@Body media:MediaData, @Query("lang") lang: String): MediaResponse

    /**
     * Both the type filter and the limit are fixed in the URL, so this list call takes only lang.
     */
    @GET("mobile/media?limit=-1&in=[\"ARPicture\",\"ARVideo\",\"BRVideo\",\"PXVideo\",\"ZDPicture\",\"VRPicture\"]")
    suspend fun getMediasKRTN(@Query("lang") lang: String): MediasListResponse

    /**
     * Unlike most deletes here, this one reads the reply as a MediaResponse.
     */
    @DELETE("mobile/media/{id}")
    suspend fun deleteMediaKRTN(@Path("id") id:String,@Query("lang") lang: String): MediaResponse

    @POST("mobile/claims")
    suspend fun claim(@Query("lang") lang: String, @Body claim: Claim): BaseResponseWithError

    @GET("mobile/themes?limit=-1")
    suspend fun getThemes(@Query("lang") lang: String): ThemesResponse

    /**
     * Every leaderboard option is a caller-supplied query value, with limit passed as a String
     * rather than an Int.
     */
    @GET("mobile/leaderboards/challenges")
    suspend fun getChallengeLeaders(
        @Query("contest_id") id: String,
        @Query("limit") limit: String,
        @Query("sort_order") sort: String,
        @Query("lang") lang: String
    ): ChallengeLeadersResponse

    /**
     * The set of project types is fixed in the URL, so widening the list means changing this
     * annotation.
     */
    @GET("mobile/projects?limit=-1&in=[\"AR\",\"BR\",\"PX\"]")
    suspend fun getProjectsToSync(@Query("lang") lang: String): ProjectsListResponse;

    /**
     * With no declared return type the call resolves to Unit: the reply body is discarded and only
     * a failure reaches the caller, as an exception.
     */
    @DELETE("mobile/projects/{id}")
    suspend fun deleteOldProject(@Path("id") id: String, @Query("lang") lang: String)

    @GET("mobile/works?limit=-1&in=[\"AR\",\"BR\",\"PX\"]")
    suspend fun getWorks(@Query("lang") lang: String): WorkListResponse

    /**
     * The work id is a nullable Long written into the path; getWork, updateWork and deleteWork all
     * address works/{id} in this way.
     */
    @GET("mobile/works/{id}")
    suspend fun getWork(@Path("id") workId: Long?, @Query("lang") lang: String): WorkResponse

    @POST("mobile/works")
    suspend fun putWork(@Query("lang") lang: String, @Body work: WorksData): WorkResponse

    /**
     * PATCH to the same works/{id} path, carrying a full WorksData body, whereas putWork creates a
     * work by POSTing to the collection path.
     */
    @PATCH("mobile/works/{id}")
    suspend fun updateWork(@Path("id") workId: Long?, @Query("lang") lang: String, @Body work: WorksData): WorkResponse

    @DELETE("mobile/works/{id}")
    suspend fun deleteWork(@Path("id") workId: Long?, @Query("lang") lang: String)

    /**
     * Skill levels are read into the same ThemesResponse type that getThemes uses.
     */
    @GET("mobile/skill_levels?limit=-1")
    suspend fun getSkillLevels(@Query("lang") lang: String): ThemesResponse

    /**
     * Sits outside the mobile prefix and takes all of its inputs as query values. A null
     * installation_uuid is omitted rather than sent empty.
     */
    @GET("dauth")
    suspend fun getInstallToken(
        @Query("lang") lang: String,
        @Query("app_id") app_id: String,
        @Query("app_secret") app_secret: String,
        @Query("installation_uuid") installation_uuid: String?
    ): TokenResponse

    /**
     * The four uploadPortraits overloads post to one endpoint and differ only in how many
     * preprocessed/sketches pairs they accept: 1, 2, 3 or 4. Kotlin picks the overload by argument
     * count. Any part passed as null is dropped from the multipart body, so one overload can also
     * send fewer parts than it declares.
     */
    @Multipart
    @POST("mobile/portraits/upload")
    suspend fun uploadPortraits(
        @Query("lang") lang: String,
        @Part original_meta: MultipartBody.Part?, @Part meta: MultipartBody.Part?, @Part original: MultipartBody.Part?,
        @Part preprocessed0: MultipartBody.Part?, @Part sketches0: MultipartBody.Part?
    ): Unit

    /**
     * Two-pair form: preprocessed0/1 and sketches0/1 follow the three shared leading parts.
     */
    @Multipart
    @POST("mobile/portraits/upload")
    suspend fun uploadPortraits(
        @Query("lang") lang: String,
        @Part original_meta: MultipartBody.Part?, @Part meta: MultipartBody.Part?, @Part original: MultipartBody.Part?,
        @Part preprocessed0: MultipartBody.Part?, @Part preprocessed1: MultipartBody.Part?,
        @Part sketches0: MultipartBody.Part?, @Part sketches1: MultipartBody.Part?
    ): Unit

    @Multipart
    @POST("mobile/portraits/upload")
    suspend fun uploadPortraits(
        @Query("lang") lang: String,
        @Part original_meta: MultipartBody.Part?, @Part meta: MultipartBody.Part?, @Part original: MultipartBody.Part?,
        @Part preprocessed0: MultipartBody.Part?, @Part preprocessed1: MultipartBody.Part?, @Part preprocessed2: MultipartBody.Part?,
        @Part sketches0: MultipartBody.Part?, @Part sketches1: MultipartBody.Part?, @Part sketches2: MultipartBody.Part?
    ): Unit

    /**
     * Largest form, with four preprocessed and four sketches parts, 12 arguments in all, counting
     * lang.
     */
    @Multipart
    @POST("mobile/portraits/upload")
    suspend fun uploadPortraits(
        @Query("lang") lang: String,
        @Part original_meta: MultipartBody.Part?, @Part meta: MultipartBody.Part?, @Part original: MultipartBody.Part?,
        @Part preprocessed0: MultipartBody.Part?, @Part preprocessed1: MultipartBody.Part?, @Part preprocessed2: MultipartBody.Part?,
        @Part preprocessed3: MultipartBody.Part?,
        @Part sketches0: MultipartBody.Part?, @Part sketches1: MultipartBody.Part?, @Part sketches2: MultipartBody.Part?,
        @Part sketches3: MultipartBody.Part?
    ): Unit

    @GET("mobile/lessons?limit=-1&with_steps=false")
    suspend fun getLessons(@Query("lang") lang: String): LessonsResponse

    /**
     * All lesson ids travel as one query value, so the caller must join them into a single String
     * before the call.
     */
    @GET("mobile/lessons?limit=-1&with_steps=true&hidden=true")
    suspend fun getSteps(@Query("lang") lang: String, @Query("ids") lessonIds: String): LessonsResponse

    @PUT("mobile/progresses/event")
    suspend fun sendLessonProgress(@Body lessonProgress: LessonProgress): BaseResponseWithError

    @POST("mobile/feedbacks")
    suspend fun sendFeedback(@Body feedBack: FeedBack): BaseResponseWithError

    /**
     * Pulls the whole section tree in one call, with its options fixed in the URL.
     */
    @GET("mobile/files?child=1&limit=-1")
    suspend fun getSectionsKTLN(@Query("lang") lang: String): SectionsKTLNResponse

    @GET("mobile/courses?limit=-1")
    suspend fun getCourses(@Query("lang") lang: String): CoursesResponse

    @PUT("mobile/contests/views")
    suspend fun addViews(@Query("lang") lang: String,@Body data:Views): BaseResponseWithError

    /**
     * Fixed page size of 10, with a nullable offset that is omitted when null.
     */
    @GET("mobile/notifications?limit=10")
    suspend fun getNotifications(@Query("lang") lang: String,@Query("offset") offset:Int?): NotificationsResponse

    /**
     * Takes no lang. The numeric id goes into the path, and the reply is read as a
     * PublicationResponse.
     */
    @POST("mobile/publications/{id}/view")
    suspend fun sendPublicationViewed(@Path("id") id: Long): PublicationResponse

    @POST("mobile/notifications/seen")
    suspend fun sendNotificationsSeen(): BaseResponseWithError

    /**
     * View and click reports for the same push id differ only in the last path segment.
     */
    @POST("mobile/pn/pushes/{id}/view?platform=1")
    suspend fun sendPopupView(@Path("id") id: String): BaseResponseWithError

    @POST("mobile/pn/pushes/{id}/click?platform=1")
    suspend fun sendPopupClick(@Path("id") id: String): BaseResponseWithError

    /**
     * Uses platform=android where most other calls use platform=1. The Boolean is sent as the text
     * true or false.
     */
    @GET("mobile/banners?platform=android")
    suspend fun getFeedBanners(@Query("lang") lang: String,@Query("paying_user") payingUser:Boolean): FeedBannersResponse

    @POST("mobile/banners/{id}/view?platform=1")
    suspend fun sendBannerViewed(@Path("id") id: Long): BaseResponseWithError

    /**
     * The parameter is named unlocked in Kotlin but is sent as paying_user, the same key
     * getFeedBanners uses.
     */
    @GET("mobile/pn/pushes/last?limit=-1")
    suspend fun getNews(@Query("lang") lang: String,@Query("paying_user") unlocked:Boolean): NewsResponse

    /**
     * One of the few paths outside the mobile prefix.
     */
    @GET("users/result/mobile/icons")
    suspend fun getUserResults(@Query("lang") lang: String): UserResultsResponse

@GET("mobile/placements")
    suspend fun getPlacements(): PlacementsResponse

    /**
     * A null type is left out of the query, while placement, limit and offset are always sent.
     */
    @GET("mobile/publications")
    suspend fun getPublications(@Query("placement") placement:String,@Query("type") type:String?,@Query("lang") lang: String,@Query("limit") limit:Int,@Query("offset") offset:Int): PublicationsResponse

    @GET("mobile/collections/{id}?limit=10&sort=-created_at")
    suspend fun getCollection(@Path("id") id: String, @Query("lang") lang: String, @Query("offset") offset:Int): CollectionResponse

    /**
     * Pages through a collection's entries ten at a time, newest first, with the sort fixed in the
     * URL.
     */
    @GET("mobile/collections/{id}/entries?limit=10&sort=-created_at")
    suspend fun getCollectionEntries(@Path("id") id: String, @Query("lang") lang: String, @Query("offset") offset:Int): ContestEntryListResponse

    /**
     * The contest id is a query value here, not part of the path, and a null sort is omitted.
     */
    @GET("mobile/contests/winners")
    suspend fun getContestEntrysWinners(@Query("contest_id") id:String,@Query("lang") lang: String,@Query("offset") offset:Int,@Query("limit") limit:Int,@Query("sort") sort:String?): ContestEntryWinnersListResponse

    @GET("mobile/contests/{id}/collab/results?platform=1&limit=10&sort=-created_at")
    suspend fun getCollabResultList(@Path("id") id:String,@Query("lang") lang: String,@Query("offset") offset:Int?): CollabResultListResponse

    @GET("mobile/collab/results/{result_id}/likes?platform=1&limit=10")
    suspend fun getCollabResultLikes(@Path("result_id") id:String,@Query("lang") lang: String,@Query("offset") offset:Int?): LikesListResponse

    @PUT("mobile/collab/results/{id}/like")
    suspend fun likeCollabResult(@Path("id") id:String,@Query("lang") lang: String): CollabResultResponse

    @PUT("mobile/collab/results/{id}/unlike")
    suspend fun unlikeCollabResult(@Path("id") id:String,@Query("lang") lang: String): CollabResultResponse

    /**
     * Several result ids go in one ids query value, so the caller must pre-join them.
     */
    @PUT("mobile/collab/results/view?platform=1")
    suspend fun sendCollabResultViewed(@Query("ids") ids:String,@Query("lang") lang: String): CollabResultResponse

    @GET("mobile/collab/results/{result_id}?platform=1")
    suspend fun getCollabResult(@Path("result_id") id:String,@Query("lang") lang: String): CollabResultResponse

    @GET("mobile/collab/results/hash/{id}")
    suspend fun getCollabResultByHash(@Path("id") hash:String,@Query("lang") lang: String): CollabResultResponse

    @DELETE("mobile/collab/results/{result_id}?platform=1")
    suspend fun deleteCollabResult(@Path("result_id") id:String,@Query("lang") lang: String): BaseResponseWithError

    /**
     * The collab result is created under the parent contest's path, and its data goes in the body.
     */
    @POST("mobile/contests/{id}/collab/results?platform=1")
    suspend fun createCollabResult(@Path("id") id:String,@Query("lang") lang: String,@Body collabRes:CollabResult): CollabResultResponse

    @GET("mobile/contests/collabs?platform=1&limit=10&include=file_template")
    suspend fun getCollabs(@Query("lang") lang: String,@Query("offset") offset:Int?,@Query("sort") sort:String): ContestListResponse

    /**
     * Uses a page size of 15, unlike the 10 used by most paged lists here.
     */
    @GET("mobile/contests/featuredcollabs?platform=1&limit=15")
    suspend fun getFeaturedCollabs(@Query("lang") lang: String,@Query("offset") offset:Int?,@Query("sort") sort:String?): FeaturedCollabListResponse

    @GET("mobile/contests/challenges/active/list?limit=-1&include=file_template")
    suspend fun getActiveChallenge(@Query("lang") lang: String): ContestListResponse

    @GET("mobile/contests/challenges/archive?sort=created_at&exclude_masks=true")
    suspend fun getContestsArchive(@Query("lang") lang: String, @Query("offset") offset:Int,@Query("limit") limit:Int): ContestListResponse

    /**
     * Creates a collab by POSTing to the contests collection, so the new item comes back as a
     * ContestResponse.
     */
    @POST("mobile/contests?platform=1")
    suspend fun addCollab(@Query("lang") lang: String,@Body collab:Collab): ContestResponse

    /**
     * Several entries are sent in one UploadArtworksData body, and the created entries come back
     * as a list response.
     */
    @POST("mobile/contests/entries/batch")
    suspend fun uploadArtworks(@Query("lang") lang: String,@Body artworksData: UploadArtworksData): ContestEntryListResponse

    /**
     * The body-less variant POSTs an empty body; the call is told apart from its overload only by
     * its Kotlin signature.
     */
    @POST("integrations")
    suspend fun sendElteNixID(@Query("lang") lang: String): BaseResponseWithError

    /**
     * This overload posts the ElteNix body to the same endpoint as the body-less variant.
     */
    @POST("integrations")
    suspend fun sendElteNixID(@Query("lang") lang: String,@Body elteNix: ElteNix): BaseResponseWithError

    /**
     * Declares no return type, so the reply body is discarded and only failures surface, as
     * exceptions.
     */
    @POST("mobile/notifications/{id}/open?platform=1")
    suspend fun sendNotificationView(@Path("id") id: Long?, @Query("lang") lang: String)

    @GET("mobile/contests/entries/followed?platform=1")
    suspend fun getFollowedContestEntries(@Query("lang") lang: String, @Query("offset") offset:Int,@Query("limit") limit:Int): ContestEntryListResponse

    /**
     * The user id is written into the path, and the page size is fixed at 10.
     */
    @GET("mobile/contests/collabs/{userid}?platform=1&limit=10&include=file_template")
    suspend fun getCurrentUserCollabs(@Path("userid") userid:String,@Query("lang") lang: String,@Query("offset") offset:Int?): ContestListResponse

    @GET("mobile/accounts/entries/{author_id}?limit=10&sort=-created_at")
    suspend fun getUsersEntries(@Path("author_id") userId:String,@Query("lang") lang: String,@Query("offset") offset:Int?): ContestEntryListResponse

    @GET("mobile/contests/featured")
    suspend fun getFeaturedContestEntry(@Query("lang") lang: String): ContestEntryResponse

    @GET("mobile/collections/users/{id}?limit=10&sort=-created_at")
    suspend fun getCollectionsOfUser(@Path("id") id:String,@Query("lang") lang: String,@Query("offset") offset:Int): CollectionListResponse

    @GET("mobile/collections?limit=10&sort=-created_at")
    suspend fun getCollections(@Query("lang") lang: String,@Query("offset") offset:Int): CollectionListResponse

    @GET("mobile/contests/collabs?platform=1&limit=10&followed=true&include=file_template")
    suspend fun getFolloweeCollabs(@Query("lang") lang: String, @Query("offset") offset:Int?): ContestListResponse

    @GET("mobile/collections/featured?limit=10&sort=-created_at")
    suspend fun getFeaturedCollections(@Query("lang") lang: String,@Query("offset") offset:Int): FeaturedCollectionListResponse

    /**
     * Follow and unfollow take only the account id and send no lang.
     */
    @POST("mobile/accounts/{id}/follow?platform=1")
    suspend fun follow(@Path("id") id:String): BaseResponseWithError

    @POST("mobile/accounts/{id}/unfollow?platform=1")
    suspend fun unfollow(@Path("id") id:String): BaseResponseWithError

    @DELETE("mobile/collections/{id}")
    suspend fun deleteCollection(@Path("id") id:String,@Query("lang") lang: String)

    /**
     * PATCH with a CollectionData body, while createCollection POSTs the same type to the
     * collection path.
     */
    @PATCH("mobile/collections/{id}")
    suspend fun updateCollection(@Path("id") id:String,@Query("lang") lang: String,@Body collection:CollectionData): CollectionResponse

    @POST("mobile/collections")
    suspend fun createCollection(@Query("lang") lang: String,@Body collection:CollectionData): CollectionResponse

    @POST("mobile/collections/{id}/entries")
    suspend fun addEntriesToCollection(@Path("id") id:String,@Query("lang") lang: String,@Body entriesList:EntriesList): BaseResponseWithError

    @HTTP(method = "DELETE", path = "mobile/collections/{id}/entries", hasBody = true)
    suspend fun deleteEntriesFromCollection(@Path("id") id:String,@Query("lang") lang: String,@Body entriesList:EntriesList)

    @DELETE("mobile/contests/{id}?platform=1")
    suspend fun deleteContest(@Path("id") id:String,@Query("lang") lang: String) : BaseResponseWithError

    /**
     * Fire-and-forget style: the reply is discarded, and only failures are raised to the caller.
     */
    @POST("mobile/fcm")
    suspend fun sendFCMToken(@Query("lang") lang: String,@Body data:FCMToken)

    /**
     * Offset and sort are fixed in the URL, so each call returns the first limit achievements and
     * never a later page.
     */
    @GET("mobile/accounts/{id}/achievements?&offset=0&sort=created_at")
    suspend fun getAchievementsByUser(@Path("id") id:String,@Query("limit") limit:Int,@Query("lang") lang: String): AchievementsResponse

    @GET("mobile/accounts/{id}/achievements/summary")
    suspend fun getAchievementsSummaryByUser(@Path("id") id:String): AchievementsSummaryResponse

    @POST("mobile/check/android")
    suspend fun checkTrial(@Query("lang") lang: String,@Body payment:GooglePayment): TrialCheckResponse

    /**
     * Takes only the body, with no lang, and reads the reply into its own response type.
     */
    @POST("mobile/adapty/identify")
    suspend fun adaptyIdentify(@Body body: AdaptyIdentifyBody): AdaptyIdentifyResponse

}
