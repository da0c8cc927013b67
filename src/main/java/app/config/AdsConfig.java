/*
 * Holds ad settings read from JSON by Gson, which matches each field to the key in its
 * @SerializedName and sets the private fields directly by reflection. The setters therefore matter
 * only to code that builds or changes a config by hand. A key missing from the JSON leaves its
 * field at the Java default: 0 for the ints and null for the strings.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class AdsConfig {

    @SerializedName("AdsVersion")
    private int AdsVersion;

    @SerializedName("CustomAdsVersion")
    private int CustomAdsVersion;

    @SerializedName("PackageName")
    private String PackageName;

    @SerializedName("AccountName")
    private String AccountName;

    /**
     * RefreshBanner and RefreshInterstitial are plain ints with no range check here. A reading of
     * 0 may mean the key was simply absent.
     */
    @SerializedName("RefreshBanner")
    private int RefreshBanner;

    @SerializedName("RefreshInterstitial")
    private int RefreshInterstitial;

    public String getAccountName() {
        return AccountName;
    }

    public int getAdsVersion() {
        return AdsVersion;
    }

    public int getCustomAdsVersion() {
        return CustomAdsVersion;
    }

    public String getPackageName() {
        return PackageName;
    }

    public int getRefreshBanner() {
        return RefreshBanner;
    }

    public int getRefreshInterstitial() {
        return RefreshInterstitial;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public void setAdsVersion(int adsVersion) {
        AdsVersion = adsVersion;
    }

    public void setCustomAdsVersion(int customAdsVersion) {
        CustomAdsVersion = customAdsVersion;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setRefreshBanner(int refreshBanner) {
        RefreshBanner = refreshBanner;
    }

    public void setRefreshInterstitial(int refreshInterstitial) {
        RefreshInterstitial = refreshInterstitial;
    }
}
