/*
 * Shows a screen with two configurable buttons, a close button and an optional rating prompt, and
 * decides when interstitial ads are loaded and shown. onCreate reads text, placement names and
 * counters from the "directly" preferences and parses the "waterloo" JSON with Gson, then sets up
 * three click listeners that read the same fields. A "medals" preference string is shared between
 * these steps: it is set before other screens open, checked in onResume when the user comes back,
 * and reset to savedMedals afterwards and in onDestroy. onCreate must fill the placement fields
 * before any listener or onResume uses them.
 */
package com.dornetor.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class vietnamese extends Activity{
	Button novelsButton,chanchalButton;
	/**
	 * Filled once in onCreate, mostly from preference keys that differ from the field names, and
	 * read later by the listeners and onResume.
	 */
	String ratingPlacement,paranormal,deskjet,sentencing,promoLinkPrefix,improve,hugs,placeholder,compensate,larsen,storeWebPrefix,coral,fireplaces,storeAppPrefix,headache,subchapter,noticeMedals,defaultIntentFlags,adShownMedals,savedMedals,promoMedals,targetPackage,leavingPlacement,openingPlacement;
	tasks taskHelper;
	/**
	 * Counters copied from preferences; vets and anon are also increased in memory whenever their
	 * stored values grow, so this instance sees the new count without reading the preferences
	 * again.
	 */
	long resumeCount,midst,supp,potassium,reflecting,moderate,vets,anon;
	private InterstitialAd interstitialAd;
	int intentFlags;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PreferenceManager.setDefaultValues(this,"directly",MODE_PRIVATE,R.xml.directly,false);
		// onResume uses resumeCount to skip the first resume, which follows onCreate directly.
		resumeCount = 0;
		taskHelper = new tasks();
		prefs = getSharedPreferences("directly",MODE_PRIVATE);
		savedMedals = prefs.getString("composite","");
		openingPlacement = prefs.getString("expectancy","");
		leavingPlacement = prefs.getString("pressures","");
		noticeMedals = prefs.getString("garner","");
		adShownMedals = prefs.getString("rename","");
		promoMedals = prefs.getString("splendid","");
		ratingPlacement = prefs.getString("mukunda","");
		paranormal = prefs.getString("paranormal","");
		deskjet = prefs.getString("deskjet","");
		targetPackage = prefs.getString("rolls","");
		placeholder = "";
		subchapter = prefs.getString("subchapter","");
		hugs = prefs.getString("hugs","");
		improve = prefs.getString("improve","");
		headache = prefs.getString("haul","");
		larsen = prefs.getString("larsen","");
		coral = prefs.getString("coral","");
		fireplaces = prefs.getString("fireplaces","");
		storeAppPrefix = prefs.getString("saving","");
		storeWebPrefix = prefs.getString("beverage","");
		promoLinkPrefix = prefs.getString("elle","");
		compensate = prefs.getString("compensate","");
		defaultIntentFlags = prefs.getString("karunakar","");
		sentencing = prefs.getString("sentencing","");
		// Integer.parseInt throws NumberFormatException when "evident" is stored as a non-numeric
		// string. If "evident" is absent, the defaultIntentFlags value is used and must also be numeric, or
		// onCreate fails here.
		intentFlags = Integer.parseInt(prefs.getString("evident", defaultIntentFlags));
		// Writes the baseline so that the first onResume check compares against savedMedals.
		getSharedPreferences("directly",MODE_PRIVATE).edit().putString("medals",savedMedals).apply();
		Gson gson = new Gson();
		String objString = prefs.getString("waterloo","");
		// Gson returns null for an empty string, so if "waterloo" is missing, reading principal31
		// below throws NullPointerException.
		tasks taskData = gson.fromJson(objString,tasks.class);
		midst = prefs.getLong("midst",0);
		supp = prefs.getLong("supp",0);
		potassium = prefs.getLong("potassium",0);
		reflecting = prefs.getLong("reflecting",0);
		moderate = prefs.getLong("moderate",0);
		vets = prefs.getLong("vets",0);
		anon = prefs.getLong("anon",0);
		AdManager.init(this);
		setContentView(R.layout.parnad);
		novelsButton = findViewById(R.id.novels);
		novelsButton.setText(prefs.getString("connecting",""));
		chanchalButton = findViewById(R.id.chanchal);
		chanchalButton.setText(prefs.getString("shotgun",""));
		novelsButton.setOnClickListener(new natwar(this));
		chanchalButton.setOnClickListener(new bridal(this));
		Button akramButton = findViewById(R.id.akram);
		RatingBar ratingBar = findViewById(R.id.than);
		ratingBar.setVisibility(View.GONE);
		akramButton.setOnClickListener(new techniques(this));
		// canShowAd becomes true only when all five checks pass: daily impressions below the cap,
		// daily clicks below the cap, stored vets below 1, "mardav" true, and shouldShowAd
		// agreeing.
		boolean canShowAd = false;
		if (taskData.principal31 == null)
			taskData.principal31 = "";
		   stuart openingAd = new stuart(taskData.principal31);
		if(AdManager.getDailyImpressions(this,openingPlacement) < openingAd.impressionCap && AdManager.getDailyClicks(this,openingPlacement) < openingAd.clickCap && prefs.getLong("vets",0) < 1 && prefs.getBoolean("mardav",false) && AdManager.shouldShowAd(this,openingPlacement,openingAd.startFrom,openingAd.skipInBetween,openingAd.maxClicks)){canShowAd = true;}
		// The rating prompt appears only if the rating placement has no impressions today, no
		// opening ad is due, and anon is below 5; with anon at 4 it still appears, but once anon
		// reaches 5 it no longer does.
		if (AdManager.getDailyImpressions(this,ratingPlacement) == 0 && !canShowAd && vets < 1 && anon < 5){
			((TextView)findViewById(R.id.inevitable)).setText(prefs.getString("nirmohi",""));
			ratingBar.setVisibility(View.VISIBLE);
				gson = new Gson();
				objString = prefs.getString("waterloo","");
				taskData = gson.fromJson(objString,tasks.class);
				if (taskData.principal32 == null)
					taskData.principal32 = "";
				new stuart(taskData.principal32);
			// Either the config match holds (midst + supp above lend and royals equal to
			// sentencing), or potassium + reflecting exceeds 15 with midst + supp above 1; for
			// example 10 + 6 = 16 and 1 + 1 = 2 passes. The second button is then hidden, the
			// first is centred, and anon grows by one.
			if(((!prefs.getBoolean("mardav",false) || AdManager.getDailyImpressions(this,ratingPlacement) == 0) && midst + supp > taskData.lend && taskData.royals.equals(sentencing)) || (potassium + reflecting > 15 && midst + supp > 1)) {
				findViewById(R.id.chanchal).setVisibility(View.GONE);
				RelativeLayout.LayoutParams lytParam = (RelativeLayout.LayoutParams)novelsButton.getLayoutParams();
				lytParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
				lytParam.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				novelsButton.setLayoutParams(lytParam);
				editor = prefs.edit();
				editor.putLong("anon", prefs.getLong("anon", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("directly",MODE_PRIVATE);
				++anon;
			}
		}else{
			((TextView)findViewById(R.id.inevitable)).setText(prefs.getString("basename",""));
		}
		((TextView)findViewById(R.id.initially)).setText(prefs.getString("halloween",""));
		((TextView)findViewById(R.id.osha)).setText(prefs.getString("mobil",""));
		// The opening interstitial uses the network, unit id and cached id built from principal31,
		// under openingPlacement.
		if (canShowAd)
		{
			AdManager.setNetwork(openingAd.network);
			AdManager.loadInterstitial(openingAd.adUnitId, this, openingAd.cachedAdId, openingPlacement);
		}
		if (taskData.principal32 == null)
			taskData.principal32 = "";
	    // Preloading the leaving ad checks caps, vets and "mardav" but not shouldShowAd, which
	    // bridal checks at click time.
	    stuart leavingAd = new stuart(taskData.principal32);
		if(AdManager.getDailyImpressions(this,leavingPlacement) < leavingAd.impressionCap && AdManager.getDailyClicks(this,leavingPlacement) < leavingAd.clickCap && prefs.getLong("vets",0) < 1 && prefs.getBoolean("mardav",false))
		{
			AdManager.setNetwork(leavingAd.network);
			AdManager.preloadInterstitial(leavingAd.adUnitId,this,leavingPlacement);
		}
	}
	class natwar implements Button.OnClickListener {
		tasks taskData;
		vietnamese activity;
		natwar(vietnamese _activity){
			activity = _activity; 
			// The config is parsed once, when the listener is built, so later changes to
			// "waterloo" are not seen here, unlike in bridal.
			taskData = new Gson().fromJson(prefs.getString("waterloo",""),tasks.class);	
		}
		public void onClick(View v){
		// This is the rating test from onCreate without canShowAd, so tapping while the prompt is
		// shown opens this app's own store page.
		if (AdManager.getDailyImpressions(activity,ratingPlacement) == 0 && activity.vets < 1 && activity.anon < 5){
		try{			
			// openStorePage runs before "vets" is increased. If it throws ActivityNotFoundException,
			// "vets" stays unchanged and the activity finishes.
			openStorePage(activity,activity.getPackageName());
			activity.editor = activity.prefs.edit();
			activity.editor.putLong("vets", 1 + activity.prefs.getLong("vets", 0));
			activity.editor.apply();
			prefs = getSharedPreferences("directly",MODE_PRIVATE);
			++activity.vets;
			}catch(ActivityNotFoundException e){activity.finish();}
		}else if(((activity.midst + activity.supp) % 2 == 0 && taskData.developing.toLowerCase().equals(paranormal)) || taskData.developing.toLowerCase().equals(deskjet)) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(promoLinkPrefix + activity.prefs.getString("vanuatu","")));
			intent.addFlags(intentFlags);
			try{
				// "medals" is set to promoMedals before launching, so onResume keeps the activity
				// only if that value equals one of the values it accepts.
				getSharedPreferences("directly",MODE_PRIVATE).edit().putString("medals",promoMedals).apply();	
				activity.startActivity(intent);
				}catch(ActivityNotFoundException e){activity.finish();}
		}else{
			// In every other case the msgstr activity is opened on top of this one.
			activity.startActivity(new Intent(activity,msgstr.class));}		
		}
	}
	/**
	 * The data is re-read on each click. The activity finishes unless every ad condition and
	 * AdManager.isAdReady hold.
	 */
	class bridal implements Button.OnClickListener {
		vietnamese activity;
		bridal(vietnamese _activity){
			activity = _activity;			
		}
		@Override
		public void onClick(View v) {
	    Gson gson = new Gson();
		String objString = prefs.getString("waterloo","");
		tasks taskData = gson.fromJson(objString,tasks.class);	
		if (taskData.principal32 == null)
			taskData.principal32 = "";
	    // principal32 is replaced by an empty string when missing so that the leaving ad can
	    // always be built.
	    stuart leavingAd = new stuart(taskData.principal32);	
			if(AdManager.getDailyImpressions(activity,leavingPlacement) < leavingAd.impressionCap && AdManager.getDailyClicks(activity,leavingPlacement) < leavingAd.clickCap && prefs.getLong("vets",0) < 1 && prefs.getBoolean("mardav",false) && AdManager.shouldShowAd(activity, leavingPlacement,leavingAd.startFrom,leavingAd.skipInBetween,leavingAd.maxClicks))
			{
				if (AdManager.isAdReady(activity)){
					AdManager.showAd(activity,leavingAd.cachedAdId,leavingPlacement);					
				}else{activity.finish();}	
			}else{
			activity.finish();
			}
		}
	}
	/**
	 * The close button finishes the activity directly, with no ad check.
	 */
	class techniques implements Button.OnClickListener {
		vietnamese activity;
		techniques(vietnamese _activity){
			activity = _activity;			
		}
		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
	@Override
	protected void onDestroy()
	{
		// Restores the baseline so that a stale "medals" value does not outlive this activity.
		getSharedPreferences("directly",MODE_PRIVATE).edit().putString("medals",savedMedals).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// resumeCount is 1 for the resume right after onCreate; later values mean the user came
		// back from another activity.
		++resumeCount;
		boolean isLegit = false;
		if (resumeCount > 1)
		{
			if (resumeCount > 1)
		    {
				// Returning counts as valid when "medals" equals noticeMedals, or equals adShownMedals while
				// AdManager.pendingPlacement equals openingPlacement, or still equals the baseline savedMedals. Any
				// other value finishes the activity.
				if(getSharedPreferences("directly",MODE_PRIVATE).getString("medals","").equals(noticeMedals)){
				isLegit = true;
				}else if(getSharedPreferences("directly",MODE_PRIVATE).getString("medals","").equals(adShownMedals)){
					isLegit = false;				
					if(AdManager.pendingPlacement.equals(openingPlacement)){
						isLegit = true;
					}	
				}else if(getSharedPreferences("directly",MODE_PRIVATE).getString("medals","").equals(savedMedals)){
					isLegit = true;}
			}		
			// On a valid return, the leaving interstitial is refreshed under the same caps, vets
			// and "mardav" checks used in onCreate.
			if(isLegit){
				Gson gson = new Gson();
				String objString = prefs.getString("waterloo","");
				tasks taskData = gson.fromJson(objString,tasks.class);	
			if (taskData.principal32 == null)
				taskData.principal32 = "";
			    stuart leavingAd = new stuart(taskData.principal32);	
				if(AdManager.getDailyImpressions(this,leavingPlacement) < leavingAd.impressionCap && AdManager.getDailyClicks(this,leavingPlacement) < leavingAd.clickCap && prefs.getLong("vets",0) < 1 && prefs.getBoolean("mardav",false))
				{
					// If no ad is ready, a new one is preloaded for leavingPlacement.
					if (AdManager.isAdReady(this)){
						// When isAdReady is true, the ads are destroyed and preloaded again only if
						// AdManager.adPlacementAlt differs from leavingPlacement.
						if(!(AdManager.adPlacementAlt.equals(leavingPlacement))){
						AdManager.destroyAds(this);
						AdManager.setNetwork(leavingAd.network);
						AdManager.preloadInterstitial(leavingAd.adUnitId,this,leavingPlacement);
						}
					}else{
							AdManager.setNetwork(leavingAd.network);
							AdManager.preloadInterstitial(leavingAd.adUnitId,this,leavingPlacement);	
						}
				}
			}
			// Both branches reset "medals" to savedMedals, so each return is judged only by what
			// was written since the previous resume.
			if(!isLegit){
			 getSharedPreferences("directly",MODE_PRIVATE).edit().putString("medals",savedMedals).apply();
			 finish();
			 }else{
			  getSharedPreferences("directly",MODE_PRIVATE).edit().putString("medals",savedMedals).apply();
			 }
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to AdManager only, and super.onActivityResult is not called.
		AdManager.onResult(requestCode, resultCode, data);
	}
	// Opens the link in the app whose package is targetPackage if it can handle it, otherwise with the fallback prefix
	public void openStorePage(Context _context,String appName) {
	// The URI is storeAppPrefix followed by the package name passed in, which natwar gives as this
	// app's own package.
	final Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse(storeAppPrefix + appName));
	PackageManager manager = _context.getPackageManager();
	boolean launched = false;
	// Only the first matching activity from targetPackage is launched, with an explicit component.
	// launched records whether that launch happened.
	for(ResolveInfo info : manager.queryIntentActivities(appIntent, 0)){
	    if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)){
	        final ActivityInfo activity = info.activityInfo;
	        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	        // These flags start the target in a new task, reuse or reset an existing one, and
	        // clear activities above it.
	        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        appIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        appIntent.setComponent(name);
	        _context.startActivity(appIntent);
	        launched = true;
	        break;
	    }
	}
	// The fallback uses storeWebPrefix with no extra flags; an ActivityNotFoundException from
	// either startActivity reaches the catch in natwar, which finishes the activity.
	if(!launched){
    Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(storeWebPrefix + appName));
    _context.startActivity(intent);
}
}
}
