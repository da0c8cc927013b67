/*
 * Submits an email and a feedback text as a form post through the shared Retrofit instance, and
 * only logs the outcome.
 */
package app.net;

import android.app.Activity;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedbackSender {

    Activity activity;

    public FeedbackSender(Activity activity){
        this.activity = activity;
    }

    public void sendFeedback(String email, String feedback) {

        // The activity serves only as the Context for first-time client setup. Later calls reuse
        // the singleton's cached Retrofit.
        Retrofit retrofit = HttpClientProvider.getInstance()
                .getRetrofit(this.activity);

        FeedbackService feedbackService =
                retrofit.create(FeedbackService.class);

        Call<String> call = feedbackService.submitForm(
               email, feedback
        );
        // enqueue returns at once, and the request runs asynchronously. The callbacks only log the
        // body or the error, so nothing reaches the caller.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("Response", "res = " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                Log.i("Response", "fail = " + e.toString());
            }
        });

    }

}
