/*
 * Displays the image at the Uri passed by the starting intent, without changing or saving
 * anything.
 */
package com.fenvato.tattoophoto;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the photo whose Uri the IMAGEURI extra holds as a string.
 */
public class ActivityEdit extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        ImageView photo = findViewById(R.id.ivPhoto);
        // The extra must be present, because Uri.parse throws NullPointerException on null.
        photo.setImageURI(Uri.parse(getIntent().getStringExtra("IMAGEURI")));
    }
}
