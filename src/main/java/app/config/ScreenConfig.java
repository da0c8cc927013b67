/*
 * Describes one screen's ad setup as parsed by Gson from the JSON keys named in @SerializedName: a
 * screen name, banner and interstitial type strings, and two ints. Missing keys leave Loading and
 * SrNo at 0 and the strings null. Nothing here checks the type strings against any fixed set.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class ScreenConfig {

    @SerializedName("Loading")
    private int Loading;

    @SerializedName("BannerType")
    private String BannerType;

    @SerializedName("InterstitialType")
    private String InterstitialType;

    @SerializedName("ScreenName")
    private String ScreenName;

    /**
     * A plain int; this class enforces neither uniqueness nor order across screens.
     */
    @SerializedName("SrNo")
    private int SrNo;

    public String getBannerType() {
        return BannerType;
    }

    public String getInterstitialType() {
        return InterstitialType;
    }

    public int getLoading() {
        return Loading;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setBannerType(String bannerType) {
        BannerType = bannerType;
    }

    public void setInterstitialType(String interstitialType) {
        InterstitialType = interstitialType;
    }

    public void setLoading(int loading) {
        Loading = loading;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }
}
