/*
 * Wraps a Retrofit service interface so callers get ready-made Call or Single objects for the
 * app's REST backend, each built on a fresh OkHttp client that carries the stored token. Nearly
 * every wrapper goes through request(), which reads the token from PreferencesManager, refreshes
 * it with a blocking call when it reports itself expired, saves the new token and builds the
 * service with it. requestAlwaysRefreshingToken() refreshes regardless of expiry and also records
 * a splash image address from the refresh response. The token grant methods build their services
 * with no token, and Vimeo lookups use a separate client with another base URL. The checkInternet
 * overloads run a task only after CheckConnection reports connectivity, otherwise showing a toast
 * or writing a log line. State shared between methods lives in PreferencesManager, reached through
 * the single Context field.
 */
package solderel.topya.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.QueryMap;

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
import solderel.topya.api.interceptors.AddCookiesInterceptor;
import solderel.topya.api.interceptors.LoggingInterceptor;
import solderel.topya.api.interceptors.ReceivedCookiesInterceptor;
import solderel.topya.data.CoachProfileUpdate;
import solderel.topya.data.CoachRegisterCreate;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.data.UserMemberUpdate;
import solderel.topya.data.UserRef;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.CheckConnection;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.ReceiptType;

public class RestApi {
    /**
     * Used as a plain Context for preferences and toasts, and cast to Activity in
     * requestAlwaysRefreshingToken and the checkInternet overloads. The checkInternet casts throw
     * ClassCastException for a non-Activity context, while the one in requestAlwaysRefreshingToken
     * is caught and only skips the splash step.
     */
    private Context activity;

    public RestApi(Context activity) {
        this.activity = activity;
    }

    /**
     * Has three outcomes. No stored token gives a token-less service, and an unexpired token is
     * used as is. An expired token is refreshed by a blocking call: on status 200 or 201 the
     * parsed token is saved and used, while any other status or a caught exception falls back to a
     * token-less service rather than the expired one.
     */
    public ApiService request() {
        Token token = PreferencesManager.getInstance(activity).getToken();
        if (null==token){
            return  requestApiService(null);
        }else if (token.isExpired(activity)) {
                try {
                    // Relaxes the calling thread's StrictMode policy so the blocking execute()
                    // below may run even on the main thread; the relaxed policy stays set on that
                    // thread after this method returns.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // The refresh request is itself sent with the expired token, because
                    // refreshToken builds its service from the token it is given.
                    Response<Object> response = refreshToken(token).execute();
                    if (response.code() == 200 || response.code() == 201) {
                        Gson gson = new Gson();
                        // The body arrives as a generic Object because refreshToken is declared
                        // Call<Object>, so it is written back to JSON and parsed as Token to reach
                        // the typed fields.
                        String jsonElement = gson.toJson(response.body());
                        token = gson.fromJson(jsonElement, Token.class);
                        Log.d("comp", "token refreshed");
                        // Saving before building the service means later request() calls see the
                        // refreshed token and do not refresh again until it expires.
                        PreferencesManager.getInstance(activity).addToken(token);
                        return requestApiService(token);
                    }

                } catch (NetworkOnMainThreadException | IOException e) {
                    e.printStackTrace();
                }
                // Reached after a non-2xx status as well as after a caught exception, so the
                // caller then gets a service without any token.
                return requestApiService(null);
        } else {
            return requestApiService(token);
        }


    }

    /**
     * Refreshes the stored token on every call whatever its expiry, and is reached from
     * getUserDetailFromSplash. With no stored token it returns a token-less service. Unlike
     * request(), a failed refresh returns a service built with the old stored token instead of
     * none.
     */
    public ApiService requestAlwaysRefreshingToken() {
        Token token = PreferencesManager.getInstance(activity).getToken();
        if (token == null) {
            return requestApiService(token);
        }
            try {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                Response<Object> response = refreshToken(token).execute();
                if (response.code() == 200 || response.code() == 201) {
                    Gson gson = new Gson();
                    String jsonElement = gson.toJson(response.body());
                    token = gson.fromJson(jsonElement, Token.class);


                    //add splash image
                    try {
                        // The Activity cast and the display size sit inside this try, so a
                        // non-Activity context or any failure while picking the image is only
                        // logged; the new token is still saved and returned below.
                        Display display = ((Activity) activity).getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int screenWidth = size.x;
                        int screenHeight = size.y;
                        JSONObject jsonObject;
                        try {
                            // Gson turns an Object-typed JSON object into a Map, so this cast
                            // normally succeeds; if the body is not a Map, the empty JSONObject
                            // leaves the key loop with nothing to do.
                            jsonObject = new JSONObject((Map<String, String>)response.body());
                        } catch (Exception e){
                            jsonObject = new JSONObject();
                        }

                        // Starting at Integer.MAX_VALUE lets the first qualifying key win the size
                        // comparison. Example, if getWeightFromString yields 720, 1080 and 1440
                        // for three splashImage keys on a screen 1000 pixels wide: 720 is skipped
                        // as narrower than the screen, 1080 is taken and becomes imageWidth, and
                        // 1440 is skipped as not smaller than 1080. Key order does not change the
                        // result except between equal widths, where the first one seen stays.
                        int imageWidth = Integer.MAX_VALUE;
                        String splashAddress = "";
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String keyValue = keys.next();
                            if (keyValue.contains("splashImage")) {
                                // pick the smallest splash image that is at least as wide as the screen
                                if (screenWidth <= MyGlobalFunctions.getWeightFromString(keyValue) && imageWidth > MyGlobalFunctions.getWeightFromString(keyValue)) {
                                    splashAddress = jsonObject.get(keyValue).toString();
                                    imageWidth = MyGlobalFunctions.getWeightFromString(keyValue);
                                }
                            }
                        }
                        // Written under the current username even when no key qualified, in which
                        // case the starting value of splashAddress is stored.
                        PreferencesManager.getInstance(activity).setSplashImage(splashAddress, PreferencesManager.getInstance(activity).getUsername());
                        Log.d("splash444", splashAddress);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Log.d("comp", "token refreshed");
                    PreferencesManager.getInstance(activity).addToken(token);
                    return requestApiService(token);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after a non-2xx status or an IOException; nothing is saved and the service
            // carries the old token.
            return requestApiService(token);


    }

    /**
     * Builds a fresh OkHttpClient and Retrofit instance on every call, so services from separate
     * calls share no connection pool. A null token gives a service whose LoggingInterceptor
     * receives null. The system property api.base.url, when set, replaces the base URL.
     */
    public ApiService requestApiService(Token token) {
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees each request before the two cookie interceptors. Read and connect
        // timeouts are 30 seconds each.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(activity, token))
                .addInterceptor(new AddCookiesInterceptor(activity))
                .addInterceptor(new ReceivedCookiesInterceptor(activity))
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.sportsapp.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .client(client)
                .build();
        return retrofit.create(ApiService.class);
    }

    private static final String VIMEO_BASE_URL = "https://player.vimeo.com/video/";
    /**
     * Uses its own base URL and only the logging interceptor. There are no cookie interceptors and
     * no explicit timeouts, so OkHttp's defaults apply. No call adapter factory is added, so only
     * methods returning Call can be used through this instance. The system property
     * vimeo.base.url, when set, replaces the base URL.
     */
    public ApiService requestVimeo() {
        // The stored token is read as is and handed to the logging interceptor; this path does no
        // expiry check and no refresh.
        Token token = PreferencesManager.getInstance(activity).getToken();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(activity, token));
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("vimeo.base.url", VIMEO_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Password grant, sent on a token-less service because no token exists yet at login. The Call
     * is returned unexecuted, and nothing here saves the resulting token.
     */
    public Call<Object> getToken(String username, String password) {
        return  requestApiService(null).Token(username, password, "password", "YOUR_CLIENT_ID");
    }

    /**
     * Client-credentials grant, also on a token-less service; its response is parsed straight to
     * Token, unlike getToken and refreshToken, which return raw Objects.
     */
    public Call<Token> clientToken() {
        return  requestApiService(null).TokenClient("client_credentials","YOUR_CLIENT_ID");
    }

    /**
     * Requires a non-null token, since its refresh_token field is read directly; request() and
     * requestAlwaysRefreshingToken() only call it after their null checks.
     */
    public Call<Object> refreshToken(Token token) {
        return  requestApiService(token).refreshToken("refresh_token", token.refresh_token, "YOUR_CLIENT_ID");
    }

    /**
     * Goes through request(), so an expired token is refreshed when the Call is created, not when
     * it is later executed.
     */
    public Call<User> getUserDetail(){
        return request().userDetail();
    }

    /**
     * Uses the always-refresh path, so this call also updates the stored splash image address as a
     * side effect.
     */
    public Call<User> getUserDetailFromSplash(){
        return requestAlwaysRefreshingToken().userDetail();
    }

    public Call<UserSponsorModel> getUserSponsorDetail(){
        return request().userSponsorDetail();
    }

    public Call<HighLightsSkills> getPlayerHighLights(String kidid){
        return request().playerHighLightsSkils(kidid);
    }

    public Call<HighLightsSkills> playerHighLightsSkilsAndChalenges(String kidid){
        return request().playerHighLightsSkilsAndChalenges(kidid);
    }

    /**
     * The URL is passed to the service unchanged; the Single variant below executes synchronously
     * on subscribe because of the adapter chosen in requestApiService.
     */
    public Call<Object> getNextHref(String nextUrl){
        return request().nextHref(nextUrl);
    }
    public Single<Object> getNextHrefSingle(String nextUrl){
        return request().nextHrefSingle(nextUrl);
    }

    public Call<ProductsModel> getLatestPurchase(){
        return request().latestPurchase();
    }

    /**
     * Both branches pass the same flag, which only decides the service method: true goes to
     * productsAvailableFeatured, false to productsAvailable.
     */
    public Call<ProductsAvailableModel> getproductsAvailable(boolean featured){
        if (featured){
            return request().productsAvailableFeatured(featured);
        }else {
            return request().productsAvailable(featured);
        }
    }

    /**
     * This String overload sends the filter text through the featured service method in every
     * case.
     */
    public Call<ProductsAvailableModel> getproductsAvailable(String featuredFilter){
        return request().productsAvailableFeatured(featuredFilter);
    }

    public Call<PlayerHighlightsChallenge> getPlayerHighLightChallenges(String kidid){
        return request().playerHighLightsChallenges(kidid);
    }

    /**
     * Runs the task on the calling thread only when CheckConnection reports a connection. The task
     * is also handed to CheckConnection and a dialog is requested; nothing is shown here on
     * failure.
     */
    public void checkInternet(Runnable runnable){
        if (CheckConnection.CheckInternetConnectivity((Activity) activity, true, runnable))
            runnable.run();
    }

    /**
     * On failure this overload always shows its fixed toast, whatever showDialog is.
     */
    public void checkInternet(Runnable runnable, boolean showDialog){
        if (CheckConnection.CheckInternetConnectivity((Activity) activity, showDialog, runnable)) {
            runnable.run();
        } else {
            Toast.makeText(activity, "Connection failed, please check your connection settings", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Here showDialog also picks the failure feedback: true shows the caller's message as a toast,
     * false only logs it. Appending an empty string makes a null message log as the text null.
     */
    public void checkInternet(Runnable runnable, boolean showDialog, String connectionFailed){
        if (CheckConnection.CheckInternetConnectivity((Activity) activity, showDialog, runnable))
            runnable.run();
        else {
            if (showDialog) {
                Toast.makeText(activity, connectionFailed, Toast.LENGTH_SHORT).show();
            }
            else
                Log.d("Connection failed", connectionFailed + "");
        }

    }



    public Call<FansOfModel> getFansOf() {
        return request().fansOf();
    }

    public Call<FansOfModel> getMyFans(){
        return request().myFans();
    }

    /**
     * The options map is passed through unchanged; this wrapper adds no query values of its own.
     */
    public Call<PlayerFansSearch> getSearchedFans(@QueryMap Map<String, String> options) {
        return request().searchFans(options);
    }

    public Call<PathSkillsModel> getPlayerPathYourSkillsInProgress(String id){
        return request().playerPathYourSkillsInProgress(id);
    }

    public Call<Object> getPaths(String id, @QueryMap Map<String, String> options) {
        return request().paths(id, options);
    }


    /**
     * Always asks for featured recommendations by passing true alongside the kid id.
     */
    public Call<RecommendationModel> getPlayerPRecomendationModelFeatured(String kid_id){
        return request().getPlayerPRecomendationModelFeatured(kid_id, true);
    }

    public Call<RecommendationModel> getPlayerRecommendedFeatured(@QueryMap Map<String, String> options) {
        return request().getPlayerRecommendedFeatured(options);
    }

    public Call<ContestSkillModel> getPlayerVoteTopSkill() {
        return request().playerVoteTopSkill();
    }

    public Call<FreeStyleJoinModel> getFreeStyleJoinObject() {
        return request().playerFreestyleJoin();
    }

    /**
     * A contestId of 0 requests the unfiltered list of the player's teams. Any other value, say
     * 42, calls playerFreestyleMyTeam with the literal ReadyToCompete and 42.
     */
    public Call<FreeStyleMyTeamModel> getFreeStyleMyTeamObject(int contestId){
        if (contestId==0) {
            return request().playerFreestyleMyTeams();
        } else {
            return request().playerFreestyleMyTeam("ReadyToCompete", contestId);
        }
    }

    //API call to get all the teams for a coach
    public Call<FreeStyleMyTeamModel> getCoachMyTeams(String coachid){return request().coachMyTeams(coachid);}

    public Call<ChallengeModel> getFreeStyleMyFreestyleObject(String teamId){
        return request().playerFreestyleMyFreestyle(teamId);
    }
    public Call<ChallengeModel> getFreeStyleMyFreestyleObjectForParent(String parentId, String teamId){
        return request().parentFreestyleMyFreestyle(parentId, teamId);
    }

    public Call<FansOfModel> getFansOfUser(String userid) {
        return request().playerFansOfUser(userid);
    }

    public Call<FreeStyleJoinModel> getChallengesOfUser(String userid, String query) {
        return request().playerChallengesOfUser(userid, query);
    }

    public Call<CoachModel> getplayerCoachModel(){
        return request().playerCoachModel();
    }
    public Call<HomeBannerModel> getHomeBannerModel(){
        return request().homeBannerModel();
    }

    public Call<WhatsNextData> getWhatsNext() {
        return request().getWhatsNext();
    }
    public Call<VoteChallengesModel> getVoteChallengeModel(String contestId){
        return request().playerVoteChallengeModel(contestId);
    }

    /**
     * The target id is read from model.userId, so the model must be non-null and carry the user's
     * id; the sponsor and coach update wrappers below follow the same rule.
     */
    public Call<ResponseBody> getUpdatePlayerMethod(PlayerUpdateModel model) {
        return request().updatePlayerMethod(model.userId, model);
    }

    public Call<ResponseBody> updateTeamName(String teamId, String teamName) {
        return request().updateTeamName(teamId, teamName);
    }

    public Call<ResponseBody> getUpdateSponsorMethod(PlayerUpdateModel model) {
        return request().updateSponsorMethod(model.userId, model);
    }

    public Call<ResponseBody> getUpdateKidMethod(String kidID, String id, PlayerUpdateModel model) {
        return request().updateKidMethod(kidID, id, model);
    }

    public Call<ResponseBody> getUpdateCoachMethod(PlayerUpdateModel model) {
        return request().updateCoachMethod(model.userId, model);
    }

    public Call<UserSimpleData> parentAddPlayer(String parentUserId, PlayerUpdateModel model) {
        return request().parentAddPlayerMethod(parentUserId, model);
    }

    public Call<ResponseBody> inviteSponsor(String playerId, SponsorInvite model){
        return request().inviteSponsor(playerId, model);
    }
    public Call<ResponseBody> invitePlayer(String playerId, PlayerUpdateModel model){
        return request().invitePlayer(playerId, model);
    }

    /**
     * The content type is fixed to image/jpeg whatever the body holds. If contentLength() throws,
     * the request is built again through request() with a length of 0 instead of failing.
     */
    public Call<ResponseBody> uploadFile(String name, RequestBody requestBody) {
        try {
            return request().uploadImage("image/jpeg", requestBody.contentLength(), name, requestBody);
        } catch (Exception e) {
            return request().uploadImage("image/jpeg", 0, name, requestBody);
        }
    }
    public Call<NotificationModel> getUnreadNotifications(){
        return request().getUnreadNotifications();
    }
    public Call<ResponseBody> readNotification(String id) {
        return request().readNotification(id);
    }

    public Call<Object> callPutMethod(String url){
        return request().callPutMethod(url);
    }

    /**
     * Like the other wrappers it goes through request(), so an expired token is refreshed even
     * when the call is only a logout.
     */
    public Call<ResponseBody> logOutSuccess() {
        return request().logOut();
    }

    public Call<TopyaModel> getCountries(){
        return request().countries();
    }

    public Call<TopyaModel> getOrganization(String id){
        return request().organization(id);
    }
    public Call<TopyaModel> getOrganizationCoach(String id){
        return request().organizationCoach(id);
    }

    public Call<CoachesToInviteModel> coachesToInviteModelCall(String query, String queryValue) {
        return request().getChoacesForInvite(query, queryValue);
    }

    public Call<ResponseBody> registerPlayer(RegisterUserModel model){
        return request().registerPlayer(model);
    }

    public Call<ResponseBody> registerParent(RegisterUserModel model){
        return request().registerParent(model);
    }

    public Call<ResponseBody> registerCoach(RegisterUserModel model){
        return request().registerCoach(model);
    }

    public Call<User> getUserInfo(String playerId){
        return request().userInfo(playerId);
    }
    public Call<User> getSimpleUserInfo(String playerId){
        return request().simpleUserInfo(playerId);
    }

    public Call<ResponseBody> removeFan(String playerId){
        return request().removeFan(playerId);
    }
    /**
     * This and the other URL-taking wrappers (callPutMethod, getRequestMethod, postMethod,
     * deleteRequestMethod, putMethod, deleteMethod) pass the string unchanged, so the caller
     * supplies the whole target.
     */
    public Call<ResponseBody> postRequestMethod(String url){
        return request().postRequestMethod(url);
    }
    public Call<ResponseBody> getRequestMethod(String url){
        return request().getRequestMethod(url);
    }
    public Call<ResponseBody> postMethod(String url){
        return request().postMethod(url);
    }
    public Call<ResponseBody> deleteRequestMethod(String url){
        return request().deleteRequestMethod(url);
    }

    public Call<ResponseBody> joinChallenge(String id, String teamMemId) {
        return request().joinChallenge(id, teamMemId);
    }

    public Call<Object> resetPassword(String password, String code) {
        return request().resetPassword(password, code);
    }

    public Call<ResponseBody> doneChallenge(String id) {
        return request().doneChallenge(id);
    }

    public Call<ChallengeClass> getChallengewithId(String id) {
        return request().getChallengewithId(id);
    }

    public Call<InviteCodeModel> getInfoFromCode(String code) {
        return request().getInfoFromCode(code);
    }

    public Call<InviteCodeModel> saveInvitation(String code, String playerId) {
        return request().saveInvitation(code, playerId);
    }

    public Call<ResponseBody> putMethod(String url) {
        return request().putMethod(url);
    }

    public Call<ResponseBody> s3IndicateStartUpload(String id, FilenameModel fileName) {
        return request().s3IndicateStartUpload(id, fileName);
    }

    public Call<ResponseBody> deleteMethod(String url){
        return request().deleteMethod(url);
    }

    public Call<ResponseBody> addFan(String id) {
        return request().addFan(id);
    }

    public Call<FreeStyleMyTeamItems> playerFreestyleCreateTeam(String userid) {
        return request().playerFreestyleCreateTeam(userid);
    }

    public Call<ResponseBody> playerFreestyleCreateTeamLogo(String teamId, RequestBody requestBody) {
        return request().playerFreestyleCreateTeamLogo(teamId, requestBody);
    }

    public Call<FreeStyleMyTeamItems> createteamForCoachOrAdmin(FreeStyleMyTeamItems team) {
        return request().createteamForCoachOrAdmin(team);
    }

    /**
     * The member list is handed over as given; no copying, filtering or de-duplication happens
     * here, and the same holds for addMembertoTeam and deleteMember.
     */
    public Call<ResponseBody> playerFreestyleCreateTeamMember(String teamId, ArrayList<UserMemberUpdate> teamMemberUpdates) {
        return request().playerFreestyleCreateTeamMember(teamId,teamMemberUpdates);
    }

    public Call<ResponseBody> addMembertoTeam(String teamId, ArrayList<TeamMemberModel> teamMemberUpdates) {
        return request().addMembertoTeam(teamId,teamMemberUpdates);
    }

    public Call<UserItemsModel> searchTeamMember(String club, String search){
        return request().searchTeamMember(club, search);
    }

    public Call<ResponseBody> deleteMember(String teamId, ArrayList<TeamMemberModel> teamMemberUpdates) {
       return request().deleteMember(teamId,teamMemberUpdates);
    }

    public Call<ResponseBody> highFive(String teamId, String challengeId) {
        return request().highFive(teamId, challengeId);
    }

    public Call<ResponseBody> viewVideo(String teamId, String challengeId) {
        return request().viewVideo(teamId, challengeId);
    }

    public Call<ResponseBody> setViewableToFans(String playerId, String challengeId, boolean isViewable) {
        return request().isViewableToFans(playerId, challengeId, isViewable);
    }

    public Call<ChallengeCreateModel> playerFreestyleCreate(String name, String description, String homeTeamHref) {
        return request().playerFreestyleCreate(name, description, homeTeamHref);
    }

    public Call<PathSkillsItem> createNewSkillsPath(String name, String description, boolean quick, String createdByHref) {
        return request().createNewSkillsPath(name, description, quick, createdByHref);
    }
    public Call<SkillClass> createNewSkillInPath(String pathId, String name, String description, int autoPublish) {
        return request().createNewSkillInPath(pathId, name, description, autoPublish);
    }

    public Call<ResponseBody> forgotPassword(String email) {
        return request().forgotPassword(email);
    }

    /**
     * Unlike uploadFile, the content type comes from the body. An IOException from contentLength()
     * is logged and replaced by a length of 0.
     */
    public Call<UploadStatusModel> uploadVideo(String size, RequestBody body){
        try {
            return request().uploadVideo(body.contentType(), body.contentLength(), size, body);
        } catch (IOException e) {
            e.printStackTrace();
            return request().uploadVideo(body.contentType(), 0, size, body);
        }
    }

    /**
     * contentLength() is called once for the log line and again for the request, each with its own
     * IOException fallback; the second fallback sends a length of 0. The Content-Range value is
     * passed through as given.
     */
    public Call<UploadStatusModel> resumeUploadVideo(String size, String content_range, RequestBody body){
        try {
            Log.d("resumeUploadVideo ", "Content-Range header is " + content_range + "..." + body.contentLength());
        } catch (IOException e) {
            Log.d("resumeUploadVideo ", "Content-Range header is " + content_range + "...");
            e.printStackTrace();
        }
        try {
            return request().resumeUploadVideo(body.contentType(), body.contentLength(), content_range, size, body);
        } catch (IOException e) {
            e.printStackTrace();
            return request().resumeUploadVideo(body.contentType(), 0, content_range, size, body);
        }
    }

    public Call<UploadStatusModel> uploadVideoStatus(String size){
        return request().uploadVideoStatus(size);
    }

    public Call<PathSkillsModel> getKidSkillPaths(String id) {
        return request().kidSkillPaths(id);
    }

    public Call<Coach> getCoach(String offLineCoachId) {
        return request().getCoach(offLineCoachId);
    }
    /**
     * The only wrapper using requestVimeo(), so this request goes to the Vimeo base URL without
     * cookie interceptors and without a token refresh.
     */
    public Call<VimeoModel> getVimeoModel(String id) {
        return requestVimeo().getVimeoTopya(id);
    }
    public Call<Coach> getMyCoach() {
        return request().getMyCoach();
    }

    public Call<TutorialVideoModel> getTutorialVideos() {
        return request().getTutorialVideos();
    }

    public Call<ResponseBody> updateCoach(String coachId, CoachProfileUpdate model) {
        return request().updateCoach(coachId, model);
    }

    /**
     * Overload of registerCoach taking CoachRegisterCreate; it calls a different service method
     * from the RegisterUserModel version and returns a UserRef instead of a raw body.
     */
    public Call<UserRef> registerCoach(CoachRegisterCreate model) {
        return request().registerCoach(model);
    }

    public Call<ResponseBody>  deleteCoachesFromTeam(String teamId, UserMemberUpdate deleteCoach) {
        return request().deleteCoachesFromTeam(teamId, deleteCoach);
    }

    public Call<ResponseBody> addCoachToTeam(String teamId, ArrayList<UserMemberUpdate> members){
        return request().addCoachesToTeam(teamId, members);
    }

    /**
     * As with every wrapper here, request() runs when the Call is created, so a token refresh can
     * block this method even though the contest request is only sent when the Call is executed.
     */
    public Call<ResponseBody> createContest(String teamId, TeamContestUpdate update){
        return request().createContest(teamId, update);
    }

    public Call<ResponseBody> updateContest(String teamId, String contestId, TeamContestUpdate update){
        return request().updateContest(teamId, contestId, update);
    }

    public Call<ContestData> listContests(String teamId){
        return request().listContests(teamId);
    }

    public Call<ResponseBody> updateSkillInfo(String skillId, SkillUpdate update) {
        return request().updateSkill(skillId, update);
    }

    public Call<ResponseBody> updateSkillPathInfo(String pathId, SkillUpdate update) {
        return request().updateSkillPath(pathId, update);
    }

    public Call<FreeStyleMyTeamItems> getCoachesTeam(String teamId) {
        return request().coachGetTeam(teamId);
    }

    public Call<ResponseBody> updateCoachesTeam(String teamId, FreeStyleMyTeamItems team) {
        return request().coachUpdateTeam(teamId, team);
    }

    public Call<FreeStyleMyTeamModel> getPathTeams(String productId, String coachHref) {
        return request().coachGetPathTeams(productId, coachHref);
    }

    public Call<FreeStyleMyTeamModel> getPathAssignTeams(String pathId, String coachHref) {
        return request().getAssignPathTeams(pathId, coachHref);
    }

    public Call<ResponseBody> getTeamAges() {
        return request().getTeamAges();
    }

    public Call<FreeStyleMyTeamModel> updatePathTeams(String pathId, ArrayList<FreeStyleMyTeamItems> teams) {
        return request().coachUpdatePathTeams(pathId, teams);
    }

    public Call<ResponseBody> assignProductDelete(String teamId, ArrayList<OrganizedTeamAssociationUpdate> products) {
        return request().assignProductDelete(teamId, products);
    }

    /**
     * The receipt type and purchase ids are handed through unchanged; this wrapper does no
     * checking of the purchase data.
     */
    public Call<ResponseBody> purchaseOrder(String userId, String productId, ReceiptType receiptType, String prId) {
        return request().purchaseOrder(userId, productId, receiptType, prId);
    }

    public Call<ResponseBody> playerStatusChange(String playerId, String status) {
        return request().playerStatus(playerId, status);
    }

    public Call<ResponseBody> sentSkillApproval(String skillId) {
        return request().sentSkillForApproval(skillId);
    }

    public Call<ResponseBody> publishSkill(String skillId) {
        return request().sentSkillForPublication(skillId);
    }

    public Call<ProductsAvailableModel> getProductsRelated(String productId){
        return request().getProductsRelated(productId);
    }
    public Call<RecommendationModel> getOrders(String userId){
        return request().getOrders(userId);
    }

    public Call<ResponseBody> postProduct(String userId, ReceiptData receiptData) {
        return request().postProduct(userId, receiptData);
    }

    public Call<ResponseBody> recommendProduct(String teamId, ArrayList<ProductRecommendationUpdate> products) {
        return request().recommendProduct(teamId, products);
    }

    public Call<ResponseBody> recommendProductDelete(String teamId, ArrayList<ProductRecommendationUpdate> products) {
        return request().recommendProductDelete(teamId, products);
    }

    public Call<ResponseBody> addSettingsForWizard(String id, SettingsModel settingsModel) {
        return request().addSettingsForWizard(id, settingsModel);
    }

    public Call<UserExistModel> checkIfUsernameExist(String username) {
        return request().checkIfUsernameExist(username);
    }

    public Call<SettingsViewModel> getCurrentSettings() {
        return request().getCurrentSettings();
    }

    public Call<FilterObject> getUserOrganizations(String userId) {
        return request().getUserOrganizations(userId);
    }

    public Call<Object> getUserParentOrganizations(String userId) {
        return request().getUserParentOrganizations(userId);
    }

    /**
     * The options map is passed through as given, with no defaults added.
     */
    public Call<PlayerLeaderBoardItem> getLeaderBoardFilter(@QueryMap Map<String, String> options){
        return request().getLeaderBoardFilter(options);
    }


    public Call<PathSkillsModel> coachGetTeamPaths(String teamId) {
        return request().coachGetTeamPaths(teamId);
    }

    public Call<Object> getOrganizations(@QueryMap Map<String, String> options) {
        return request().getOrganizations(options);
    }

    /**
     * The AgeCheck object goes to the service unchanged, and the reply is parsed as AgeCheckView.
     */
    public Call<AgeCheckView> checkAgeOfDigitalConsent(@Body AgeCheck ageCheck) {
        return request().checkAgeOfDigitalConsent(ageCheck);
    }
}
