/*
 * Retrofit declarations for four GET endpoints on the app backend, in female and male variants.
 * Each returns a Call that the caller must enqueue or execute before any list is fetched.
 */
package app.net.api;

import java.util.List;

import app.celebrity.result.RemoteCategory;
import app.celebrity.result.RemoteCategoryNameListHolder;
import retrofit2.Call;
import retrofit2.http.GET;

/** The app backend (https://backend.example/): name lists and category collections per gender. */
public interface ReplicaApi {
    @GET("names/female")
    Call<List<RemoteCategoryNameListHolder>> getFemaleNames();

    @GET("names/male")
    Call<List<RemoteCategoryNameListHolder>> getMaleNames();

    @GET("collections/female")
    Call<List<RemoteCategory>> getFemaleCollection();

    @GET("collections/male")
    Call<List<RemoteCategory>> getMaleCollection();
}
