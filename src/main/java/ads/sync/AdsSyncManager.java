/*
 * Fetches ad settings from Firebase Realtime Database under basePath, caches each part as JSON in
 * the local store, and hands the three parts to a SyncListener. The constructor starts the
 * BasicData read at once, and its version numbers decide whether AdsData and CustomAdsData are
 * fetched again or read from the cache. The three result fields are shared by all the callbacks,
 * and each callback calls onSynced only once all three are non-null, so notification waits for the
 * last part to arrive. Custom ads are queried by device language, with a second query for English
 * when that returns nothing.
 */
package ads.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.config.AdsConfig;
import app.config.PromoConfig;
import app.config.ScreenConfig;
import app.net.PrefsStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class AdsSyncManager {
	private Context context;
	private FirebaseDatabase database;
	private PrefsStore localStore;
	
	/**
	 * These three stay null until fetched or restored, and the all-non-null check on them gates
	 * every onSynced call.
	 */
	private AdsConfig basicData = null;
	private ArrayList<ScreenConfig> ads = null;
	private ArrayList<PromoConfig> customAds = null;
	
	private String language;
	/**
	 * The two-letter upper-case code used in the CustomAdsData query; it is set to "EN" for the
	 * fallback query.
	 */
	private String strLang;
	private String basePath = null;
	private SyncListener listener;
	
	private Gson gson = new Gson();
	
	public AdsSyncManager(Context context, String basePath) {
		this.context = context;
		this.localStore = new PrefsStore(this.context);
		this.language = Locale.getDefault().getLanguage();
		this.basePath = basePath;
		
		this.database = FirebaseDatabase.getInstance();
		// The read starts here, so a callback that arrives before setListener is called notifies
		// nobody.
		this.loadBasicData();
	}
	
	private void loadBasicData() {
		this.database.getReference(this.basePath + "/BasicData").addListenerForSingleValueEvent(new ValueEventListener() {
			public void onDataChange(DataSnapshot dataSnapshot) {
				basicData = dataSnapshot.getValue(AdsConfig.class);
				if (basicData != null) {
					// The fetched config is cached so the failure path can rebuild it later.
					String strBasicData = new Gson().toJson(basicData, AdsConfig.class);
					
					localStore.putString("BasicData", strBasicData);
					
					// Example: a remote AdsVersion of 5 against a stored 4 fetches the list again,
					// while equal versions reuse the cached JSON.
					if (basicData.getAdsVersion() > localStore.getInt("AdsVersion")) {
						loadAds();
					}
					else {
						// When no cached JSON exists, the empty list stays, so ads becomes
						// non-null and does not block notification.
						if (ads == null) {ads = new ArrayList<ScreenConfig>();}
						else {ads.clear();}
						
						Type type = new TypeToken<ArrayList<ScreenConfig>>() {}.getType();
						String strData = localStore.getString("AdsData");
						if (!strData.equals("")) {ads = gson.fromJson(strData, type);}
					}
					
					if (basicData.getCustomAdsVersion() > localStore.getInt("CustomAdsVersion")) {
						loadCustomAds();
					}
					else {
						if (customAds == null) {customAds = new ArrayList<PromoConfig>();}
						else {customAds.clear();}
						
						Type type = new TypeToken<ArrayList<PromoConfig>>() {}.getType();
						String strData = localStore.getString("CustomAdsData");
						if (!strData.equals("")) {customAds = gson.fromJson(strData, type);}
					}
					
					// On first load, a part that is being fetched again is still null here, so its
					// own callback sends the notification.
					if (basicData != null && ads != null && customAds != null) {if (listener != null) {listener.onSynced(basicData, ads, customAds);}}
				}
			}
			
			@Override
			public void onCancelled(DatabaseError databaseError) {				
				// Only the parts still missing are filled from the cache; parts already fetched
				// are kept.
				if (basicData == null) {
					basicData = gson.fromJson(localStore.getString("BasicData"), AdsConfig.class);
				}
				
				if (ads == null) {
					ads = new ArrayList<ScreenConfig>();
					Type type = new TypeToken<ArrayList<ScreenConfig>>() {}.getType();
					String strData = localStore.getString("AdsData");
					if (!strData.equals("")) {ads = gson.fromJson(strData, type);}
				}
				
				if (customAds == null) {
					customAds = new ArrayList<PromoConfig>();
					Type type = new TypeToken<ArrayList<PromoConfig>>() {}.getType();
					String strData = localStore.getString("CustomAdsData");
					if (!strData.equals("")) {customAds = gson.fromJson(strData, type);}
				}
				
				if (basicData != null && ads != null && customAds != null) {if (listener != null) {listener.onSynced(basicData, ads, customAds);}}
			}
		});
	}
	
	private void loadAds() {
		this.database.getReference(this.basePath + "/AdsData").addListenerForSingleValueEvent(new ValueEventListener() {
			public void onDataChange(DataSnapshot dataSnapshot) {
				if (ads == null) {ads = new ArrayList<ScreenConfig>();}
				else {ads.clear();}
				
				// Each child snapshot becomes one ScreenConfig, in the order the snapshot gives.
				Iterator<DataSnapshot> iter = dataSnapshot.getChildren().iterator();
				
				while(iter.hasNext()) {
					DataSnapshot snap = iter.next();
					ScreenConfig screen = snap.getValue(ScreenConfig.class);
					ads.add(screen);
				}
				
				Type type = new TypeToken<ArrayList<ScreenConfig>>() {}.getType();
				String strData = new Gson().toJson(ads, type);
				
				localStore.putString("AdsData", strData);
				// The version is saved only after the list is saved, so a later start skips the
				// fetch only when the cache holds this version.
				localStore.putInt("AdsVersion", basicData.getAdsVersion());
				
				if (basicData != null && ads != null && customAds != null) {if (listener != null) {listener.onSynced(basicData, ads, customAds);}}
			}
			
			@Override
			public void onCancelled(DatabaseError databaseError) {
				// On failure, the cached list is restored, as on the BasicData failure path.
				String strData = localStore.getString("AdsData");
				if (ads == null) {ads = strData.equals("") ? new ArrayList<ScreenConfig>() : gson.<ArrayList<ScreenConfig>>fromJson(strData, new TypeToken<ArrayList<ScreenConfig>>() {}.getType());}
				if (basicData != null && ads != null && customAds != null) {if (listener != null) {listener.onSynced(basicData, ads, customAds);}}
			}
		});
	}
	
	private void loadCustomAds() {
		// Example: a device language of "fr" gives "FR".
		strLang = language.substring(0, 2).toUpperCase();
		
		// Matches only children whose "Language" child equals strLang.
		this.database.getReference(this.basePath + "/CustomAdsData").orderByChild("Language").equalTo(strLang).addListenerForSingleValueEvent(customAdsListener);
	}
	
	/**
	 * Kept in a field so the same listener can be attached again for the English query.
	 */
	private ValueEventListener customAdsListener = new ValueEventListener() {
		public void onDataChange(DataSnapshot dataSnapshot) {
			// Clearing reuses the list object that may already have been passed to the listener.
			if (customAds == null) {customAds = new ArrayList<PromoConfig>();}
			else {customAds.clear();}
			
			Iterator<DataSnapshot> iter = dataSnapshot.getChildren().iterator();
			
			while(iter.hasNext()) {
				DataSnapshot snap = iter.next();
				PromoConfig promo = snap.getValue(PromoConfig.class);
				customAds.add(promo);
			}
			
			// No custom ads for the device language: query the English ones instead, once
			if (customAds != null && customAds.size() == 0 && !strLang.equals("EN")) {
				strLang = "EN";
				database.getReference(basePath + "/CustomAdsData").orderByChild("Language").equalTo(strLang).addListenerForSingleValueEvent(customAdsListener);
			}
			
			// The empty result is still cached and may be reported here; the English query's
			// callback later replaces the list and the cache, so onSynced can be called a second
			// time.
			Type type = new TypeToken<ArrayList<PromoConfig>>() {}.getType();
			String strData = new Gson().toJson(customAds, type);
			
			localStore.putString("CustomAdsData", strData);
			localStore.putInt("CustomAdsVersion", basicData.getCustomAdsVersion());
			
			if (basicData != null && ads != null && customAds != null) {if (listener != null) {listener.onSynced(basicData, ads, customAds);}}
		}
		
		@Override
		public void onCancelled(DatabaseError databaseError) {
			// On failure, the cached list is restored, as on the BasicData failure path.
			String strData = localStore.getString("CustomAdsData");
			if (customAds == null) {customAds = strData.equals("") ? new ArrayList<PromoConfig>() : gson.<ArrayList<PromoConfig>>fromJson(strData, new TypeToken<ArrayList<PromoConfig>>() {}.getType());}
			if (basicData != null && ads != null && customAds != null) {if (listener != null) {listener.onSynced(basicData, ads, customAds);}}
		}
	};
	
	/**
	 * Replaces any earlier listener; only callbacks that run after this call reach it.
	 */
	public void setListener(SyncListener listener) {this.listener = listener;}
	
	public interface SyncListener {
		public void onSynced(AdsConfig basicData, ArrayList<ScreenConfig> ads, ArrayList<PromoConfig> customAds);
	}
}
