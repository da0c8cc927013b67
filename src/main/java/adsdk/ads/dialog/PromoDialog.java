/*
 * Keeps the promo list and a rotating index for its subclasses, and offers static helpers that
 * MoreAppsDialog also uses: a dialog without a title, a click that opens a url, and colour
 * setters. A subclass's show calls nextPromo once, builds its view with newDialog and wires its
 * buttons with urlOpener. The index lives in each instance, so two dialogs over the same list
 * rotate independently.
 */
package adsdk.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import app.config.PromoConfig;

/**
 * Base of the promo dialogs: each show takes the next promo of the list, wrapping to the first.
 */
public abstract class PromoDialog {

    private ArrayList<PromoConfig> promos;
    /**
     * Index of the promo the next show will use; nextPromo keeps it below promos.size().
     */
    private int promoIndex = 0;

    protected PromoDialog(ArrayList<PromoConfig> promos) {
        this.promos = promos;
    }

    public abstract void show(Activity activity);

    protected PromoConfig nextPromo() {
        PromoConfig promo = promos.get(promoIndex);
        // With three promos the index goes 0, 1, 2, 0. With an empty list, get throws
        // IndexOutOfBoundsException before the modulo runs.
        promoIndex = (promoIndex + 1) % promos.size();
        return promo;
    }

    /** A dialog on the activity with the layout and no title. */
    static Dialog newDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because a window feature requested after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * A click that opens the url (ACTION_VIEW) and closes the dialog. A failure to start, such as
     * no app handling the url, is only logged.
     */
    static View.OnClickListener urlOpener(final Activity activity, final Dialog dialog, final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (Exception ex) { ex.printStackTrace(); }
                // Runs whether or not the start succeeded, so a url with no handler still closes
                // the dialog.
                dialog.dismiss();
            }
        };
    }

    /** The colours are #RRGGBB strings; a missing one keeps the layout's colour. */
    static void setBackground(View view, String color) {
        // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot parse,
        // and nothing here catches it.
        if (color != null && !color.isEmpty()) view.setBackgroundColor(Color.parseColor(color));
    }

    static void setTextColor(TextView view, String color) {
        if (color != null && !color.isEmpty()) view.setTextColor(Color.parseColor(color));
    }
}
