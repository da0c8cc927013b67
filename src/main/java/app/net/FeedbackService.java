package app.net;

import c.b.o;
import retrofit2.Call;

/**
 * Nothing is sent until the returned Call is executed or enqueued.
 */
public interface FeedbackService {

    @c.b.e
    @o(a = "forms/d/e/YOUR_FORM_ID/formResponse")
    Call<String> submitForm(
            @c.b.c_2(a = "entry.1984398488") String email,
            @c.b.c_2(a = "entry.2034842379") String feedback
    );
}
