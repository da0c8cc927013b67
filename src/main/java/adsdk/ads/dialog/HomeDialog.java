/*
 * Builds a dialog_home dialog from the next promo in the rotation and shows it over the given
 * activity.
 */
package adsdk.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvato.tattoophoto.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.config.PromoConfig;

/**
 * A dialog for one promo of the list, the next one on each show: its icon, name, description and
 * a button that opens its Url, in the promo's Dialog* colours.
 */
public class HomeDialog extends PromoDialog {

    public HomeDialog(Context context, ArrayList<PromoConfig> promos) {
        super(promos);
    }

    @Override
    public void show(Activity activity) {
        // Taken once and first, so every view below is filled from the same promo; the next show
        // moves on to the following one.
        PromoConfig promo = nextPromo();

        Dialog dialog = newDialog(activity, R.layout.dialog_home);

        TextView name = dialog.findViewById(R.id.tvName);
        name.setText(promo.getAppsName());
        // The name view serves as the header, so it takes the header background and text colours,
        // while the description below takes the body text colour.
        setBackground(name, promo.getDialogHeaderColor());
        setTextColor(name, promo.getDialogHeaderTextColor());

        TextView description = dialog.findViewById(R.id.tvDescription);
        description.setText(promo.getAppsDescription());
        setTextColor(description, promo.getDialogBackgroundTextColor());
        setBackground(dialog.findViewById(R.id.llDialog), promo.getDialogBackgroundColor());

        // The icon loads through the shared ImageLoader and may fill in after the dialog is
        // already showing.
        ImageLoader.getInstance().displayImage(promo.getAppsIcon(), (ImageView) dialog.findViewById(R.id.ivIcon));

        Button button = dialog.findViewById(R.id.btnAction);
        button.setText(promo.getDialogButtonText());
        setBackground(button, promo.getDialogButtonColor());
        setTextColor(button, promo.getDialogButtonTextColor());
        // This button is the only view given a click handler here, so the dialog closes either
        // through it, after opening the Url, or by being cancelled.
        button.setOnClickListener(urlOpener(activity, dialog, promo.getUrl()));

        dialog.show();
    }
}
