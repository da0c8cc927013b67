/*
 * Holds all ad state for the app as the Application object. It loads one SDK banner and one SDK
 * interstitial, keeps per-screen ad rules and in-house promo lists, and decides which of them an
 * activity sees. onCreate restores the configs from PrefsStore and builds the promo banner and
 * dialogs. It then registers an AdsSyncManager listener whose onSynced replaces the configs,
 * rebuilds the promos and re-applies the banner for the last screen. Every interstitial-style
 * display is gated by interstitialReady, which a Handler-posted Runnable turns back on after
 * interstitialInterval seconds. A separate fetch path downloads live data text, saves it, and may
 * chain a second download for image data.
 */
package com.fenvato.tattoophoto;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.fenvato.tattoophoto.data.LiveDataResponse;
import ads.sync.AdsSyncManager;
import adsdk.ads.dialog.HomeDialog;
import adsdk.ads.dialog.InterstitialDialog;
import adsdk.ads.dialog.MoreAppsDialog;
import app.config.AdsConfig;
import app.config.PromoConfig;
import app.config.ScreenConfig;
import app.net.FeedbackSender;
import app.net.PrefsStore;
import adsdk.net.NetworkChecker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AdApplication extends Application
{

    //data fetch
    final int appLiveRequest = 20;
    /**
     * Request code for the image data download. Like appLiveRequest, it is a final int with a
     * constant initializer, which lets both serve as switch labels in handleResult and
     * processResponse.
     */
    private final int imageRequest = 21;
    /**
     * Last non-empty live data text; it is also persisted under "AppLiveData".
     */
    private String liveData = "";

    //ad data
    private Context appContext;
    private PrefsStore prefs;
    /**
     * Set only by the interstitial listener callbacks. showInterstitialForScreen reads it to
     * choose between the SDK ad and the home dialog fallback.
     */
    public boolean interstitialLoaded = false;
    public boolean bannerLoaded = false;
    /**
     * These three hold the activity, container and screen from the last show call, so onSynced and
     * the empty-promo fallback in showAppsBanner can re-apply a banner later.
     */
    private Activity currentActivity = null;
    private ViewGroup bannerContainer = null;
    private String screenName = null;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Promo banner images are cached in memory and on disk and decoded as RGB_565 (2 bytes per
     * pixel rather than 4). The view is cleared before each new promo image loads.
     */
    private DisplayImageOptions imageOptions =
    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading().considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    //in house ads
    private AdsConfig basicData = null;
    /**
     * One entry per screen, each with a banner type and an interstitial type, compared against the
     * type strings below.
     */
    private ArrayList<ScreenConfig> adsData = null;
    private ArrayList<PromoConfig> customAds = null;
    /**
     * Screen config values are matched against these with equals. A value that matches none of
     * them takes no branch, so nothing is shown for it.
     */
    private String noAdsType = "no_ads";
    private String admobType = "admob";
    private String inHouseType = "in_house";
    private String inHouseFullType = "in_house_full";
    private String inHouseDialogType = "in_house_dialog";
    private String moreAppsType = "more_apps";
    private String inHouseHomeDialogType = "in_house_home_dialog";

    //custom dialog
    private ImageView appsBannerView;
    private int bannerIndex = 0;
    /**
     * Kept so destroyAds can cancel the rotation.
     */
    private CountDownTimer bannerTimer;
    private HomeDialog homeDialog;
    private InterstitialDialog interstitialDialog;

    //json parsing and preferences
    private Gson gson = new Gson();



    /**
     * Created during Application construction, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Starts false, so no interstitial-style ad shows until the first cooldown posted in onCreate
     * fires. Each display clears it again and the cooldown is reposted.
     */
    private boolean interstitialReady = false;
    /**
     * Posted with a delay of interstitialInterval * 1000 ms; an interval of 30 gives 30000 ms.
     */
    private Runnable cooldownResetTask = new Runnable() {
        public void run() {
            interstitialReady = true;
        }
    };

    //interstitial listener
    public interface InterstitialListener {
        void onInterstitialStateChanged(boolean isLoaded);
    }
    private InterstitialListener interstitialListener;

    //banner listener
    public interface BannerListener {
        void onBannerStateChanged(boolean isLoaded);
    }
    /**
     * Only one listener is held at a time; setBannerListener replaces it.
     */
    private BannerListener bannerListener;

    //image ready listener
    public interface ImageReadyListener {
        void onReady();
    }
    private ImageReadyListener imageReadyListener;

    private int interstitialInterval = 30;

    /*************ADS MANAGER************/

    //download data thread
    private class DataFetchTask extends AsyncTask<Object, Object, Object>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        /**
         * Any failure returns "", even after part of the text was read, and handleResult ignores
         * "". Lines are joined with no separator, so line breaks are dropped.
         */
        protected String downloadText(String... urls) {
            // Only the first URL is used, and fetchData always passes exactly one.
            String url = urls[0];
            InputStream in = null;
            HttpURLConnection conn = null;
            String str = "";

            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();

                in = conn.getInputStream();

                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isr);
                String line;

                while ((line = br.readLine()) != null) {
                    str += line;
                }

                br.close();
                return str;
            }
            catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
            finally {
                // Runs on both the success and failure paths, so the connection is released either
                // way.
                if (conn != null) conn.disconnect();
            }

            return str;
        }

        /**
         * Runs on the UI thread through onPostExecute. The branch is chosen by the outer
         * requestType field as it stands when the download finishes, which is the value from the
         * latest fetchData call.
         */
        protected void handleResult(final String result) {
            String text = result;

            // A null result becomes "", so the equals checks below cannot throw.
            if (text == null) text = "";

            switch (requestType)
            {
                case appLiveRequest:
                    if (!text.equals(""))
                    {
                        liveData = result;

                        // The text is saved first, then processResponse decides whether the image
                        // data must also be downloaded.
                        prefs.putString("AppLiveData", liveData);
                        processResponse(imageRequest, liveData);
                    }
                    break;

                case imageRequest:

                    if (!text.equals("")) {

                        // Image data is stored as received, and the listener is notified only when
                        // non-empty text arrived.
                        prefs.putString("ImageData", result);

                        if (imageReadyListener != null) {
                            imageReadyListener.onReady();
                        }
                    }

                    break;
            }
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // execute(new String[]{...}) hands the String[] itself over as the varargs array, so
            // this cast succeeds.
            return downloadText((String[])params);
        }

        @Override
        protected void onPostExecute(final Object result) {
            handleResult((String)result);
        }
    }


    //request type
    private int requestType = -1;

    //fetch web data
    public void fetchData(int requestType, String requestUrl)
    {
        // Chain example: fetchData(20, url) leads to handleResult case 20, then processResponse,
        // then fetchData(21, imageUrl), then handleResult case 21. Each call overwrites the shared
        // requestType before its task starts.
        this.requestType = requestType;
        (new DataFetchTask()).execute(new String[]{requestUrl});
    }

    //handle response
    private void processResponse(int type, String result)
    {
        if (!result.equals(""))
        {
            try
            {
                LiveDataResponse liveDataResponse = gson.fromJson(result, LiveDataResponse.class);

                switch (type)
                {
                    case imageRequest:
                        // Only the first item is checked. With a stored ImageVersion of 3, a
                        // server version of 4 stores 4 and downloads the URL; a server version of
                        // 3 does nothing. The new version is saved before the download finishes.
                        if (liveDataResponse.getItems().get(0).getVersion() > prefs.getInt("ImageVersion")){

                            prefs.putInt("ImageVersion", liveDataResponse.getItems().get(0).getVersion());
                            fetchData(imageRequest, liveDataResponse.getItems().get(0).getUrl());

                        }
                        break;

                }

            }
            catch(Exception ex){
                // Any JSON error, or get(0) on an empty item list, is logged here and the response
                // is dropped.
                ex.printStackTrace(); }
        }
    }

    /*************APPS BANNER************/

    //more apps dialog
    public void showMoreApps(Activity activity)
    {
        // The public entry shows the dialog with its exit option. The interstitial path in
        // showInterstitialForScreen passes false instead.
        showMoreAppsDialog(activity, true);
    }
    private void showMoreAppsDialog(Activity activity, boolean showExit)
    {
        // Only promos flagged isShowMore are listed.
        ArrayList<PromoConfig> moreApps = new ArrayList<PromoConfig>();

        for(int i = 0; i < customAds.size(); i++)
            if (customAds.get(i).isShowMore()) moreApps.add(customAds.get(i));

        MoreAppsDialog dialog = new MoreAppsDialog(activity, moreApps);
        dialog.show();
        dialog.setShowExit(showExit);
    }

    //start url link
    private void openUrl(final String url, final Context context)
    {
        // The context must be an Activity for this cast and for runOnUiThread. A plain application
        // context would throw ClassCastException here.
        final Activity activity = (Activity)context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The catch covers URLs that no installed app can open, which makes startActivity
                // throw.
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
                catch (Exception ex){ ex.printStackTrace(); }
            }
        });
    }

    //create home dialog
    private void createHomeDialog(){

        ArrayList<PromoConfig> homeDialogAds = new ArrayList<PromoConfig>();

        for(int i = 0; i < customAds.size(); i++)
            if (customAds.get(i).isShowHomeDialog()) homeDialogAds.add(customAds.get(i));

        // With no home dialog promos, homeDialog keeps its previous value, which is null before
        // the first build.
        if (!homeDialogAds.isEmpty())
            homeDialog = new HomeDialog(appContext, homeDialogAds);
    }

    //create dialog
    private void createInterstitialDialog()
    {
        ArrayList<PromoConfig> dialogAds = new ArrayList<PromoConfig>();

        for(int i = 0; i < customAds.size(); i++)
            if (customAds.get(i).isShowDialog()) dialogAds.add(customAds.get(i));

        // Same rule as createHomeDialog: interstitialDialog is replaced only when at least one
        // promo has isShowDialog set.
        if (!dialogAds.isEmpty())
            interstitialDialog = new InterstitialDialog(appContext, dialogAds);
    }

    //create custom banner
    private void showAppsBanner()
    {
        // A fresh view is made on each build, so showBannerForScreen uses the newest one after a
        // sync.
        appsBannerView = new ImageView(this);

        final ArrayList<PromoConfig> appsList = new ArrayList<PromoConfig>();

        for(int i = 0; i < customAds.size(); i++)
            if (customAds.get(i).isShowBanner()) appsList.add(customAds.get(i));

        // With no banner promos, the SDK banner goes into the last remembered container instead,
        // but only if an activity, a container and a banner ad all exist.
        if (appsList == null || appsList.isEmpty()) {

            if (currentActivity == null || bannerContainer == null || bannerAd == null) return;

            setBannerView(currentActivity, bannerContainer, bannerAd);
            return;
        }

        // The first promo is shown at once; the timer below moves to the next one later.
        ImageLoader.getInstance().displayImage(appsList.get(0).getAppsBanner(), appsBannerView, imageOptions);

        // The index follows the promo shown, so a click opens the promo on screen.
        bannerIndex = 0;

        // The promo image rotates every 10000 ms. The 1000 ms tick does nothing, and onFinish
        // restarts the timer to repeat the cycle. The index wraps to 0 after the last promo. With
        // 3 promos it runs 0, 1, 2, 0.
        bannerTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                if (bannerIndex >= appsList.size() - 1)
                    bannerIndex = 0;
                else
                    bannerIndex++;

                ImageLoader.getInstance().displayImage(appsList.get(bannerIndex).getAppsBanner(), appsBannerView, imageOptions);
                bannerTimer.start();
            }

        }.start();

        appsBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click opens the promo currently displayed and reports it through
                // FeedbackSender with this app's package and the promo's package. appContext holds
                // the activity last passed to setBannerView, which makes the cast possible.
                openUrl(appsList.get(bannerIndex).getUrl(), appContext);
                FeedbackSender sender = new FeedbackSender((Activity) appContext);
                sender.sendFeedback(appContext.getPackageName(), appsList.get(bannerIndex).getPackageName());
            }
        });
    }

    /*****************AD CONTROLLER****************/

    //load banner
    public void loadBanner(Context applicationContext, boolean forceLoad)
    {
        try {

            // forceLoad drops the current banner reference and its loaded flag, so a new AdView is
            // built below.
            if (forceLoad){
                bannerAd = null;
                bannerLoaded = false;
            }

            // Without forceLoad, a second call is a no-op once a banner exists or has loaded.
            if (bannerAd != null || bannerLoaded)
                return;

            bannerAd = new AdView(applicationContext);
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.setAdUnitId(getString(R.string.ADMOB_ID_BANNER));
            // The request registers one test device ID with the ad builder.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            bannerAd.loadAd(adRequest);

            bannerAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // The flag and the listener callback report the same result, true here and
                    // false on failure.
                    bannerLoaded = true;

                    if (bannerListener != null)
                        bannerListener.onBannerStateChanged(true);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    bannerLoaded = false;

                    if (bannerListener != null)
                        bannerListener.onBannerStateChanged(false);

                }

            });
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    //show custom ads
    public void showBannerForScreen(Activity activity, ViewGroup layout, String screen)
    {
        // Recorded before the config check, so onSynced can still apply the banner to this screen
        // after configs arrive.
        currentActivity = activity;
        bannerContainer = layout;
        screenName = screen;


        if (basicData == null || adsData == null || customAds == null)
            return;

        // Every matching entry is applied in list order. With duplicate screen entries, the last
        // one decides which view ends up in the container.
        for (int i = 0; i < adsData.size(); i++)
        {
            if (adsData.get(i).getScreenName().equals(screen) && !adsData.get(i).getBannerType().equals(noAdsType))
            {
                if (adsData.get(i).getBannerType().equals(admobType))
                {
                    boolean isConnected = new NetworkChecker(activity).isConnected();

                    // Online, the SDK banner is placed; offline, the promo banner is placed
                    // instead. setBannerView ignores a null view.
                    if (isConnected)
                        setBannerView(activity, layout, bannerAd);
                    else
                        setBannerView(activity, layout, appsBannerView);
                }
                else if (adsData.get(i).getBannerType().equals(inHouseType))
                {
                    setBannerView(activity, layout, appsBannerView);
                }
            }
        }
    }

    //interstitial load
    public void loadInterstitial()
    {
        try
        {
            // A new ad object is built on each call. Its listener is attached before loadAdRequest
            // runs, so no callback is missed.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ADMOB_ID_INTERSTITIAL));

            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    interstitialLoaded = true;

                    if (interstitialListener != null)
                        interstitialListener.onInterstitialStateChanged(true);

                }
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);

                    interstitialLoaded = false;

                    if (interstitialListener != null)
                        interstitialListener.onInterstitialStateChanged(interstitialLoaded);
                }
                @Override
                public void onAdClosed()
                {
                    // Closing an ad loads the next one at once and starts the cooldown.
                    // interstitialReady was already cleared when the ad was shown.
                    loadInterstitial();
                    handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);
                }
            });

            loadAdRequest();
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }
    //show interstitial by timer
    public void showInterstitialWithDelay(final Activity activity, final int timeout)
    {
        try
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // All three must hold: an ad object exists, it has loaded, and the cooldown
                    // has passed.
                    if (interstitialAd != null && interstitialAd.isLoaded() && interstitialReady) {

                        // The dialog covers the wait before the ad. With a timeout of 2, the ad
                        // shows after 2000 ms.
                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage(getString(R.string.showing_ad));
                        progressDialog.show();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                interstitialAd.show();
                                // Cleared at show time. The cooldown is only reposted when the ad
                                // closes, in onAdClosed.
                                interstitialReady = false;
                            }
                        }, timeout * 1000);
                    }
                }

            });
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    //show custom ads
    public void showInterstitialForScreen(Activity activity, String screen)
    {
        currentActivity = activity;
        screenName = screen;

        if (basicData == null || adsData == null || customAds == null)
            return;

        for (int i = 0; i < adsData.size(); i++)
        {
            if (adsData.get(i).getScreenName().equals(screen) && !adsData.get(i).getInterstitialType().equals(noAdsType))
            {
                if (adsData.get(i).getInterstitialType().equals(admobType))
                {
                    boolean isConnected = new NetworkChecker(activity).isConnected();
                    if (isConnected)
                    {
                        // A loaded SDK ad takes priority and goes through the delayed show.
                        // Otherwise the home dialog is used as a fallback, provided the cooldown
                        // has passed and the dialog exists.
                        if (interstitialLoaded) {
                            showInterstitialWithDelay(activity, adsData.get(i).getLoading());
                        }
                        else if (interstitialReady && homeDialog != null)
                        {
                            homeDialog.show(activity);
                            interstitialReady = false;
                            handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);
                        }

                    }
                    else if (interstitialReady && homeDialog != null)
                    {
                        homeDialog.show(activity);
                        interstitialReady = false;
                        handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);
                    }
                }
                else if (adsData.get(i).getInterstitialType().equals(inHouseFullType))
                {
                    // full screen in-house ads are not shown
                } else if (adsData.get(i).getInterstitialType().equals(inHouseDialogType))
                {
                    // Each in-house display follows the same pattern: check the cooldown, show,
                    // clear the flag, repost the cooldown.
                    if (interstitialReady && interstitialDialog != null)
                    {
                        interstitialDialog.show(activity);
                        interstitialReady = false;
                        handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);
                    }
                }
                else if (adsData.get(i).getInterstitialType().equals(inHouseHomeDialogType))
                {
                    if (interstitialReady && homeDialog != null)
                    {
                        homeDialog.show(activity);
                        interstitialReady = false;
                        handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);
                    }
                }
                else if (adsData.get(i).getInterstitialType().equals(moreAppsType))
                {
                    if (interstitialReady)
                    {
                        // false hides the exit option when the more-apps list appears as an
                        // interstitial.
                        showMoreAppsDialog(activity, false);
                        interstitialReady = false;
                        handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);
                    }
                }
            }
        }
    }

    /*****************LOAD IMAGE****************/

    //image loader
    public void initImageLoader(Context context)
    {
        // Tasks run LIFO so the newest request loads first. The disk cache holds 50 * 1024 * 1024
        // = 52428800 bytes, under MD5-named files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        // This must run before any ImageLoader image load in showAppsBanner, so onCreate calls it
        // first.
        ImageLoader.getInstance().init(config);
    }

    /*****************BANNER CONTROL***************/

    //set banner view
    public void setBannerView(Context context, ViewGroup parent, View adView)
    {
        // Storing the context here is what later lets openUrl and the promo click cast appContext
        // to Activity.
        appContext = context;

        // The parent must be a LinearLayout, or this cast throws.
        LinearLayout bannerLayout = (LinearLayout)parent;

        if (adView != null)
        {
            // A view can have only one parent, so it is detached from its old container (by
            // clearing that container) before being added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }

            bannerLayout.removeAllViews();

            adView.setBackgroundResource(R.drawable.wr_ad_bg);

            // Both the SDK banner and the promo image get the smart banner height for this
            // context, at full width.
            int heightInPixels = AdSize.SMART_BANNER.getHeightInPixels(appContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels);

            bannerLayout.addView(adView, params);
            bannerLayout.invalidate();
        }
    }

    /*****************EVENTS****************/

    //add listener
    public void setBannerListener(BannerListener listener){
        this.bannerListener = listener;
    }
    public void setImageReadyListener(ImageReadyListener listener){
        this.imageReadyListener = listener;
    }
    public void logEvent(String name, String value){

        // The name serves as both the event name and its single parameter key. logEvent("share",
        // "x") logs event "share" with share = "x".
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(name, value);
        firebaseAnalytics.logEvent(name, params);
    }

    /**
     * interstitialAd must already exist; loadInterstitial creates it before calling this.
     */
    public void loadAdRequest()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Frees the SDK banner and stops the promo rotation timer.
     */
    public void destroyAds()
    {
        if (bannerAd != null) { bannerAd.destroy(); }
        if (bannerTimer != null) { bannerTimer.cancel(); }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        appContext = getApplicationContext();
        prefs = new PrefsStore(appContext);

        // Runs before the promo banner is built further down, since that loads images through
        // ImageLoader.
        initImageLoader(getApplicationContext());

        // This first cooldown uses the field default of 30 seconds, because the stored interval is
        // read only further down.
        handler.postDelayed(cooldownResetTask, interstitialInterval * 1000);

        loadBanner(this, false);
        loadInterstitial();

        //read from prefs
        if (basicData == null)
        {
            String json = prefs.getString("BasicData");
            basicData = gson.fromJson(json, AdsConfig.class);
        }

        if (adsData == null)
        {
            adsData = new ArrayList<>();
            Type adsList = new TypeToken<ArrayList<ScreenConfig>>(){}.getType();
            String json = prefs.getString("AdsData");

            // An empty stored string leaves an empty list rather than null.
            if (!json.equals(""))
                adsData = gson.fromJson(json, adsList);

        }

        if (customAds == null)
        {
            customAds = new ArrayList<>();
            Type customAdsList = new TypeToken<ArrayList<PromoConfig>>(){}.getType();
            String json = prefs.getString("CustomAdsData");

            if (!json.equals(""))
                customAds = gson.fromJson(json, customAdsList);

        }

        //init interstitial timer
        interstitialInterval = prefs.getInt("showInterstitalTimer");

        // Promos are built only when all three configs are present. The show methods apply the
        // same check.
        if (basicData != null && adsData != null && customAds != null)
        {
            showAppsBanner();
            createHomeDialog();
            createInterstitialDialog();
        }

        AdsSyncManager adsSyncManager = new AdsSyncManager(getApplicationContext(), getString(R.string.DATABASE_APP_NAME));
        adsSyncManager.setListener(new AdsSyncManager.SyncListener()
        {

            @Override
            public void onSynced(AdsConfig basicConfig, ArrayList<ScreenConfig> adsConfig, ArrayList<PromoConfig> customConfig) {

                basicData = basicConfig;
                adsData = adsConfig;
                customAds = customConfig;

                // The synced interval is persisted so the next start uses it.
                interstitialInterval = basicData.getRefreshInterstitial();
                prefs.putInt("showInterstitalTimer", interstitialInterval);
                showAppsBanner();
                createHomeDialog();
                createInterstitialDialog();
                // Re-applies the banner to the last screen shown, so the new promo view or config
                // takes effect without another call from the activity.
                showBannerForScreen(currentActivity, bannerContainer, screenName);
            }
        });
    }
}
