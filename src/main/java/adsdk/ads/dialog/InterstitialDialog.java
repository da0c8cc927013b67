/*
 * Builds a dialog_interstitial dialog from the next promo in the rotation and shows it over the
 * given activity.
 */
package adsdk.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvato.tattoophoto.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.config.PromoConfig;

/**
 * A dialog with one promo's AppsDialog image, the next promo on each show. A tap on the image or
 * the button opens the promo's Url; the close control only closes it.
 */
public class InterstitialDialog extends PromoDialog {

    public InterstitialDialog(Context context, ArrayList<PromoConfig> promos) {
        super(promos);
    }

    @Override
    public void show(Activity activity) {
        PromoConfig promo = nextPromo();

        final Dialog dialog = newDialog(activity, R.layout.dialog_interstitial);
        // Only the background colour of llDialog is applied here; this layout has no body text to
        // colour.
        setBackground(dialog.findViewById(R.id.llDialog), promo.getDialogBackgroundColor());

        // One listener is built and shared by the image and the button, so both open the same Url
        // and both dismiss the dialog.
        View.OnClickListener opener = urlOpener(activity, dialog, promo.getUrl());

        ImageView image = dialog.findViewById(R.id.ivDialog);
        // The image is the promo's AppsDialog picture, not the icon HomeDialog uses, and it may
        // appear after the dialog shows.
        ImageLoader.getInstance().displayImage(promo.getAppsDialog(), image);
        image.setOnClickListener(opener);

        Button button = dialog.findViewById(R.id.btnAction);
        button.setText(promo.getDialogButtonText());
        setBackground(button, promo.getDialogButtonColor());
        setTextColor(button, promo.getDialogButtonTextColor());
        button.setOnClickListener(opener);

        // The anonymous listener can use dialog only because it is declared final above.
        dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
