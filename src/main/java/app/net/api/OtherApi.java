package app.net.api;

import java.util.Map;

import app.celebrity.result.OtherRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The concept service: scores of one image for a model (its concepts, or the model's own). */
public interface OtherApi {
    @POST("models/{model}/outputs")
    Call<Map<String, Object>> fetchOutputs(@Path("model") String model, @Body OtherRequest body);
}
