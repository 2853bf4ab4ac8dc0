/*
 * Stores the signed-in user, token, lookup lists and per-user settings in one private
 * SharedPreferences file called "MYSHAREDPREF", using Gson to turn model objects into JSON strings
 * and back. Callers get the shared instance through getInstance, and every write is queued with
 * apply. Several keys are built from the stored username, so setUsername must run before
 * getDeepLink, hasDeepLink, removeDeepLink or getFailedVideos can find per-user entries. Getters
 * for JSON values return null when the key is absent, because the empty default makes Gson return
 * null.
 */
package solderel.topya.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.Token;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.VideoUploadStatusModel;
import solderel.topya.Model.user.User;
import solderel.topya.utils.MyGlobalFunctions;

public class PreferencesManager {

    private Context context;
    private SharedPreferences mPrefs;

    private static PreferencesManager instance;

    /**
     * The context passed on the first call is kept for the process lifetime, and later calls
     * ignore their argument. No synchronization guards the null check.
     */
    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    /**
     * Puts "United States" and "United Kingdom" (any letter case) ahead of every other name, then
     * orders the rest with case-sensitive String.compareTo. For example, France against United
     * States returns 1, so United States sorts first. United Kingdom against United States falls
     * through to compareTo and comes first, since K sorts before S.
     */
    public static Comparator<GeneralData> getUKAndUSAForward = new Comparator<GeneralData>() {

        public int compare(GeneralData o1, GeneralData o2) {
// ascending order


            String n1 = o1.name;
            String n2 = o2.name;

            if ((n1.equalsIgnoreCase("United States") || n1.equalsIgnoreCase("United Kingdom"))
                    && !(n2.equalsIgnoreCase("United States") || n2.equalsIgnoreCase("United Kingdom"))) {
                return -1;
            } else {
                if ((n2.equalsIgnoreCase("United States") || n2.equalsIgnoreCase("United Kingdom"))
                        && !(n1.equalsIgnoreCase("United States") || n1.equalsIgnoreCase("United Kingdom"))) {
                    return 1;
                } else {
                    // This branch covers two cases: both names are priority countries, or neither
                    // is.
                    return n1.compareTo(n2);
                }
            }


        }

    };

    public PreferencesManager(Context context) {
        this.context = context;
        this.mPrefs = context.getSharedPreferences("MYSHAREDPREF", Context.MODE_PRIVATE);
    }

    public void addUser(User user) {
        String res = new Gson().toJson(user);
        // A null user is written as the JSON string "null", so hasUser still reports true
        // afterwards.
        mPrefs.edit().putString("user", res).apply();
        if (user != null) {
            // The analytics identify calls run only for a real user, after the JSON has been
            // queued for saving.
            MyGlobalFunctions.heapIdentify(user);
            MyGlobalFunctions.appBoyIdentify(context, user);
        }
    }

    public User getUser() {
        return new Gson().fromJson(mPrefs.getString("user", ""), User.class);
    }

    public void addSavedUsers(UserListModel userListModel) {
        String res = new Gson().toJson(userListModel);
        mPrefs.edit().putString("savedUsers", res).apply();
    }

    public UserListModel getSavedUsers() {
        return new Gson().fromJson(mPrefs.getString("savedUsers", ""), UserListModel.class);
    }

    public boolean hasUser() {
        return mPrefs.contains("user");
    }

    /**
     * Logs the preferences object, the number of stored entries and each key, for debugging.
     */
    public void listPrefs() {
        Map<String, ?> prefsMap = mPrefs.getAll();
        Log.d("prefs LISTING", mPrefs + " " + prefsMap.size());
        // only keys are logged, values may hold the password or the token
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            Log.d("prefs", entry.getKey());
        }
    }


    public void removeUser() {
        // Each removal is a separate edit and apply. The token and every username-scoped key are
        // left in place.
        mPrefs.edit().remove("user").apply();
        mPrefs.edit().remove("username").apply();
        mPrefs.edit().remove("userPassword").apply();
    }

    public void addToken(Token token) {
        String res = new Gson().toJson(token);
        mPrefs.edit().putString("token", res).apply();
    }

    public void addCountries(TopyaModel countries) {
        String res = new Gson().toJson(countries);
        mPrefs.edit().putString("countries", res).apply();
    }

    public boolean hasCountries() {
        return mPrefs.contains("countries");
    }


    public TopyaModel getCountries() {
        // If the item list is present, it is sorted in place on each read, so callers always see
        // United States and United Kingdom first.
        TopyaModel countries = new Gson().fromJson(mPrefs.getString("countries", ""), TopyaModel.class);
        if (countries != null && countries.getItems() != null) {
            try {
                Collections.sort(countries.getItems(), getUKAndUSAForward);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return countries;
    }


    public void addAges(String[] ages) {
        String res = new Gson().toJson(ages);
        mPrefs.edit().putString("ages", res).apply();
    }

    public String[] getAges() {
        return new Gson().fromJson(mPrefs.getString("ages", ""), String[].class);
    }

    public boolean hasToken() {
        return mPrefs.contains("token");
    }

    public Token getToken() {
        return new Gson().fromJson(mPrefs.getString("token", ""), Token.class);
    }

    public void removeToken() {
        mPrefs.edit().remove("token").apply();
    }

    public void setUsername(String username) {
        mPrefs.edit().putString("username", username).apply();
    }

    public String getUsername() {
        return mPrefs.getString("username", "");
    }

    /**
     * The key is the lowercased userID followed by "deepLink". getDeepLink only finds it when the
     * userID matches the stored username, ignoring case.
     */
    public void setDeepLink(String userID, String link) {
        mPrefs.edit().putString(userID.toLowerCase() + "deepLink", link).apply();
    }

    public String getDeepLink() {
        // The lookup tries the link stored for the current username first. An empty or absent
        // value falls through to the shared fallback key.
        String deepLink = mPrefs.getString(getUsername().toLowerCase()+"deepLink", "");
        if(deepLink!=null && !deepLink.isEmpty() && !deepLink.equalsIgnoreCase("")){
            return deepLink;
        }
        return mPrefs.getString("null"+"userdeepLink", "");
    }

    public boolean hasDeepLink() {
       // Reports whether either the username key or the fallback key exists. The inner check
       // repeats the outer one, so it returns true whenever has is true.
       boolean has = mPrefs.contains(getUsername().toLowerCase()+"deepLink");
       if(has){
           return mPrefs.contains(getUsername().toLowerCase()+"deepLink");
       }
       return mPrefs.contains("null"+"userdeepLink");
    }

    public void removeDeepLink() {
        // Only one key is removed per call, the username key when it exists. The fallback key is
        // removed only once no username entry remains.
        if(mPrefs.contains(getUsername().toLowerCase()+"deepLink")) {
            mPrefs.edit().remove(getUsername().toLowerCase() + "deepLink").apply();
        }else{
            mPrefs.edit().remove("null"+"userdeepLink").apply();
        }
    }

    public String getName() {
        // Each getUser call parses the stored JSON again, so this method parses it twice. The
        // result is an empty string when no user is stored.
        return getUser() != null ? getUser().getFirstName() : "";
    }

    public String getUserId() {
        // No null check is made, so this needs a stored user.
        return getUser().getUserId();
    }

    public void setUserPassword(String password) {
        mPrefs.edit().putString("userPassword", password).apply();
    }

    public String getUserPassword() {
        return mPrefs.getString("userPassword", "");
    }

    public void putUserInviteCode(String inviteCode) {
        mPrefs.edit().putString("userInviteCode", inviteCode).apply();
    }

    public String getUserInviteCode() {
        return mPrefs.getString("userInviteCode", "");
    }

    public void removeUserInviteCode() {
        mPrefs.edit().remove("userInviteCode").apply();
    }

    public void setUserRole(String userRole) {
        mPrefs.edit().putString("userRole", userRole).apply();
    }

    public String getUserRole() {
        // With no stored role, the default is "Player".
        return mPrefs.getString("userRole", "Player");
    }

    public void setSplashImage(String image, String username) {
        // The key is "splashImage" plus the username exactly as passed, with no change of case.
        mPrefs.edit().putString("splashImage" + username, image).apply();
    }

    public String getSplashImage(String username) {
        return mPrefs.getString("splashImage" + username, "");
    }

    public void setIfUserUsedInviteCode(boolean answer) {
        mPrefs.edit().putBoolean("invitecode", answer).apply();
    }

    public boolean getIfUserUsedInviteCode() {
        return mPrefs.getBoolean("invitecode", false);
    }


    public void shouldRememberPassword(boolean shouldRemember) {
        mPrefs.edit().putBoolean("shouldRememberPassword", shouldRemember).apply();
    }

    public boolean shouldRememberPassword() {
        // Remembering the password is on by default until a value is saved.
        return mPrefs.getBoolean("shouldRememberPassword", true);
    }


    public void setLeaderboardFilterForPlayer(String userID, FilterItem filterItem) {
    String res = new Gson().toJson(filterItem);
        // Player and coach filters use different key prefixes, so the same userID can hold one of
        // each.
        mPrefs.edit().putString("leaderboardFilter" + userID, res).apply();
}

    public FilterItem getSelectedFilterForPlayer(String userID) {
        return new Gson().fromJson(mPrefs.getString("leaderboardFilter" + userID, ""), FilterItem.class);
    }

    public boolean hasSelectedFilterForPlayer(String userID) {
        return mPrefs.contains("leaderboardFilter" + userID);
    }

    public void setLeaderboardFilterForCoach(String userID, FilterItem filterItem) {
            String res = new Gson().toJson(filterItem);
            mPrefs.edit().putString("leaderboardFilterCoach" + userID, res).apply();
    }

    public FilterItem getSelectedFilterForCoach(String userID) {
        return new Gson().fromJson(mPrefs.getString("leaderboardFilterCoach" + userID, ""), FilterItem.class);
    }

    public boolean hasSelectedFilterForCoach(String userID) {
        return mPrefs.contains("leaderboardFilterCoach" + userID);
    }

    public void setFailedVideos(String userID, VideoUploadStatusModel statusModel) {
        String res = new Gson().toJson(statusModel);
        // The key uses the userID as given. getFailedVideos reads with the stored username
        // unchanged, so both must be the same string, case included.
        mPrefs.edit().putString("failedVideos" + userID, res).apply();
    }

    public VideoUploadStatusModel getFailedVideos() {
        return new Gson().fromJson(mPrefs.getString("failedVideos" + getUsername(), ""), VideoUploadStatusModel.class);
    }

}
