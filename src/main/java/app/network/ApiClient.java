/*
 * Builds the app's shared Retrofit service. An eagerly created singleton makes an OkHttp client,
 * and falls back to a plain client with a 10-second connect timeout if building it fails. It then
 * binds MoneyApi with Gson conversion and RxJava 2 Observables. Callers reach the service through
 * getInstance().getApi().
 */
package app.network;

import app.date.Logger;

import java.util.concurrent.TimeUnit;


import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Created when the class loads, so initApi has already run before any caller can read
     * mMoneyApi.
     */
    public static ApiClient sInstance = new ApiClient();
    public MoneyApi mMoneyApi;

    public ApiClient() {
        initApi();
    }

    public static ApiClient getInstance() {
        return sInstance;
    }

    public MoneyApi getApi() {
        return mMoneyApi;
    }

    public void initApi() {
        OkHttpClient client = createHttpClient();
        // createHttpClient returns null only when building threw, and this fallback keeps the
        // service usable in that case.
        if (client == null) {
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://www.ledger.example");
        builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client);
        mMoneyApi = builder.build().create(MoneyApi.class);
    }

    public static OkHttpClient createHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Level NONE means the interceptor logs neither requests nor responses.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(logging);

            return builder.build();
        } catch (Exception e) {
            Logger.logWarning("Exception : " + e.getMessage());
        }

        return null;
    }
}
