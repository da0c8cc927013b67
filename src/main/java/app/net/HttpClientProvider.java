/*
 * Lazily builds one OkHttp client and one Retrofit instance on top of it, and shares both with
 * every caller through getInstance. getRetrofit creates the client through getClient on its first
 * call. The Context passed on that call therefore decides where cookies persist, and later
 * contexts are ignored. The client keeps cookies in a jar backed by SharedPreferences, logs full
 * requests and responses, does not follow redirects and has no overall call timeout. Retrofit uses
 * the scalars converter, so response bodies arrive as plain Strings.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpClientProvider {

    private static HttpClientProvider instance = null;
    private OkHttpClient client;
    private Retrofit retrofit = null;
    protected HttpClientProvider() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * cached client and Retrofit are shared across the app.
     */
    public static HttpClientProvider getInstance(){
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public OkHttpClient getClient(Context context) {
        if (client == null) {
            // PersistentCookieJar caches cookies in memory through SetCookieCache and writes
            // persistent ones to SharedPreferences, so they outlast a process restart.
            ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
            // The same jar goes to cookieInterceptor, so it sees the cookies the client stores.
            cookieInterceptor.setCookieJar(cookieJar);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

            // BODY logs headers and full bodies, including the email and feedback fields that
            // FeedbackSender posts.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // With redirects off, a 3xx response reaches the caller as it is instead of being
            // followed. A callTimeout of 0 sets no limit on the whole call. Interceptors run in
            // the order they are added, so logging runs before passInterceptor.
            client = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .cookieJar(cookieJar)
                    .callTimeout(0L, TimeUnit.NANOSECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(passInterceptor)
                    .build();
        }
        return client;
    }

    CookieInterceptor cookieInterceptor = new CookieInterceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // The jar is null until getClient sets it, and this check skips the cookie lookup in
            // that case.
            if (cookieJar != null) {
                cookieJar.loadForRequest(request.url());
            }
            // request rewriting is switched off
            if (false) {
                return chain.proceed(request.newBuilder().header("Name", (String) null).method(request.method(), request.body()).build());
            } else {
                return chain.proceed(chain.request());
            }
        }
    };

    /**
     * Forwards each request unchanged.
     */
    Interceptor passInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    };

    public Retrofit getRetrofit(Context context){
        Log.d("Status", "getClient()");
        // Only the first call builds Retrofit, using the fixed base address and the client from
        // getClient.
        if(retrofit == null) {
            client = getClient(context);
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://docs.google.com/")
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Subclasses read the protected jar, which stays null until setCookieJar is called.
     */
    public abstract static class CookieInterceptor implements Interceptor {
        protected ClearableCookieJar cookieJar;
        public void setCookieJar(ClearableCookieJar cookieJar) {
            this.cookieJar = cookieJar;
        }
    }

}
