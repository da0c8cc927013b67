/*
 * Collects an email and feedback text in a titled dialog and hands both to FeedbackSender when
 * Send is tapped.
 */
package com.fenvato.tattoophoto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fenvato.tattoophoto.R;

import app.net.FeedbackSender;

/**
 * The More button's dialog: an email and a feedback field, sent with FeedbackSender. An empty
 * feedback is not sent and the dialog stays open.
 */
public class MoreDialog {

    private Activity activity;

    public MoreDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Unlike PromoDialog.newDialog, this keeps the title bar, which setTitle fills.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.feedback);
        dialog.setContentView(R.layout.dialog_more);

        final EditText email = dialog.findViewById(R.id.etEmail);
        final EditText feedback = dialog.findViewById(R.id.etFeedback);

        dialog.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = feedback.getText().toString().trim();
                // Only the feedback is checked; the email may be empty and is passed trimmed.
                if (text.isEmpty()) return;

                new FeedbackSender(activity).sendFeedback(email.getText().toString().trim(), text);
                // Dismissed as soon as sendFeedback returns; the dialog shows nothing about how
                // the send went.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
