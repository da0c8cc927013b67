/*
 * Lists every promo at once in a three-column grid inside dialog_more_apps, where the PromoDialog
 * subclasses show one promo per show. show builds the dialog and stores it in a field that
 * setShowExit and the adapter's item clicks both read, so show must run before either. A tap on
 * any grid item opens its promo's Url and dismisses the whole dialog.
 */
package adsdk.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvato.tattoophoto.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.config.PromoConfig;
import app.net.GridSpacingItemDecoration;

/**
 * The promos in a grid, each item its icon and name, opening its Url. The Exit button finishes
 * the activity; setShowExit, called after show, shows or hides it.
 */
public class MoreAppsDialog {

    /**
     * The same count goes to the layout manager and to the spacing decoration, so the gaps line up
     * with the columns.
     */
    private static final int spanCount = 3;

    private Activity activity;
    private ArrayList<PromoConfig> promos;
    /**
     * Set by show and null until then.
     */
    private Dialog dialog;

    public MoreAppsDialog(Activity activity, ArrayList<PromoConfig> promos) {
        this.activity = activity;
        this.promos = promos;
    }

    public void show() {
        dialog = PromoDialog.newDialog(activity, R.layout.dialog_more_apps);

        // 8dp in pixels: at density 2.0 this is 16, at 1.5 it is Math.round(12.0) = 12.
        int spacing = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, spanCount));
        // true adds the spacing on the outer edges too, as GridSpacingItemDecorationTest checks
        // with includeEdge.
        grid.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
        grid.setAdapter(new PromoAdapter());
        ((LinearLayout) dialog.findViewById(R.id.llApps)).addView(grid, 1);

        dialog.findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first so its window is closed before the activity
                // finishes.
                dialog.dismiss();
                activity.finish();
            }
        });

        dialog.show();
    }

    /**
     * Before show has run, dialog is null and this throws NullPointerException.
     */
    public void setShowExit(boolean showExit) {
        dialog.findViewById(R.id.btnExit).setVisibility(showExit ? View.VISIBLE : View.GONE);
    }

    private class PromoAdapter extends RecyclerView.Adapter<PromoHolder> {

        @Override
        public PromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PromoHolder(LayoutInflater.from(activity).inflate(R.layout.item_more_app, parent, false));
        }

        @Override
        public void onBindViewHolder(PromoHolder holder, int position) {
            // The adapter reads the shared promos list at bind time, so positions map straight
            // onto list order.
            PromoConfig promo = promos.get(position);
            holder.name.setText(promo.getAppsName());
            ImageLoader.getInstance().displayImage(promo.getAppsIcon(), holder.icon);
            // Every item dismisses the same dialog held in the field, so opening one promo closes
            // the whole grid.
            holder.itemView.setOnClickListener(PromoDialog.urlOpener(activity, dialog, promo.getUrl()));
        }

        @Override
        public int getItemCount() {
            return promos.size();
        }
    }

    /**
     * Looks up the icon and name views once per inflated item, so binding only sets text and the
     * image.
     */
    private static class PromoHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        PromoHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivIcon);
            name = view.findViewById(R.id.tvName);
        }
    }
}
