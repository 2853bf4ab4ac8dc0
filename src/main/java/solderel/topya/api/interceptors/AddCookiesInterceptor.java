/*
 * Adds every stored cookie to each outgoing request as its own Cookie header, then passes the
 * request on.
 */
package solderel.topya.api.interceptors;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back every cookie that ReceivedCookiesInterceptor stored.
 */
public class AddCookiesInterceptor implements Interceptor {

    /**
     * The key is package-visible so ReceivedCookiesInterceptor writes under the same name; both
     * also use the same preferences file, "MYSHAREDPREF".
     */
    static final String PREF_COOKIES = "PREF_COOKIES";

    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // With nothing stored, the empty default set means no header is added.
        Set<String> cookies = context.getSharedPreferences("MYSHAREDPREF", Context.MODE_PRIVATE).getStringSet(PREF_COOKIES, new HashSet<String>());
        for (String cookie : cookies) {
            // addHeader appends rather than replaces, so three stored cookies give three Cookie
            // headers.
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
