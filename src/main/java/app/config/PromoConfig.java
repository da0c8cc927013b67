/*
 * Carries one promoted app's settings parsed from JSON by Gson: display strings, a package name
 * and URL, on/off flags for each promo surface, a Language string and a set of dialog color and
 * text strings. Gson fills the private fields through the @SerializedName keys. Renaming a Java
 * field is harmless, but changing an annotation's key stops existing JSON from filling that field.
 * The class is a plain holder: getters return fields as stored and setters overwrite them, with no
 * validation and no defaults beyond Java's.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class PromoConfig {

    /**
     * These strings are stored exactly as received. A null means the key was missing, or was null
     * in the JSON.
     */
    @SerializedName("AppsName")
    private String AppsName;

    @SerializedName("AppsBanner")
    private String AppsBanner;

    @SerializedName("AppsInterstitial")
    private String AppsInterstitial;

    @SerializedName("AppsDialog")
    private String AppsDialog;

    @SerializedName("AppsDescription")
    private String AppsDescription;

    @SerializedName("AppsIcon")
    private String AppsIcon;

    @SerializedName("PackageName")
    private String PackageName;

    @SerializedName("Url")
    private String Url;


    /**
     * Each Show flag is false when its key is absent. A JSON without these keys makes every
     * is-getter below return false.
     */
    @SerializedName("ShowBanner")
    private boolean ShowBanner;

    @SerializedName("ShowDialog")
    private boolean ShowDialog;

    @SerializedName("ShowHomeDialog")
    private boolean ShowHomeDialog;

    @SerializedName("ShowInterstitial")
    private boolean ShowInterstitial;

    @SerializedName("ShowMore")
    private boolean ShowMore;

    @SerializedName("Language")
    private String Language;


    /**
     * Colors are kept as raw strings and are neither parsed nor checked here. A malformed value
     * only fails wherever a caller converts it.
     */
    @SerializedName("DialogHeaderColor")
    private String DialogHeaderColor;

    @SerializedName("DialogHeaderTextColor")
    private String DialogHeaderTextColor;

    @SerializedName("DialogButtonTextColor")
    private String DialogButtonTextColor;

    @SerializedName("DialogButtonColor")
    private String DialogButtonColor;

    @SerializedName("DialogBackgroundColor")
    private String DialogBackgroundColor;

    @SerializedName("DialogBackgroundTextColor")
    private String DialogBackgroundTextColor;

    /**
     * This one holds button text rather than a color, even though it sits among the color fields.
     */
    @SerializedName("DialogButtonText")
    private String DialogButtonText;


    public String getAppsBanner() {
        return AppsBanner;
    }

    public String getAppsDescription() {
        return AppsDescription;
    }

    public String getAppsDialog() {
        return AppsDialog;
    }

    public String getAppsIcon() {
        return AppsIcon;
    }

    public String getAppsInterstitial() {
        return AppsInterstitial;
    }

    public String getAppsName() {
        return AppsName;
    }

    public String getDialogBackgroundColor() {
        return DialogBackgroundColor;
    }

    public String getDialogBackgroundTextColor() {
        return DialogBackgroundTextColor;
    }

    public String getDialogButtonColor() {
        return DialogButtonColor;
    }

    public String getDialogButtonText() {
        return DialogButtonText;
    }

    public String getDialogButtonTextColor() {
        return DialogButtonTextColor;
    }

    public String getDialogHeaderColor() {
        return DialogHeaderColor;
    }

    public String getDialogHeaderTextColor() {
        return DialogHeaderTextColor;
    }

    public String getLanguage() {
        return this.Language;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * The boolean getters use the is prefix, which bean-style naming expects for primitive
     * booleans.
     */
    public boolean isShowBanner() {
        return ShowBanner;
    }

    public boolean isShowDialog() {
        return ShowDialog;
    }

    public boolean isShowHomeDialog() {
        return ShowHomeDialog;
    }

    public boolean isShowInterstitial() {
        return ShowInterstitial;
    }

    public boolean isShowMore() {
        return ShowMore;
    }

    public void setAppsBanner(String appsBanner) {
        AppsBanner = appsBanner;
    }

    public void setAppsDescription(String appsDescription) {
        AppsDescription = appsDescription;
    }

    public void setAppsDialog(String appsDialog) {
        AppsDialog = appsDialog;
    }

    public void setAppsIcon(String appsIcon) {
        AppsIcon = appsIcon;
    }

    public void setAppsInterstitial(String appsInterstitial) {
        AppsInterstitial = appsInterstitial;
    }

    public void setAppsName(String appsName) {
        AppsName = appsName;
    }

    public void setDialogBackgroundColor(String dialogBackgroundColor) {
        DialogBackgroundColor = dialogBackgroundColor;
    }

    public void setDialogBackgroundTextColor(String dialogBackgroundTextColor) {
        DialogBackgroundTextColor = dialogBackgroundTextColor;
    }

    public void setDialogButtonColor(String dialogButtonColor) {
        DialogButtonColor = dialogButtonColor;
    }

    public void setDialogButtonText(String dialogButtonText) {
        DialogButtonText = dialogButtonText;
    }

    public void setDialogButtonTextColor(String dialogButtonTextColor) {
        DialogButtonTextColor = dialogButtonTextColor;
    }

    public void setDialogHeaderColor(String dialogHeaderColor) {
        DialogHeaderColor = dialogHeaderColor;
    }

    public void setDialogHeaderTextColor(String dialogHeaderTextColor) {
        DialogHeaderTextColor = dialogHeaderTextColor;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setShowBanner(boolean showBanner) {
        ShowBanner = showBanner;
    }

    public void setShowDialog(boolean showDialog) {
        ShowDialog = showDialog;
    }

    public void setShowHomeDialog(boolean showHomeDialog) {
        ShowHomeDialog = showHomeDialog;
    }

    public void setShowInterstitial(boolean showInterstitial) {
        ShowInterstitial = showInterstitial;
    }

    public void setShowMore(boolean showMore) {
        ShowMore = showMore;
    }

    /**
     * Stores the link exactly as given; no format check happens here.
     */
    public void setUrl(String url) {
        Url = url;
    }
}
