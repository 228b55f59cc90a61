package com.drarolio.android.cinelenses.integration;

import com.drarolio.android.cinelenses.model.json.ResultCamera;
import com.drarolio.android.cinelenses.model.json.ResultDealer;
import com.drarolio.android.cinelenses.model.json.ResultLens;
import com.drarolio.android.cinelenses.model.json.ResultLensShop;
import com.drarolio.android.cinelenses.model.json.ResultShop;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls to the app's server. Each date is the last sync time, "yyyy-MM-dd'T'HH:mm:ss'Z'": the
 * server answers the records changed since then. Cameras always come as the full list.
 */
public interface ICallService {

    @GET("shops")
    Call<ResultShop> getShops(@Query("date") String date);

    @GET("dealers")
    Call<ResultDealer> getDealer(@Query("date") String date);

    @GET("lens")
    Call<ResultLens> getLens(@Query("date") String date);

    @GET("lensShops")
    Call<ResultLensShop> getLensShops(@Query("date") String date);

    /**
     * Serie-dealer links in the lens-shop shape: lens_id is the serie id, shop_id the dealer id.
     */
    @GET("seriesDealers")
    Call<ResultLensShop> getSeriesDealers(@Query("date") String date);

    @GET("cameras")
    Call<ResultCamera> getCameras();
}
