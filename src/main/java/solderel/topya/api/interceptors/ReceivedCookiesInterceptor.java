/*
 * Saves the cookies a response sets into shared preferences, replacing any stored cookie of the
 * same name. It runs after the request has been sent and returns the response unchanged.
 */
package solderel.topya.api.interceptors;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores the cookies a response sets (name=value part) so AddCookiesInterceptor can send them.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Proceeds first, because the cookies come from the response.
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // Responses without Set-Cookie leave the stored set untouched and write nothing.
        if (!setCookies.isEmpty()) {
            // Copied into a new set, because the set getStringSet returns must not be modified.
            // Storing a fresh instance also makes the editor see a change.
            HashSet<String> cookies = new HashSet<>(context.getSharedPreferences("MYSHAREDPREF", Context.MODE_PRIVATE)
                    .getStringSet(AddCookiesInterceptor.PREF_COOKIES, new HashSet<String>()));
            for (String header : setCookies) {
                // Keeps only name=value; for example, "sid=abc; Path=/; HttpOnly" becomes
                // "sid=abc".
                String cookie = header.split(";")[0];
                // The prefix includes "=", so "sid=" matches "sid=old" but not "sidx=1".
                String name = cookie.split("=", 2)[0] + "=";
                // Removes the old value of this cookie so one name is never sent twice. With
                // {"sid=old", "lang=en"}, only "sid=old" goes before "sid=abc" is added.
                for (Iterator<String> it = cookies.iterator(); it.hasNext(); ) {
                    if (it.next().startsWith(name)) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
            // apply writes in the background; the in-memory preferences already return the new set
            // to the next request.
            context.getSharedPreferences("MYSHAREDPREF", Context.MODE_PRIVATE).edit()
                    .putStringSet(AddCookiesInterceptor.PREF_COOKIES, cookies).apply();
        }
        return response;
    }
}
