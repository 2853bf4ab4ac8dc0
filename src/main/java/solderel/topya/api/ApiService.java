/*
 * Declares the app's REST client as a Retrofit interface, in which each method maps one HTTP
 * endpoint (verb, path, query, headers, form fields or JSON body) to a response model. Retrofit
 * builds the implementation at runtime. Every method returns a Call that callers execute or
 * enqueue, except nextHrefSingle, which returns an RxJava Single. The form-encoded Token endpoint
 * serves login, client-only and refresh exchanges, told apart by grant_type. Video uploads use a
 * PUT, a resumable PUT with Content-Range and a GET for progress, all on the same content
 * resource. Many methods take a caller-supplied href or full URL instead of a fixed path.
 */
package solderel.topya.api;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import solderel.topya.Model.AgeCheck;
import solderel.topya.Model.AgeCheckView;
import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.ChallengeCreateModel;
import solderel.topya.Model.ChallengeModel;
import solderel.topya.Model.Coach;
import solderel.topya.Model.CoachModel;
import solderel.topya.Model.CoachesToInviteModel;
import solderel.topya.Model.Contest.ContestData;
import solderel.topya.Model.ContestSkillModel;
import solderel.topya.Model.FansOfModel;
import solderel.topya.Model.FeedItem;
import solderel.topya.Model.FilenameModel;
import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Model.HomeBannerModel;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardItem;
import solderel.topya.Model.NotificationModel;
import solderel.topya.Model.OrganizedTeamAssociationUpdate;
import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.PlayerHighlightsChallenge;
import solderel.topya.Model.Product.ProductsAvailableModel;
import solderel.topya.Model.ProductRecommendationUpdate;
import solderel.topya.Model.ProductsModel;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.RegisterUserModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.SettingsViewModel;
import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.Skills.SkillUpdate;
import solderel.topya.Model.SponsorInvite;
import solderel.topya.Model.TeamMemberModel;
import solderel.topya.Model.Token;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.TutorialVideoModel;
import solderel.topya.Model.UploadStatusModel;
import solderel.topya.Model.UserExistModel;
import solderel.topya.Model.UserItemsModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.VimeoModel;
import solderel.topya.Model.VoteChallengesModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Model.whatsNext.WhatsNextData;
import solderel.topya.Modules.coach.my_teams.contest.TeamContestUpdate;
import solderel.topya.data.CoachProfileUpdate;
import solderel.topya.data.CoachRegisterCreate;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.data.UserMemberUpdate;
import solderel.topya.data.UserRef;
import solderel.topya.data.UserSimpleData;
import solderel.topya.utils.ReceiptType;

public interface ApiService {

//Topya EndPoints

    @POST("v2/Account/Age/Check")
    Call<AgeCheckView> checkAgeOfDigitalConsent(@Body AgeCheck ageCheck);
        // Related Products
    @GET("v2/Products/{id}/Related?filter.Top=10")
    Call<ProductsAvailableModel> getProductsRelated(@Path("id") String id);

    // Home Banner
    @GET("v2/Feeds/Promoted/HomeBanner")
    Call<HomeBannerModel> homeBannerModel();

// Upload Video
    @PUT("v2/Content/{tokenId}")
    Call<UploadStatusModel> uploadVideo(@Header("Content-Type") MediaType content_Type,
                                        @Header("Content-Length") long content_Length,
                                        @Path("tokenId") String tokenId,
                                        @Body RequestBody body);

    @PUT
    Call<ResponseBody> s3IndicateStartUpload(@Url String url, @Body FilenameModel body);

    /**
     * Continues an upload on the same content resource as uploadVideo. Content-Range tells the
     * server which byte span this body holds, in HTTP's form "bytes first-last/total". For
     * example, resuming a 5,000,000-byte file at offset 1,048,576 gives "bytes
     * 1048576-4999999/5000000", and Content-Length is then the span length, 3,951,424.
     */
    @PUT("v2/Content/{tokenId}")
    Call<UploadStatusModel> resumeUploadVideo(@Header("Content-Type") MediaType content_Type,
                                        @Header("Content-Length") long content_Length,
                                        @Header("Content-Range") String contentRange,
                                        @Path("tokenId") String tokenId,
                                        @Body RequestBody body);
    /**
     * GETs the same content resource that the upload PUTs target and returns its
     * UploadStatusModel, so the upload's state can be read, for example before a resume.
     */
    @GET("v2/Content/{tokenId}")
    Call<UploadStatusModel> uploadVideoStatus(
            @Path("tokenId") String tokenId);

// Next href
    @GET
    Call<Object> nextHref(@Url String url);
    /**
     * Same request as nextHref, but returned as an RxJava3 Single. This return type only works
     * when the Retrofit instance has an RxJava3 call adapter factory; otherwise creating the call
     * fails.
     */
    @GET
    Single<Object> nextHrefSingle(@Url String url);
    /**
     * Follows the given URL and appends each map entry as a query parameter after whatever query
     * the URL already has. Retrofit rejects null keys or values in the map.
     */
    @GET
    Call<Object> nextHrefWQuery(@Url String s, @QueryMap Map<String, String> map);

// Avatar upload
    @POST ("v2/Users/{id}/Avatar")
    Call<ResponseBody> uploadImage(@Header("Content-Type") String content_type,
                                   @Header("Content-Length") long requestSize,
                                   @Path("id") String id,
                                   @Body RequestBody body);

// User Login
    @FormUrlEncoded
    @POST("Token")
    Call<Object> Token(@Field("username") String username,
                              @Field("password") String password,
                              @Field("grant_type") String grant_type,
                              @Field("client_id") String client_id);

// Client Token
    @FormUrlEncoded
    @POST("Token")
    Call<Token> TokenClient(@Field("grant_type") String grant_type,
                            @Field("client_id") String client_id);
// User Simple Detail
    @GET("v2/Users/{id}")
    Call<User> simpleUserInfo(@Path("id") String id);
// User Detail
    @GET("v2/Users/Me/Detail")
    Call<User> userDetail();
    /**
     * Fetches the detailed User for any id, whereas userDetail fetches it for the caller through
     * the Me alias. simpleUserInfo hits the shorter path for the same model type.
     */
    @GET("v2/Users/{id}/Detail")
    Call<User> userInfo(@Path("id") String id);
    //User register
    @POST("v2/Account/Player/Register")
    Call<ResponseBody> registerPlayer(@Body RegisterUserModel model);
//Coach Register
    @POST("v2/Account/Coach/Register")
    Call<ResponseBody> registerCoach(@Body RegisterUserModel model);

    /**
     * Overload of registerCoach on the same endpoint, picked by Java from the argument type. A
     * CoachRegisterCreate body yields a parsed UserRef, while a RegisterUserModel body yields the
     * raw ResponseBody.
     */
    @POST("v2/Account/Coach/Register")
    Call<UserRef> registerCoach(@Body CoachRegisterCreate model);

//Parent Register
    @POST("v2/Account/Sponsor/Register")
    Call<ResponseBody> registerParent(@Body RegisterUserModel model);
  //User send forgot password
    @FormUrlEncoded
    @POST("v2/Account/Password/Forgot")
    Call<ResponseBody> forgotPassword(@Field("EmailOrUsername") String email);

    //User reset password
    @FormUrlEncoded
    @POST("/v2/Account/Password/Reset/{id}")
    Call<Object> resetPassword(@Path("id") String id, @Field("newPassword") String newPassword);

    //Check if username Already Exist
    @FormUrlEncoded
    @POST("v2/Account/Register/Check")
    Call<UserExistModel> checkIfUsernameExist(@Field("username") String username);

    /**
     * Sends an empty POST and leaves the raw response to the caller to inspect and close.
     */
    @POST("v2/Account/Logout")
    Call<ResponseBody> logOut();

    /**
     * Third use of the Token endpoint: login sends username and password, TokenClient sends only a
     * client id, and this sends a refresh token. The grant_type value therefore decides which
     * exchange is requested. The result is untyped, unlike TokenClient's Token.
     */
    @FormUrlEncoded
    @POST("Token")
    Call<Object> refreshToken(@Field("grant_type") String grant_type,
                              @Field("refresh_token") String refresh_token,
                              @Field("client_id") String client_id);

    // Generic Object post
    @POST("{requestMethod}")
    Call<ResponseBody> postRequestMethod(
            @Path("requestMethod") String req);

    //Generic Object delete
    @DELETE
    Call<ResponseBody> deleteMethod(@Url String uri);

    /**
     * The caller-supplied href is the entire relative path and the PUT has no body, so the target
     * resource alone determines the action. callPutMethod and putMethod issue the same kind of
     * bodyless PUT with other return types or URL handling.
     */
    @PUT("{href}")
    Call<ResponseBody> readNotification(@Path("href") String href);

    //FeedsActivity for username
    @GET("v2/Feeds/Activity")
    Call<FeedItem> feedsActivityForUser(@Query("filter.username") String username);

    /**
     * Appends /config to a caller-supplied relative href and maps the reply to VimeoModel.
     */
    @GET("{href}/config")
    Call<VimeoModel> getVimeoTopya(@Path("href") String href);

    @GET("v2/Help/Videos")
    Call<TutorialVideoModel> getTutorialVideos();

// Current Setting
    @GET("v2/Configuration/Client/Current/Settings")
    Call<SettingsViewModel> getCurrentSettings();

// countries
    @GET("v2/Countries?top=500")
    Call<TopyaModel> countries();
// Notifications Unread
    @GET("v2/Notifications/Unread")
    Call<NotificationModel> getUnreadNotifications();
    /**
     * PUTs the SettingsModel body to the given user's Settings resource, as a plain settings
     * update.
     */
    @PUT("v2/Users/{id}/Settings")
    Call<ResponseBody> addSettingsForWizard(@Path("id") String id, @Body SettingsModel body);
    @HTTP(method = "DELETE", path = "v2/Paths/{id}/Teams", hasBody = true)
    Call<ResponseBody> assignProductDelete(@Path("id") String id, @Body ArrayList<OrganizedTeamAssociationUpdate> body);
    // User Purchase
    @GET("v2/Products/Purchased?OrderBy=-Started&Top=5")
    Call<ProductsModel> latestPurchase();
    // Products Get
    @GET("v2/Products/Available")
    Call<ProductsAvailableModel> productsAvailableFeatured(@Query("Filter.PartnerHref") String s);
    /**
     * Overload of productsAvailableFeatured, chosen by argument type. A boolean hits the
     * ByProvider endpoint with a Featured filter, while the String version queries Available by
     * partner href; both return the same model from different resources.
     */
    @GET("v2/Products/ByProvider")
    Call<ProductsAvailableModel> productsAvailableFeatured(@Query("Filter.Featured") boolean featured);
    /**
     * The OrderBy value is passed through unchanged, e.g. "-Started", which latestPurchase fixes
     * in its path together with a top-5 limit.
     */
    @GET("v2/Products/Purchased")
    Call<PathSkillsModel> productsPurchased(@Query("OrderBy") String OrderBy);

    // Organizations by name
    @GET("v2/Organizations")
    Call<TopyaModel> organization(@Query("filter.Name.Contains") String name);
    // Organizations by access
    @GET("v2/Organizations")
    Call<TopyaModel> organizationCoach(@Query("filter.Access") String number);

    // Highlights
    @FormUrlEncoded
    @PUT("v2/Users/{userId}/Player/Highlights/{id}")
    Call<ResponseBody> isViewableToFans(@Path("userId") String userId, @Path("id") String id, @Field("isViewableToFans") boolean isViewableToFans);
    /**
     * Bodyless PUT on one highlight of user userId; the View sub-resource name alone tells the
     * server what to record.
     */
    @PUT("v2/Users/{userId}/Player/Highlights/{id}/View")
    Call<ResponseBody> viewVideo(@Path("userId") String userId, @Path("id") String id);
    /**
     * Same shape as viewVideo, targeting the HighFive sub-resource instead.
     */
    @PUT("v2/Users/{userId}/Player/Highlights/{id}/HighFive")
    Call<ResponseBody> highFive(@Path("userId") String userId, @Path("id") String id);

    // Feeds
    @GET("v2/Feeds/Activity?Top=5")
    Call<FeedItem> feedsActivity();

    /**
     * Like feedsActivity, this is limited to five items by the query string in the path.
     */
    @GET("v2/Feeds/Fan/Of?Top=5")
    Call<FeedItem> feedsFanOf();

    /**
     * Returns WhatsNextData straight from the feed, with no paging or filter parameters.
     */
    @GET("v2/Feeds/WhatsNext")
    Call<WhatsNextData> getWhatsNext();
    /**
     * Every map entry becomes a query parameter, so the caller composes the leaderboard filter;
     * playerLeaderBoard below fixes a category filter instead.
     */
    @GET("v2/Feeds/Leaderboard")
    Call<PlayerLeaderBoardItem> getLeaderBoardFilter(@QueryMap Map<String, String> map);

    /**
     * Untyped, bodyless PUT to an arbitrary relative href. The Object result is whatever the
     * installed converter produces from the reply, so callers must inspect its structure
     * themselves.
     */
    @PUT("{href}")
    Call<Object> callPutMethod(@Path("href") String href);
    // invite
    @GET("v2/Account/Invitation/{code}")
    Call<InviteCodeModel> getInfoFromCode(@Path("code") String inviteCode);

    /**
     * Uses the same invitation code as getInfoFromCode but POSTs it under a user, and returns the
     * same InviteCodeModel.
     */
    @POST("v2/Users/{user}/Invitation/{code}")
    Call<InviteCodeModel> saveInvitation(@Path("user") String user, @Path("code") String inviteCode);

//Purchase Order
    @POST("v2/Orders/Purchase/{productId}/For/{forUserId}/From/{receiptType}")
    Call<ResponseBody> purchaseOrder(@Path("productId") String productId,
                                     @Path("forUserId") String forUserId,
                                     @Path("receiptType") ReceiptType receiptType,
                                     @Body String requestUuid);

    /**
     * Posts ReceiptData to a caller-built relative path. purchaseOrder, by contrast, spells out
     * product, target user and receipt type in a fixed path template, with the enum turned into
     * text through Retrofit's string conversion.
     */
    @POST("{requestMethod}")
    Call<ResponseBody> postProduct(@Path("requestMethod") String req,@Body ReceiptData body);

    // get Order
    @GET("v2/Orders/{id}")
    Call<RecommendationModel> getOrders(@Path("id") String id);

// create teams Coach
    @POST("v2/Organizations/Teams")
    Call<FreeStyleMyTeamItems> createteamForCoachOrAdmin(@Body FreeStyleMyTeamItems freeTeams);

// create Contest and send team id and contest
    @POST("v2/Organizations/Teams/{id}/Contests")
    Call<ResponseBody> createContest(@Path("id") String id, @Body TeamContestUpdate contestUpdate);

    /**
     * Same team contest resource as createContest, but a PUT that adds the contest id to address
     * one existing contest with the TeamContestUpdate body.
     */
    @PUT("v2/Organizations/Teams/{id}/Contests/{contestId}")
    Call<ResponseBody> updateContest(@Path("id") String id, @Path("contestId") String contestId, @Body TeamContestUpdate contestUpdate);
    //get Contests of team
    @GET("v2/Organizations/Teams/{id}/Contests")
    Call<ContestData> listContests(@Path("id") String id);

    /**
     * Lists paths linked to a team, reusing PathSkillsModel, the model the player path lists also
     * return.
     */
    @GET("v2/Organizations/Teams/{id}/Paths")
    Call<PathSkillsModel> coachGetTeamPaths(@Path("id") String id);

    /**
     * Reads a team as FreeStyleMyTeamItems, the same type that createteamForCoachOrAdmin sends and
     * coachUpdateTeam PUTs. A fetched team can therefore be edited and resent as the same object.
     */
    @GET("v2/Organizations/Teams/{id}")
    Call<FreeStyleMyTeamItems> coachGetTeam(@Path("id") String id);

    @PUT("v2/Organizations/Teams/{id}")
    Call<ResponseBody> coachUpdateTeam(@Path("id") String id,@Body FreeStyleMyTeamItems items);

    /**
     * The name filter uses a Contains match; a null name leaves that query parameter out of the
     * request.
     */
    @GET("v2/Organizations/Teams/{id}/Members")
    Call<UserItemsModel> searchTeamMember(@Path("id") String id, @Query("filter.name.contains") String name);

    /**
     * The filter value is placed directly after "Vote" with no slash, so the caller must include
     * any separator it needs; an empty string targets v2/Challenges/Vote itself.
     */
    @GET("v2/Challenges/Vote{filter}")
    Call<VoteChallengesModel> playerVoteChallengeModel(@Path("filter") String filter);

    /**
     * The query repeats Filter.Status so that both in-progress and ended skill contests are
     * requested in one call.
     */
    @GET("v2/Contests/Skill?&Filter.Status=InProgress&Filter.Status=Ended")
    Call<ContestSkillModel> playerVoteTopSkill();

// Team Ages
    @GET("v2/Organizations/Teams/Ages")
    Call<ResponseBody> getTeamAges();

    /**
     * Teams linked to path id, narrowed to one coach by href; a null coachHref drops that filter.
     * coachGetPathTeams asks the same of a product's recommendations.
     */
    @GET("v2/Paths/{id}/Teams/All")
    Call<FreeStyleMyTeamModel> getAssignPathTeams(@Path("id") String id,@Query("filter.CoachHref") String coachHref);

    @GET("v2/Products/{id}/Recommendation/Teams/All")
    Call<FreeStyleMyTeamModel> coachGetPathTeams(@Path("id") String id,@Query("filter.CoachHref") String coachHref);

    /**
     * POSTs a list of recommendation updates for product id. recommendProductDelete sends the same
     * list type to the same path with DELETE.
     */
    @POST("v2/Products/{id}/Recommendation")
    Call<ResponseBody> recommendProduct(@Path("id") String id, @Body ArrayList<ProductRecommendationUpdate> items);

    @HTTP(method = "DELETE", path = "v2/Products/{id}/Recommendation", hasBody = true)
    Call<ResponseBody> recommendProductDelete(@Path("id") String id, @Body ArrayList<ProductRecommendationUpdate> items);

    /**
     * Posts a team list for path id and returns the resulting team model. assignProductDelete
     * works on the same Teams path with association updates instead of team items.
     */
    @POST("v2/Paths/{id}/Teams")
    Call<FreeStyleMyTeamModel> coachUpdatePathTeams(@Path("id") String id, @Body ArrayList<FreeStyleMyTeamItems> items);

    /**
     * Teams filtered by coach href; passing null omits the filter.
     */
    @GET("v2/Organizations/Teams")
    Call<FreeStyleMyTeamModel> coachMyTeams(@Query("filter.CoachHref") String coachHref);

    /**
     * The category filter is fixed in the query string to the bare categories href, unlike
     * getLeaderBoardFilter, where the caller supplies the filters.
     */
    @GET("v2/Feeds/Leaderboard?Filter.CategoryHref=/v2/Categories/")
    Call<PlayerLeaderBoardItem> playerLeaderBoard();

// Fans
    @DELETE("v2/Fans/Player/{id}")
    Call<ResponseBody> removeFan(@Path("id") String id);
    /**
     * POST to the fan Request resource of id, whereas removeFan above deletes through the Player
     * sub-path.
     */
    @POST("v2/Fans/Request/{id}")
    Call<ResponseBody> addFan(@Path("id") String id);

    /**
     * myFans, fansOf and playerFansOfUser all return FansOfModel from sibling paths under
     * v2/Fans/Of.
     */
    @GET("v2/Fans/Of/Me")
    Call<FansOfModel> myFans();

    @GET("v2/Fans/Of/Players")
    Call<FansOfModel> fansOf();

    @GET("v2/Fans/Of/{id}")
    Call<FansOfModel> playerFansOfUser(@Path("id") String id);

    /**
     * Both filters are optional query values; a null status omits the status filter.
     */
    @GET("v2/Challenges")
    Call<FreeStyleJoinModel> playerChallengesOfUser(@Query("filter.username") String username, @Query("filter.status") String status);

    /**
     * The three highlight reads for one user differ only in suffix (Challenges, Skills, or the
     * bare Highlights path), and the last two both parse into HighLightsSkills.
     */
    @GET("v2/Users/{id}/Player/Highlights/Challenges")
    Call<PlayerHighlightsChallenge> playerHighLightsChallenges(@Path("id") String id);

    /**
     * Search criteria come entirely from the map, with each entry becoming a query parameter.
     */
    @GET("v2/Fans/Search/Players")
    Call<PlayerFansSearch> searchFans(@QueryMap Map<String, String> map);

    @GET("v2/Users/{id}/Player/Highlights/Skills")
    Call<HighLightsSkills> playerHighLightsSkils(@Path("id") String id);

    @GET("v2/Users/{id}/Player/Highlights")
    Call<HighLightsSkills> playerHighLightsSkilsAndChalenges(@Path("id") String id);

    /**
     * Lists challenges for a named user with a grouping filter, while playerFreestyleMyFreestyle
     * applies Filter.Grouping to the caller's own joined challenges.
     */
    @GET("v2/Challenges")
    Call<ChallengeModel> parentFreestyleMyFreestyle(@Query("filter.username") String username, @Query("filter.Grouping") String grouping);

    /**
     * Open challenges of the caller, parsed as FreeStyleJoinModel, the model that
     * playerChallengesOfUser also returns.
     */
    @GET("v2/Users/Me/Player/Challenges/Open")
    Call<FreeStyleJoinModel> playerFreestyleJoin();

    @GET("v2/Users/Me/Player/Challenges/Joined")
    Call<ChallengeModel> playerFreestyleMyFreestyle(@Query("Filter.Grouping") String grouping);

    /**
     * Form POST whose HomeTeamHref field names the creating team; joinChallenge sends the other
     * side as AwayTeamHref.
     */
    @FormUrlEncoded
    @POST("v2/Users/Me/Player/Challenges")
    Call<ChallengeCreateModel> playerFreestyleCreate(@Field("Name") String name,
                                                     @Field("Description") String description,
                                                     @Field("HomeTeamHref") String HomeTeamHref);

    /**
     * The leading slash resolves this from the host root. numberOfMembers is a primitive int, so
     * it is always sent (e.g. 2 adds filter.numberOfMembers.equal=2), while a null teamStatus is
     * left out.
     */
    @GET("/v2/Users/Me/Player/Challenges/Teams")
    Call<FreeStyleMyTeamModel> playerFreestyleMyTeam(
            @Query("filter.TeamStatus") String teamStatus,
            @Query("filter.numberOfMembers.equal") int numberOfMembers);

    @GET("/v2/VirtualCoaches")
    Call<CoachModel> playerCoachModel();

    /**
     * Same endpoint as playerFreestyleMyTeam, without any filter parameters.
     */
    @GET("/v2/Users/Me/Player/Challenges/Teams")
    Call<FreeStyleMyTeamModel> playerFreestyleMyTeams();

    /**
     * Creates a team from only its name, sent as a form field, and returns the created item; the
     * Members and Logo calls below take a team id in their path.
     */
    @FormUrlEncoded
    @POST("v2/Users/Me/Player/Challenges/Teams")
    Call<FreeStyleMyTeamItems> playerFreestyleCreateTeam(@Field("TeamName") String team);

    /**
     * Posts the member list as the JSON body to the challenge team's Members resource.
     */
    @POST("v2/Challenges/Teams/{id}/Members")
    Call<ResponseBody> playerFreestyleCreateTeamMember(@Path("id") String id, @Body ArrayList<UserMemberUpdate> items);

    /**
     * The logo is a raw RequestBody, so the caller sets its media type and bytes; no multipart
     * wrapping is applied.
     */
    @POST("v2/Challenges/Teams/{id}/Logo")
    Call<ResponseBody> playerFreestyleCreateTeamLogo(@Path("id") String id,@Body RequestBody requestBody);

    /**
     * Renames the team through a form-encoded PUT, unlike coachUpdateTeam, which sends the whole
     * team as JSON.
     */
    @FormUrlEncoded
    @PUT("v2/Challenges/Teams/{id}")
    Call<ResponseBody> updateTeamName(@Path("id") String id, @Field("TeamName") String team);

    /**
     * Host-root path that carries the challenge id in the path and sends no body with the POST.
     */
    @POST("/v2/Users/Me/Player/Challenges/{id}/Done")
    Call<ResponseBody> doneChallenge(@Path("id") String uuid);
    /**
     * Fetches one of the caller's challenges by id into ChallengeClass.
     */
    @GET("v2/Users/Me/Player/Challenges/{hrefId}")
    Call<ChallengeClass> getChallengewithId(@Path("hrefId") String hrefId);
    /**
     * Form POST that joins challenge id with the caller's team passed as AwayTeamHref.
     */
    @FormUrlEncoded
    @POST("/v2/Users/Me/Player/Challenges/{id}/Join")
    Call<ResponseBody> joinChallenge(@Path("id") String id, @Field("AwayTeamHref") String teamId);

    /**
     * Sets the user's status as a single form field on a PUT.
     */
    @FormUrlEncoded
    @PUT("v2/Users/{id}/Status")
    Call<ResponseBody> playerStatus(@Path("id") String s, @Field("Status") String status);
// Coaches for invite
    @GET("v2/Users")
    Call<CoachesToInviteModel> getChoacesForInvite(@Query("filter.Role") String role, @Query("filter.OrganizationHref") String organizationHref);

    /**
     * Both invitation calls PUT to sibling paths under the same user. This one targets the
     * Sponsor's Player invitations with a PlayerUpdateModel, while inviteSponsor targets the
     * Player's Sponsor invitations with a SponsorInvite.
     */
    @PUT("v2/Users/{id}/Sponsor/Player/Invitations")
    Call<ResponseBody> invitePlayer(@Path("id") String id, @Body PlayerUpdateModel updateModel);

    @PUT("v2/Users/{id}/Player/Sponsor/Invitations")
    Call<ResponseBody> inviteSponsor(@Path("id") String id, @Body SponsorInvite sponsorInvite);

    /**
     * Adds a list of coaches with a PUT, while deleteCoachesFromTeam removes a single
     * UserMemberUpdate rather than a list.
     */
    @PUT("v2/Organizations/Teams/{id}/Coaches")
    Call<ResponseBody> addCoachesToTeam(@Path("id") String id,@Body ArrayList<UserMemberUpdate> updateModel);

    @HTTP(method = "DELETE", path = "v2/Organizations/Teams/{id}/Coaches", hasBody = true)
    Call<ResponseBody> deleteCoachesFromTeam(@Path("id") String id, @Body UserMemberUpdate updateModel);

    /**
     * Removes team members using the same TeamMemberModel list type that addMembertoTeam POSTs.
     */
    @HTTP(method = "DELETE", path = "v2/Organizations/Teams/{id}/Members", hasBody = true)
    Call<ResponseBody> deleteMember(@Path("id") String id, @Body ArrayList<TeamMemberModel> updateModel);

    @POST("v2/Organizations/Teams/{id}/Members")
    Call<ResponseBody> addMembertoTeam(@Path("id") String id, @Body ArrayList<TeamMemberModel> updateModel);

// Products Available
    @GET("v2/Products/Available")
    Call<ProductsAvailableModel> productsAvailable(@Query("filter.featured") boolean featur);
    /**
     * One of three methods on the player Paths endpoint. kidSkillPaths and
     * playerPathYourSkillsInProgress return PathSkillsModel without filters, while paths adds
     * query filters and returns an untyped result.
     */
    @GET("v2/Users/{id}/Player/Paths")
    Call<PathSkillsModel> kidSkillPaths(@Path("id") String id);
// Coach
    @GET("v2/Users/{id}/Coach")
    Call<Coach> getCoach(@Path("id") String id);
// My Coach
    @GET("v2/Users/Me/Coach")
    Call<Coach> getMyCoach();

    /**
     * Same endpoint as updateCoachMethod below, but with a CoachProfileUpdate body instead of
     * PlayerUpdateModel.
     */
    @PUT("v2/Users/{id}/Coach/Profile")
    Call<ResponseBody> updateCoach(@Path("id") String id,@Body CoachProfileUpdate update);

    // paths
    @GET("v2/Users/{id}/Player/Paths")
    Call<Object> paths(@Path("id") String id, @QueryMap Map<String, String> map);

    /**
     * Identical request to kidSkillPaths; only the method name differs.
     */
    @GET("v2/Users/{id}/Player/Paths")
    Call<PathSkillsModel> playerPathYourSkillsInProgress(@Path("id") String id);

    // organizations
    @GET("v2/Organizations")
    Call<Object> getOrganizations(@QueryMap Map<String, String> filter);

    // Get User organizations
    @GET("v2/Users/{id}/Organizations")
    Call<FilterObject> getUserOrganizations(@Path("id") String id);
    /**
     * Same request as getUserOrganizations, left untyped instead of parsed into FilterObject.
     */
    @GET("v2/Users/{id}/Organizations")
    Call<Object> getUserParentOrganizations(@Path("id") String id);

    // Products
    @GET("v2/Products/Available")
    Call<RecommendationModel> getPlayerPRecomendationModelFeatured(@Query("Filter.ForUserHref") String forUserHref, @Query("Filter.Recommended") boolean recommended);

    /**
     * encoded = true sends keys and values exactly as given, so the caller must percent-encode
     * them; for example, a value containing a space must already contain %20.
     */
    @GET("v2/Products/Available")
    Call<RecommendationModel> getPlayerRecommendedFeatured(@QueryMap(encoded = true) Map<String, String> map);
// Generics
    @GET("v2/{requestMethod}")
    Call<ResponseBody> getRequestMethod(@Path("requestMethod") String req);

//Create Skill Path
    @FormUrlEncoded
    @POST("v2/Paths")
    Call<PathSkillsItem> createNewSkillsPath(@Field("Name") String name,
                                             @Field("Description") String desr,
                                             @Field("Quick") boolean quick,
                                             @Field("CreatedByHref") String href);
// Add Skill to Path
    @FormUrlEncoded
    @POST("v2/Paths/{pathId}/Skills")
    Call<SkillClass> createNewSkillInPath(@Path("pathId") String pathId,
                                          @Field("Name") String name,
                                          @Field("Description") String desr,
                                          @Field("AutoPublish") int autoPublish);
// update Skill
    @PUT("{href}")
    Call<ResponseBody> updateSkill(@Path("href") String href, @Body SkillUpdate body);

    /**
     * Same request as updateSkill under another name; both PUT a SkillUpdate to the caller's href.
     */
    @PUT("{href}")
    Call<ResponseBody> updateSkillPath(@Path("href") String href, @Body SkillUpdate body);
// Send for Publication and Approval
    @POST("{href}/Publication")
    Call<ResponseBody> sentSkillForPublication(@Path("href") String href);

    /**
     * Both submission calls append a fixed suffix to the skill href and POST no body: Publication
     * above, Approval here.
     */
    @POST("{href}/Approval")
    Call<ResponseBody> sentSkillForApproval(@Path("href") String href);

// Generic delete
    @DELETE("{requestMethod}")
    Call<ResponseBody> deleteRequestMethod(@Path("requestMethod") String req);

// Sponsor Add Player
    @POST("v2/Users/{id}/Sponsor/Players")
    Call<UserSimpleData> parentAddPlayerMethod(@Path("id") String id, @Body PlayerUpdateModel model);

    // Sponsor Update Player
    @PUT("v2/Users/{id}/Sponsor/Players/{playerId}")
    Call<ResponseBody> updateKidMethod(@Path("id") String id,
                                       @Path("playerId") String playerId,
                                       @Body PlayerUpdateModel model);

    // Player Update Profile
    @PUT("v2/Users/{id}/Player/Profile")
    Call<ResponseBody> updatePlayerMethod(@Path("id") String id,
                                          @Body PlayerUpdateModel model);

    // Parent Update Profile
    @PUT("v2/Users/{id}/Sponsor/Profile")
    Call<ResponseBody> updateSponsorMethod(@Path("id") String id,
                                           @Body PlayerUpdateModel model);

    // Coach Update Profile
    @PUT("v2/Users/{id}/Coach/Profile")
    Call<ResponseBody> updateCoachMethod(@Path("id") String id,
                                         @Body PlayerUpdateModel model);

    // User Sponsor Detail
    @GET("v2/Users/Me/Sponsor")
    Call<UserSponsorModel> userSponsorDetail();

    /**
     * Bodyless POST to a full or relative URL given per call, returning the raw response.
     */
    @POST
    Call<ResponseBody> postMethod(@Url String reqUrl);
    /**
     * PUT counterpart of postMethod, with the same per-call URL handling.
     */
    @PUT
    Call<ResponseBody> putMethod(@Url String reqUrl);

}
