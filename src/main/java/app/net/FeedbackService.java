/*
 * Declares a form-encoded POST whose two fields carry the email and the feedback under fixed entry
 * keys; the response body comes back as a String.
 */
package app.net;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackService {

    @FormUrlEncoded
    @POST("forms/d/e/YOUR_FORM_ID/formResponse")
    Call<String> submitForm(
            @Field("entry.1984398488") String email,
            @Field("entry.2034842379") String feedback
    );
}
