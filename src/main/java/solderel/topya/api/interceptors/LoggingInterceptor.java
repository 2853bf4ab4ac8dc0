package solderel.topya.api.interceptors;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import solderel.topya.Model.Token;

/**
 * Signs each request with the given token ("Authorization: Bearer <access_token>"; none when the
 * token is null) and logs the request line and the response code.
 */
public class LoggingInterceptor implements Interceptor {

    private final Context context;
    private final Token token;

    public LoggingInterceptor(Context context, Token token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (token != null && token.access_token != null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token.access_token).build();
        }
        Log.d("RestApi", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d("RestApi", response.code() + " " + request.url());
        return response;
    }
}
