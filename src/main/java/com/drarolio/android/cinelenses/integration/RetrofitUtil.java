package com.drarolio.android.cinelenses.integration;

import android.content.Context;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.util.PersistenCookieStore;

import java.net.CookieManager;
import java.net.CookiePolicy;

import okhttp3.OkHttpClient;
import okhttp3.internal.JavaNetCookieJar;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the server client. The server address is the string resource url_server; the cookies
 * the server sets are kept in the app's preferences, so a session survives restarts.
 */
public class RetrofitUtil {

    public static ICallService getInstanceCallService(Context context){
        CookieManager cookieManager = new CookieManager(new PersistenCookieStore(context), CookiePolicy.ACCEPT_ALL);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_server))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ICallService.class);
    }
}
