package app.net.api;

import app.celebrity.result.CelebInfo;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The celebrity service (https://api.celebrity.example/): a celebrity's info by Rekognition face id. */
public interface CelebrityApi {
    @GET("celebrity/{id}")
    Call<CelebInfo> getCelebInfo(@Path("id") String id);
}
