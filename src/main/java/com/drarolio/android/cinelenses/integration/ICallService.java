package com.drarolio.android.cinelenses.integration;

import com.drarolio.android.cinelenses.model.json.DetailFilm;
import com.drarolio.android.cinelenses.model.json.Email;
import com.drarolio.android.cinelenses.model.json.Forum;
import com.drarolio.android.cinelenses.model.json.Imdb;
import com.drarolio.android.cinelenses.model.json.LensFilm;
import com.drarolio.android.cinelenses.model.json.Login;
import com.drarolio.android.cinelenses.model.json.LoginResult;
import com.drarolio.android.cinelenses.model.json.Message;
import com.drarolio.android.cinelenses.model.json.MessageForum;
import com.drarolio.android.cinelenses.model.json.Register;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.model.json.ResultCamera;
import com.drarolio.android.cinelenses.model.json.ResultDealer;
import com.drarolio.android.cinelenses.model.json.ResultLens;
import com.drarolio.android.cinelenses.model.json.ResultLensShop;
import com.drarolio.android.cinelenses.model.json.ResultShop;
import com.drarolio.android.cinelenses.model.json.SearchFilm;
import com.drarolio.android.cinelenses.model.json.Work;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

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

    /**
     * Users, forum and works. A refused request (wrong password, e-mail in use, unknown e-mail,
     * no session) answers a non-2xx status. Offsets count the items already held; the posting
     * calls carry the session token of the logged-in user.
     */
    @POST("login")
    Call<ResponseObject<LoginResult>> login(@Body Login login);

    @POST("register")
    Call<ResponseObject<LoginResult>> register(@Body Register register);

    @POST("recover")
    Call<ResponseBody> recover(@Body Email email);

    @GET("forum")
    Call<ResponseList<Forum>> getForums(@Query("offset") Integer offset);

    @GET("forumMessages")
    Call<ResponseList<MessageForum>> getMessages(@Query("id") Integer id, @Query("offset") Integer offset);

    @POST("forumMessage")
    Call<ResponseObject<MessageForum>> sendMessage(@Header("Authorization") String token, @Body Message message);

    @GET("filmLenses")
    Call<ResponseList<LensFilm>> getLensesOfFilm(@Query("imdb") String imdbId);

    @GET("lensFilms")
    Call<ResponseList<Imdb>> getFilmsOfLens(@Query("id") Long idLens);

    @POST("work")
    Call<ResponseBody> addWork(@Header("Authorization") String token, @Body Work work);

    /**
     * The film database, a service of its own: url is its base URL (string film_server_url).
     */
    @GET
    Call<SearchFilm> searchFilms(@Url String url, @Query("s") String title);

    @GET
    Call<DetailFilm> getFilm(@Url String url, @Query("i") String imdbId);
}
