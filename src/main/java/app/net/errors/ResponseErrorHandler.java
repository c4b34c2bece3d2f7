package app.net.errors;

import android.app.Activity;

import com.zalrotra.celebritylikeme.pro.R;

import java.util.Map;

import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the concept service. Screens extend it, call super first, and use error and
 * checkResponse to tell the user; failed marks a callback whose result is no longer wanted.
 */
public class ResponseErrorHandler implements Callback<Map<String, Object>> {
    public boolean failed;

    @Override
    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
        AppUtils.log(this, "request failed: " + t);
    }

    @Override
    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
        AppUtils.log(this, "response " + response.code());
    }

    /** Shows the error message for a failed request. */
    public void error(Activity activity, Throwable t) {
        AppUtils.log(this, t.getClass().getName() + " error: " + t.getMessage());
        AppUtils.toast(activity, activity.getString(R.string.error));
    }

    /** True for a successful response with a body; otherwise shows the error message. */
    public boolean checkResponse(Activity activity, Response<Map<String, Object>> response) {
        if (response.isSuccessful() && response.body() != null) {
            return true;
        }
        AppUtils.log(this, "bad response " + response.code() + " " + response.message());
        AppUtils.toast(activity, activity.getString(R.string.error));
        return false;
    }
}
