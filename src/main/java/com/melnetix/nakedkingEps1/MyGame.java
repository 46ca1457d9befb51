/*
 * Runs the game's main Android activity and connects it to ads, in-app billing, the local SQLite
 * save store and the drawing canvases it switches between. onCreate starts a background
 * store-version check, preloads two interstitial ads, configures the reward-video SDK, binds the
 * billing service and starts billing setup, then calls init to open the database, pick the locale,
 * compute screen scaling and build the logo, menu and game canvases. Lifecycle and key callbacks
 * are forwarded to the current canvas `curr`. A purchase is recorded by createInApp, bought
 * through BuyInapp, consumed by the listeners and credited in setInAppResult. The static DB
 * helpers each reopen the shared `db`, work on one blob table chosen by a DBMODE constant, and
 * close it again.
 */
package com.melnetix.nakedkingEps1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnetix.android.googlePlay.IabHelper;
import com.melnetix.android.googlePlay.IabResult;
import com.melnetix.android.googlePlay.Inventory;
import com.melnetix.android.googlePlay.Purchase;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.igaworks.IgawCommon;
import com.igaworks.interfaces.DeferredLinkListener;
import com.igaworks.liveops.IgawLiveOps;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.playfab.PlayFabClientModels;
import com.playfab.PlayFabErrors;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class MyGame extends MMain {
	final static String APP_ID	="YOUR_ADCOLONY_APP_ID";
	final static String ZONE_ID ="YOUR_ADCOLONY_ZONE_ID";
	
	/**
	 * Set to this activity in onCreate before the ad objects are built, because their constructors
	 * receive it; the toast in BuyInapp also uses it.
	 */
	public static Context mContext ;
	
	final static String LICENSE_KEY = "YOUR_BASE64_LICENSE_KEY"; // PUT YOUR MARKET LICENSE KEY HERE    
	final static String PACKAGE_NAME = "com.melnetix.nakedkingEps1";
	/**
	 * getMarketVersion appends the package name to this prefix to form the page URL.
	 */
	static String MARKET_URL = "https://play.google.com/store/apps/details?id="; // the store page that getMarketVersion reads
	final static String APP_SIGN = "YOUR_APP_SIGNATURE";
	final static String strPayload = "YOUR_DEVELOPER_PAYLOAD";
	
	/**
	 * The position in this array is the SKU id that createInApp stores and setInAppResult reads;
	 * index 6 is the booster, indexes 0 to 5 are gem packs.
	 */
	public static String ar_strPID[] = new String[]{"jem50","jem300","jem700","jem1600","jem3500","jem10000", "booster"};

	/**
	 * Written by createInApp and read by setInAppResult once a consume succeeds, so it must name
	 * the product being consumed at that moment.
	 */
	int SKU_INAPP_ID;
	String SKU_INAPP_NAME;
    
	public static final String DB_NAME 		= "nakedEps1.db";
	public static final int DB_VER 				= 1;
	public static final String DB_DATATABLE 	= "datatable";
	public static final String DB_EQUIPTABLE	= "opttable"; 
	public static final String DB_ETCTABLE		= "etctable";
	public static final String DB_ITEMTABLE		= "itemtable";
	/**
	 * These values pick the table in createDB, updateDB, deleteDB and selectDB; any other value
	 * makes those helpers touch no table.
	 */
	public static final int DBMODE_DATA			=0;
	public static final int DBMODE_EQUIP		=1;
	public static final int DBMODE_ETC			=2;
	public static final int DBMODE_ITEM			=3;
	
	/**
	 * Every table has the same two columns: an `_id` key and a `data` blob that holds the
	 * serialized save bytes.
	 */
	public static String DATA_COLS[] = new String[] {"_id", "data"};
	public static String EQUIP_COLS[] = new String[] {"_id", "data"};
	public static String ETC_COLS[] = new String[] {"_id", "data"};
	public static String ITEM_COLS[] = new String[] {"_id", "data"};
	
	/**
	 * One static connection is shared by all DB helpers; each helper closes it, opens a fresh
	 * writable one from `oph` and closes it again. `oph` must be built first, which init does and
	 * onRestart repeats if it is null.
	 */
	static SQLiteDatabase db;
	static DBOpenHeler oph;
	static long totalMemory, startMemory;
	
	final static String UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"; // ADMOB ID
	final static String UNIT_ID2 = "YOUR_ADMOB_VIDEO_UNIT_ID"; // ADMOB ID
	AdView adview;
	AdRequest adRequest;
	InterstitialAd interstitial;
	InterstitialAd interstitialVideo;
	
	AdColonyV4VCAd adcolonyAd;
	
	NetworkInfo networkInfo;
	/**
	 * ADB_TYPE holds one of these values: requestNewInterstitial uses it to pick which ad to load,
	 * and the interstitial close handler exits the process when it is ADB_EXIT.
	 */
	final static byte ADB_GRAPHICS=0, ADB_VIDEO=1, ADB_EXIT=2;
	byte ADB_TYPE;
	
	/**
	 * Cleared when the video interstitial closes.
	 */
	boolean READY_REWARDVIDEO;
	/**
	 * Set to true when showAdb shows the video; cleared only if the video closes more than 10
	 * seconds later while the game canvas is current.
	 */
	boolean NOTEND_REWARDVIDEO;
	/**
	 * Set by showRewardVideo and reset on the next onResume.
	 */
	boolean startRewardVideo;
	Button skipBtn;
	ImageView adbXbtn;
	int startVideoTime, endVideoTime;
	int showTime;
	/**
	 * OnLoginComplete clears this once the login task has finished, whatever the outcome.
	 */
	private static boolean playfabRun = true;
	MMain main;
	LogoCanvas logoCanvas;
	MenuCanvas menuCanvas;
	GameCanvas gameCanvas;
	
	Locale locKR, locEN, locES, locZH;
	Configuration config;
	/**
	 * init maps the system language code to the position in this array and stores it in
	 * LOCALE_TYPE, so the order here defines those index values.
	 */
	final static String strLocale[] = new String[]{"ko", "en", "es", "zh"};
	
	public Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Returns the installed package's versionName, or null if the package lookup throws.
	 */
	public static String getCurVersion(Context context) {
    	PackageInfo packageInfo = null;
    	String version = null;
        	try {
				
	                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	                version =  packageInfo.versionName;
	        }catch(Exception e) {}
        return version;
    }
    
    /**
     * Does blocking network I/O on the calling thread, so it must not run on the UI thread;
     * onCreate calls it from a worker. It returns null on any exception or when the marker text is
     * absent, and a non-200 response leaves the page empty and also gives null.
     */
    public static String getMarketVersion(String packageName) {
        String mData = "";
        try {
                URL mUrl = new URL( MARKET_URL+packageName );
                HttpURLConnection mConnection = (HttpURLConnection) mUrl.openConnection();
                if( mConnection == null ) return null;
                // Only the connect timeout is set; reading the body has no timeout here.
                mConnection.setConnectTimeout(5000);
                mConnection.setUseCaches(false);
                mConnection.setDoOutput(true);
 
                if( mConnection.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                        BufferedReader mReader = new BufferedReader( new InputStreamReader( mConnection.getInputStream() ));
                        String mLine = null;
                        // Lines are joined with no separator, so the marker is still found when it
                        // was split across lines.
                        while(( mLine = mReader.readLine()) != null ) {
                                mData += mLine;
                        }
                        mReader.close();
                }
                mConnection.disconnect();
        }catch(Exception ex) {
                ex.printStackTrace();
                return null;
        }

        // Takes a 100-character window after the marker and cuts it at the first '<'; for
        // `softwareVersion">  1.0.3  </div>` the result is "1.0.3".
        String startToken = "softwareVersion\">";
        String endToken = "<";
        int index = mData.indexOf( startToken );
        String mVer = null;
        if( index == -1 ) {
                mVer = null;
        } else {
                mVer = mData.substring( index+startToken.length(), index+startToken.length()+100 );
                mVer = mVer.substring( 0, mVer.indexOf( endToken )).trim();
        }
        return mVer;
    }
    
    /**
     * Fills mService once the billing service binds and clears it on disconnect; if BuyInapp runs
     * while it is null, the resulting exception is caught and printed there.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    
    IInAppBillingService mService;
    
    public MyGame() {
    	super();
    }
    
    /**
     * Blocks on the login task, prints the outcome and always clears playfabRun, even when get()
     * throws and result stays null.
     */
    private static void OnLoginComplete(FutureTask<PlayFabErrors.PlayFabResult<PlayFabClientModels.LoginResult>> loginTask)
	{
		PlayFabErrors.PlayFabResult<PlayFabClientModels.LoginResult> result = null;
		try { result = loginTask.get(); }
		catch (Exception ex) { System.out.println("Exception in PlayFab api call: " + ex); }
		if (result != null && result.Result != null)
			System.out.println("============================================================================================Congratulations, you made your first successful API call!");
		else if (result != null && result.Error != null)
		{
			System.out.println("============================================================================================Something went wrong with your first API call.");
			System.out.println("============================================================================================Here's some debug information:");
			System.out.println(CompileErrorsFromResult(result));
		}
		playfabRun = false;
	}
    
    /**
     * Builds a single string from the error message and one "\nkey: msg" line for each detail
     * entry; for example, message "Invalid" with details {Password: ["too short"]} gives
     * "Invalid\nPassword: too short". Returns null when there is no error.
     */
    private static <RT> String CompileErrorsFromResult(PlayFabErrors.PlayFabResult<RT> result)
	{
        if (result != null && result.Error != null)
        {
            String errorMessage = "";
            
            if (result.Error.errorMessage != null)
                errorMessage += result.Error.errorMessage;

            if (result.Error.errorDetails != null)
            {
                for (Map.Entry<String, List<String>> pair : result.Error.errorDetails.entrySet())
                    for (String msg : pair.getValue())
                        errorMessage += ("\n" + pair.getKey() + ": " + msg);
            }

            return errorMessage;
        }
        return null;
    }
    
    @Override
    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
		// Hands the intent to the LiveOps SDK, then parses any deep-link extra as JSON, ignoring
		// parse errors.
		IgawLiveOps.onNewIntent(this, intent);

		String deepLinkResponse = intent.getStringExtra("com.igaworks.liveops.deepLink");
		if(deepLinkResponse != null){
			try {			
				JSONObject deepLinkData = new JSONObject(deepLinkResponse);
				
			} catch (Exception e) {
			}
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must be set before the InterstitialAd objects below are built, because they take
        // mContext.
        mContext = this;
        
        ConnectivityManager connect = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes a snapshot of the network state once at startup; isNetworkEnble refreshes this
        // field later.
        networkInfo = connect.getActiveNetworkInfo();
        
        // Runs on a worker thread because getMarketVersion blocks on HTTP; the result only sets
        // the inherited CHK_NEWVER flag.
        Thread chkNewVer= new Thread() {
        	public void run() {
        		String mStr = getMarketVersion(MyGame.PACKAGE_NAME);
        		String cStr = getCurVersion(MyGame.this);
        		
        		if( mStr != null && cStr != null ) {
        			// part by part as numbers, so 1.0.10 is newer than 1.0.9
        			String[] m = mStr.split("\\."), c = cStr.split("\\.");
        			int d = 0;
        			// Stops at the first differing part; a longer part is the larger number,
        			// otherwise the parts are compared as strings. For store "1.0.10" against
        			// installed "1.0.9": parts 1 and 0 are equal, then "10" is longer than "9" so
        			// d=1 and the store version is newer.
        			for(int i = 0; d == 0 && i < m.length && i < c.length; i++)
        				d = m[i].length() != c[i].length() ? m[i].length() - c[i].length() : m[i].compareTo(c[i]);
        			// With equal leading parts, the version with more parts is the newer one:
        			// "1.2.1" beats "1.2", but "1.2" against "1.2.1" leaves the flag unset.
        			if( d > 0 || d == 0 && m.length > c.length) CHK_NEWVER = true;
        		}
        		
        	}
        };
        
        chkNewVer.start();
        
        interstitial = new InterstitialAd(mContext);
        
		// set the ad unit ID
        interstitial.setAdUnitId(UNIT_ID);
        
        interstitial.setAdListener(new AdListener() {
			@Override
            public void onAdClosed() {
            	
				  // Closing the exit ad ends the process; closing any other ad reloads the ad
				  // chosen by the current ADB_TYPE.
				  if(ADB_TYPE ==ADB_EXIT) {
	            	    System.exit(0);
	              } else  requestNewInterstitial();	                
            }
        });
        
        interstitialVideo = new InterstitialAd(mContext);
        
		// set the ad unit ID
        interstitialVideo.setAdUnitId(UNIT_ID2);
        
        interstitialVideo.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		// If showAdb(ADB_VIDEO) was the last show call, ADB_TYPE is still ADB_VIDEO, so
        		// this reloads the video ad.
        		requestNewInterstitial();
        		READY_REWARDVIDEO = false;
        		int cSec = (int)(System.currentTimeMillis()/1000);
        		
        		// Counts the video as watched only when it closes more than 10 seconds after
        		// showAdb and the game canvas is current; with start 1000, a close at 1011 clears
        		// the flag but a close at 1010 does not.
        		if(cSec > (startVideoTime+10) && curr == gameCanvas) {
        			NOTEND_REWARDVIDEO = false;
        		}
        		
        	}
        });
        
        // ADB_TYPE is set before each request because requestNewInterstitial branches on it; this
        // preloads both ads and leaves ADB_TYPE at ADB_VIDEO.
        ADB_TYPE = ADB_GRAPHICS;
        requestNewInterstitial();
        
        ADB_TYPE = ADB_VIDEO;
        requestNewInterstitial();
        
        
        
        AdColony.configure( this, "ver:1.0.1,store:google", APP_ID, ZONE_ID);
        
        
        AdColonyV4VCListener listener = new AdColonyV4VCListener()
        {
            public void onAdColonyV4VCReward(AdColonyV4VCReward reward) 
            {
                // Grants the reward only when the SDK reports success and the menu canvas exists.
                if ( reward.success() && menuCanvas!=null) {
                	
                	menuCanvas.boostUnlockBox();
                }
            }
        };
        
       
        AdColony.addV4VCListener( listener );
        
        // Binds explicitly to the Play Store package; the binder arrives later in mServiceConn.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
       
        
        String base64EncodedPublicKey = LICENSE_KEY;
        
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        
        mHelper.enableDebugLogging(true);
        
        // Setup finishes asynchronously; on success the inventory query consumes and credits any
        // products that are still owned.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
               if (result.isSuccess()) {
            	   if( mHelper != null) {
            		 
            		  mHelper.queryInventoryAsync(mGotInventoryListener);
                  
            	   }
               }
            }
         });
                
        init();
        
        setMyGame(this);
        
        
    }

    @Override
    protected void onStart(){
        super.onStart();
    }
    
    @Override
    protected void onRestart(){
    	// Rebuilds the open helper if it is missing, so the DB helpers have one before the
    	// activity resumes.
    	if(oph==null)
    		oph = new DBOpenHeler(this, DB_NAME, DB_VER);
    	
    	super.onRestart();
    }
    
    @Override
    protected void onResume(){
    	// Restarts the canvas that onPause or onStop stopped.
    	if(curr !=null) {
    		curr.start();
    		// immersive sticky full screen
    		curr.setSystemUiVisibility(5894);
    	}
    	
    	super.onResume();
    	
    	// Get deeplink from IgawSDK  
		IgawCommon.setDeferredLinkListener(this, new DeferredLinkListener() {
			// Opens a received deferred link as a browsable VIEW intent; a failure, such as no
			// matching activity, is only printed.
			public void onReceiveDeeplink(String deeplink) {

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(deeplink));
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    	
    	if(startRewardVideo) {
    		startRewardVideo =false;
    	}
    }
    
    public static void pauseApp(int dval){

    }
    
    @Override
    protected void onPause(){
    	if( curr != null ) {
    		curr.stop();
    		MCanvas.StopSound();
    		
    		// Pauses a battle in progress so it does not carry on while the activity is in the
    		// background.
    		if(curr == gameCanvas && gameCanvas.gameState == CONST.GSTATE_BATTLE) gameCanvas.setPause(true);
    	}
    	
    	
    	super.onPause();
    	
    }
    
    @Override
    protected void onDestroy(){
    	if( curr != null ) {
        	curr.stop();
        	MCanvas.StopSound();
    	}
	    super.onDestroy();
    }
    @Override
    protected void onStop () {
    	if( curr != null ) {
        	curr.stop();
        	MCanvas.StopSound();
    	}
    	super.onStop();
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    @Override
	public void mStartApp() {
    	// Starts the app on the logo canvas; the meaning of -1 lies in MMain.setMode.
    	setMode(logoCanvas,-1);
	}
    
    @Override
	public void pauseApp() {
    }
    @Override
	public void resumeApp() {
    }
	@Override
	public void mDestroyApp() { 
	}
	
	/**
	 * Must run before any canvas is used: it opens the database, loads saved settings, sets the
	 * locale and the MCanvas scale values, and only then builds the canvases and loads game and
	 * item data.
	 */
	@Override
	public void init() 
	{
		
		locKR = new Locale(strLocale[0]); //ko
		locEN = new Locale(strLocale[1]); //en
		locES = new Locale(strLocale[2]); //es
		locZH = new Locale(strLocale[3]); //zh
		
		oph = new DBOpenHeler(this, DB_NAME, DB_VER);
		if(db != null) db.close();
		db = null;
		// Closes any connection left from an earlier init, for example after resetActivity, before
		// opening a new one.
		db = oph.getWritableDatabase();
		MCanvas.loadEtcData();
		
		config  = getBaseContext().getResources().getConfiguration();
		// A stored LOCALE_TYPE of -1 means no choice was saved, so the system locale is kept.
		if(LOCALE_TYPE !=-1) setLocale(LOCALE_TYPE);
		
		
		Locale locale = config.locale;
		// Uses the first two letters of the configured locale; "en_US" gives "en", which matches
		// index 1. If nothing matches, LOCALE_TYPE keeps its earlier value.
		String loc = locale.toString().substring(0,2);
		
		for(int i=0; i<strLocale.length; i++) {
			if(loc.equalsIgnoreCase(strLocale[i])) {
				LOCALE_TYPE = (byte)i;
				break;
			}			
		}
		
		LANGUAGE_KR = (LOCALE_TYPE == CONST.LANG_KOR);
		
		 
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		 DisplayMetrics disp = getApplicationContext().getResources().getDisplayMetrics();
		 int w = disp.widthPixels;
		 int h = disp.heightPixels;
	
		 // Makes scrW2 the longer side whatever the orientation is at this moment, because the
		 // game runs in landscape.
		 if(w>h) {
			 scrW2 = w;
			 scrH2 = h;
		 }else {
			 scrW2 = h;
			 scrH2 = w;
		 }
		 
		 // Game coordinates assume a 1280x720 design space and are scaled to the screen through
		 // scaleValX and scaleValY.
		 scrW = 1280;
		 scrH = 720;
		 
		 
		 // Screens narrower than 16:9 are widened to 16:9; for 1024x768, 768/9*16 = 85*16 = 1360
		 // with integer division, so scrW2 becomes 1360.
		 if( scrW2 < (scrH2/9*16)) { // 16 : 9 ratio
			 scrW2 =  (scrH2/9*16);
		 }
		
		 // On 1920x1080 both factors are 1.5; after the widening above, 1360x768 gives about
		 // 1.0625 and 1.0667.
		 MCanvas.scaleValX = (float)scrW2/(float)scrW; 
		 MCanvas.scaleValY = (float)scrH2/(float)scrH;
		 
		 // The width beyond 16:9 is scaled into the logical width scrWW through getPercent; on an
		 // exact 16:9 or a widened screen that extra is 0.
		 scrWW= scrW + getPercent(scrW, scrW2-(scrH2/9*16), scrW2);

		 MCanvas.midX = scrWW/2; MCanvas.midY = scrH/2;
		 MCanvas.adtX = 0;
		 MCanvas.adtY = 0;
		 MCanvas.ADT_W = scrWW;
		 MCanvas.ADT_H = scrH;
		 
		
		logoCanvas = new LogoCanvas(this);
		menuCanvas = new MenuCanvas(this);
		gameCanvas = new GameCanvas(this);
		
		MCanvas.loadGameData();
		MCanvas.loadItemData();
		
		MCanvas.ma = this;
	}
	
	IabHelper mHelper;
	
	/**
	 * Restores purchases: each owned product is recorded with createInApp just before its consume
	 * starts, because setInAppResult credits whatever SKU_INAPP_ID holds when the consume
	 * finishes.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
	        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
	        {
	           if ( (mHelper == null) || result.isFailure() ) {
	              return;
	           }
	           else {
	        	   for(int i=0; i<ar_strPID.length; i++) {
	        		   
	        		   Purchase storeItem = inventory.getPurchase(ar_strPID[i]);
	        		   if(storeItem != null) {
	        			   
	        			   createInApp(i);
			        	   mHelper.consumeAsync(storeItem, mConsumeFinishedListener);
	        		   }
	        		   
	        	   
	        	   }
	           }
	          
	        }
	};
	
	
	/**
	 * A purchase is consumed, and so later credited, only if its developer payload matches
	 * strPayload and the result is a success.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase)
	   {
	      if ( (mHelper == null) || !verifyPayload(purchase) ) {
	         return;
	      }
	      if (result.isSuccess()) { 
	         //Item was purchased.
	         
	    	  mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	         
	         
	      }
	    }
	};

	/**
	 * The item is credited only after Play confirms the consume, so a failed consume grants
	 * nothing here.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		   public void onConsumeFinished(Purchase purchase, IabResult result) { 
		      if ( (mHelper == null) ) {
		         return;
		      }
		      
		      if(result.isSuccess()) {
		    	  setInAppResult();
		      }
		   }
	};
	
	//In-App
public void createInApp(int SKU) {
		
		// Records which product the next purchase or consume refers to; SKU must be a valid index
		// into ar_strPID.
		SKU_INAPP_ID = SKU;
		SKU_INAPP_NAME = ar_strPID[SKU_INAPP_ID];
}

/**
 * Asks billing API version 3 for a buy intent for SKU_INAPP_NAME, starts it with request code
 * 1001, and also launches the helper's purchase flow, whose listener consumes and credits. When no
 * BUY_INTENT is returned, a toast is shown; all exceptions are printed and swallowed.
 */
public void BuyInapp() {
	
	
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
					SKU_INAPP_NAME, "inapp", strPayload);

			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");
			if(pendingIntent!=null) {
				startIntentSenderForResult(pendingIntent.getIntentSender(),
				        1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
				        Integer.valueOf(0));
				mHelper.launchPurchaseFlow( this, SKU_INAPP_NAME, 1001, mPurchaseFinishedListener, strPayload);
			}else
				Toast.makeText(
							mContext,
							"(\uc911\ubcf5\uad6c\ub9e4 \ubd88\ufffd?) ?\ufffd\ufffd\ufffd????????? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd \uad6c\ub9e4?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_LONG).show();


		} catch (Exception e) {

			e.printStackTrace();
		}
	
}
/**
 * True only when the purchase carries exactly the payload this app sends with its requests.
 */
boolean verifyPayload(Purchase p) {
	   String payload = p.getDeveloperPayload();
	   return strPayload.equals(payload);
	}

/**
 * Adds the purchased product to the player's save: the booster sets ON_BOOSTER, while gem packs
 * add getInappMount(SKU_INAPP_ID+6), so jem300 with id 1 reads amount index 7. It then plays sound
 * 8, saves the item data and reloads it.
 */
public void setInAppResult() {
	
	// index 6 is the booster, the others are gem packs
    if(SKU_INAPP_ID==6) { 
    	ON_BOOSTER = true;
    }else
    	    TOT_JEM += MCanvas.getInappMount(SKU_INAPP_ID+6);
    	 
	 MCanvas.sndPlayer.playSound(8,false); 
	 MCanvas.saveItemData(true);
	 MCanvas.loadItemData();
}

	/**
	 * Creates four tables with the same shape; an SQLException while creating them is swallowed,
	 * so a failed create leaves fewer tables without any error.
	 */
	class DBOpenHeler extends SQLiteOpenHelper {
		String strDataCreate = "CREATE TABLE "	+ DB_DATATABLE + " (" + DATA_COLS[0] + " BYTE PRIMERY KEY, " +  DATA_COLS[1] + " BLOB);";
		String strOptCreate  = "CREATE TABLE "	+ DB_EQUIPTABLE + " (" + EQUIP_COLS[0] + " BYTE PRIMERY KEY, " +  EQUIP_COLS[1] + " BLOB);";
		String strEtcCreate  = "CREATE TABLE "	+ DB_ETCTABLE + " (" + ETC_COLS[0] + " BYTE PRIMERY KEY, " +  ETC_COLS[1] + " BLOB);";
		String strItemCreate  = "CREATE TABLE "	+ DB_ITEMTABLE + " (" + ITEM_COLS[0] + " BYTE PRIMERY KEY, " +  ITEM_COLS[1] + " BLOB);";

		public DBOpenHeler(Context context, String name, int version) {
			super(context, name, null, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
					db.execSQL(strDataCreate);
					db.execSQL(strOptCreate);
					db.execSQL(strEtcCreate);
					db.execSQL(strItemCreate);
			}
			catch(SQLException ex){
			}

		}
		
		@Override
		public void onOpen(SQLiteDatabase db){
			super.onOpen(db);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE " + DB_DATATABLE);
				db.execSQL("DROP TABLE " + DB_EQUIPTABLE);
				db.execSQL("DROP TABLE " + DB_ETCTABLE);
				db.execSQL("DROP TABLE " + DB_ITEMTABLE);
				onCreate(db);

		}
		
	}
	
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Every key goes to the current canvas and is reported handled, so the default
			// handling, including Back to onBackPressed, never runs; curr must be set.
			Log.i("onKeyDown",""+keyCode);  
			curr.mKeyReleased(keyCode);
			return true;
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			Log.i("onKeyUp",""+keyCode);  
			curr.mKeyPressed(keyCode);
			return true;
		}
		
	/**
	 * Inserts a row with `_id` = mode and the given bytes into the table chosen by `table`. An
	 * unknown table value only reopens and closes the connection.
	 */
	public static void createDB(int table, byte vals[], byte mode) {
			if(db !=null) db.close();
			
			db = null;
			
			db = oph.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		if(table==DBMODE_DATA) {
				initialValues.put(DATA_COLS[0], mode);
				initialValues.put(DATA_COLS[1], vals);
				db.insert(DB_DATATABLE, null, initialValues);
		}else if(table==DBMODE_EQUIP) {
				initialValues.put(EQUIP_COLS[0], mode);
				initialValues.put(EQUIP_COLS[1], vals);
				db.insert(DB_EQUIPTABLE, null, initialValues);
		}else if(table==DBMODE_ETC) {
				initialValues.put(ETC_COLS[0], mode);
				initialValues.put(ETC_COLS[1], vals);
				db.insert(DB_ETCTABLE, null, initialValues);
		}else if(table==DBMODE_ITEM) {
			initialValues.put(ITEM_COLS[0], mode);
			initialValues.put(ITEM_COLS[1], vals);
			db.insert(DB_ITEMTABLE, null, initialValues);
	}
		if(db !=null) db.close();
	}
	
	/**
	 * Rewrites the row whose `_id` is 0 whatever mode is, and sets its `_id` to mode; when no such
	 * row exists, nothing changes.
	 */
	public static void updateDB(int table, byte vals[], byte mode) {
		if(db !=null) db.close();
		
		db = null;
		
		db = oph.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
	
		if(table==DBMODE_DATA) {
			initialValues.put(DATA_COLS[0], mode);
			initialValues.put(DATA_COLS[1], vals);
			
			db.update(DB_DATATABLE, initialValues, DATA_COLS[0]+"="+0, null);
		}else if(table==DBMODE_EQUIP) {
			initialValues.put(EQUIP_COLS[0], mode);
			initialValues.put(EQUIP_COLS[1], vals);
			
			db.update(DB_EQUIPTABLE, initialValues, EQUIP_COLS[0]+"=0", null);	
		}else if(table==DBMODE_ETC) {
			initialValues.put(ETC_COLS[0], mode);
			initialValues.put(ETC_COLS[1], vals);
			
			db.update(DB_ETCTABLE, initialValues, ETC_COLS[0]+"=0", null);	
		}else if(table==DBMODE_ITEM) {
			initialValues.put(ITEM_COLS[0], mode);
			initialValues.put(ITEM_COLS[1], vals);
			
			db.update(DB_ITEMTABLE, initialValues, ITEM_COLS[0]+"=0", null);	
		}
		
		if(db !=null) db.close();
	}
	
	/**
	 * Removes the row with `_id` 0 from the chosen table.
	 */
	public static void deleteDB(int table, byte mode) {
		if(db !=null) db.close();
		
		db = null;
		
		db = oph.getWritableDatabase();
		
		if(table==DBMODE_DATA)
			db.delete(DB_DATATABLE, DATA_COLS[0] + "=" + 0, null);
		else if(table==DBMODE_EQUIP)
			db.delete(DB_EQUIPTABLE, EQUIP_COLS[0] + "=" + 0, null);
		else if(table==DBMODE_ETC)
			db.delete(DB_ETCTABLE, ETC_COLS[0] + "=" + 0, null);
		else if(table==DBMODE_ITEM)
			db.delete(DB_ITEMTABLE, ITEM_COLS[0] + "=" + 0, null);
		
		if(db !=null) db.close();
	}
	
	/**
	 * Returns the data blob of the first row of the chosen table, or null when the table is empty
	 * or unknown. On an empty table getBlob throws, the exception is caught and logged, and b
	 * stays null.
	 */
	public static byte[] selectDB(int table, byte mode) {
		byte b[]=null;
		Cursor c = null;
		try {
			if(db !=null) db.close();
			
			db = null;
			
			db = oph.getWritableDatabase();
			
			if(table==DBMODE_DATA) {
				c = db.query(false, DB_DATATABLE, null, null, null, null, null, null, null);
				
				if(c != null) {
					c.moveToFirst();
					b = c.getBlob(c.getColumnIndex(DATA_COLS[1]));
				}	
			}
			else if(table==DBMODE_EQUIP) {
				c = db.query(true, DB_EQUIPTABLE, null, null, null, null, null, null, null);
				
				if(c != null) {
					c.moveToFirst();
					b = c.getBlob(c.getColumnIndex(EQUIP_COLS[1]));
				}	
			}else if(table==DBMODE_ETC) {
				c = db.query(true, DB_ETCTABLE, null, null, null, null, null, null, null);
				
				if(c != null) {
					c.moveToFirst();
					b = c.getBlob(c.getColumnIndex(ETC_COLS[1]));
				}		
			}else if(table==DBMODE_ITEM) {
				c = db.query(true, DB_ITEMTABLE, null, null, null, null, null, null, null);
				
				if(c != null) {
					c.moveToFirst();
					b = c.getBlob(c.getColumnIndex(ITEM_COLS[1]));
				}	
			}
		} catch(Exception e) {
			// Closes the cursor here and nulls it so the finally block does not close it a second
			// time.
			if(c!=null) {
				c.close();
				c =null;
			}
			
			LOG("DB SELECT EXCEP =============================================== "+e);
		
		}finally{
			if(c != null) c.close();
		}
		
		if(db !=null) db.close();
		
		return b;
	}

		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialogDetails = null;

			dialogDetails = new AlertDialog.Builder(this)
					.setTitle("\ufffd\u317c?\ufffd\ufffd?\ufffd\ubc76\ufffd\ufffd")
					.setMessage(resMsg)
					.setPositiveButton("?\ufffd\uc388\ubca1\ufffd\ufffd??????????", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
			return dialogDetails;
		}
		
		private String resMsg;
		
		public String getPhoneNumber() {
			// Returns the SIM's line number as the telephony service reports it, which can be null
			// or empty.
			TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

			String number = telephony.getLine1Number();
			
			return number;
		}

		public boolean isSignIn() {
			    return isSignedIn();
		}
		
		public void googleSignIn() {
				signIn();
		}
		
		public void googleSignOut() {
			    signOut();
		}

		@Override
		public void onSignInFailed() {
			if(LANGUAGE_KR) Toast.makeText(this, "\ub85c\uadf8\uc778\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4",Toast.LENGTH_LONG).show();
			else Toast.makeText(this, "Fail to login",Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSignInSucceeded() {
			// The greeting uses strRanking entry idx+4 for the grade that getCommanderGrade
			// returns.
			int idx = getCommanderGrade();
			if(LANGUAGE_KR) Toast.makeText(this, "\ubc18\uac00\uc6cc\uc694, "+strRanking[idx+4]+"~", Toast.LENGTH_LONG).show();
			else  Toast.makeText(this, "Hellow, "+strRanking[idx+4]+"~", Toast.LENGTH_LONG).show();
		}
		
		public void setLeaderBoard() {
			// Submits TOT_TROPHY as the score to the leaderboard whose id is in the string
			// resource.
			showLeaderboard(getResources().getString(R.string.leaderboard_top_commander), TOT_TROPHY);
		}
		
		/**
		 * Adds id to a resource id, so the achievement strings must have consecutive resource ids
		 * in grade order.
		 */
		public void unlockAchievementId(int id) {
			 if(isSignIn())
				unlockAchievement(getResources().getString(R.string.achievement_commander+id));
		}
		
		public void setAchievement() {
			if(isSignIn()) 
				showAchievement();
		}
		
		/**
		 * Maps the language constant to a Locale (Korean, Spanish, zh, and English for anything
		 * else), applies it to the base resources and saves the choice only when it changed. With
		 * -1 the configuration is reapplied unchanged, and LOCALE_TYPE becomes -1 if it differed.
		 */
		public void setLocale(byte type) {
			if(type != -1){
				LOG("SET LOCALE==========================="+type);
				switch(type) {
				case CONST.LANG_KOR:
					config.setLocale(locKR);
					break;
					
				case CONST.LANG_ESPANA:
					config.setLocale(locES);
					break;
					
				case CONST.LANG_TAIWAN:
					config.setLocale(locZH);
					break;
					
				default:
					config.setLocale(locEN);
					break;
				}
			}
			
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			
		
			if(LOCALE_TYPE != type) {
				LOCALE_TYPE =type;
				MCanvas.saveEtcData(true);
			}
		}
		
		/**
		 * Logs every available time-zone id.
		 */
		public static void getLocaleTime() {
			
			TimeZone tz = TimeZone.getDefault();
			
			String ids[] = TimeZone.getAvailableIDs();
			
			for(int i=0; i<ids.length; i++) {
				LOG("TIMEZONE ================"+ids[i]);
			}
		}
		
		/**
		 * Ends this instance and starts a new one, so onCreate and init run again.
		 */
		public void resetActivity() {
			finish();
			startActivity(new Intent(this, this.getClass()));
		}
		
		/**
		 * Each call builds a fresh request; ADB_TYPE must be set first because it picks which ad
		 * is loaded.
		 */
		public void requestNewInterstitial() {

			    AdRequest adRequest = new AdRequest.Builder().build();
			    
			    if(ADB_TYPE ==ADB_VIDEO) interstitialVideo.loadAd(adRequest); 
			    else interstitial.loadAd(adRequest);
		}
		
		/**
		 * Sets ADB_TYPE first, because the close handlers and the reload read it. For video it
		 * records the start time and marks the video unfinished for the 10-second check in the
		 * close handler.
		 */
		public void showAdb(byte type) {
			ADB_TYPE = type;
			
			if(type==ADB_VIDEO) {
		       
				 if (!interstitialVideo.isLoaded())
			        	requestNewInterstitial();
				 
				 startVideoTime = (int)(System.currentTimeMillis()/1000);
			     NOTEND_REWARDVIDEO =true;
				 interstitialVideo.show();
			      
			}else {
				 if (!interstitial.isLoaded())
				  requestNewInterstitial();

			      interstitial.show();
			}
		}
		

		
		 /**
		  * Creates a new ad object for the zone on each call and shows it only if it is ready; the
		  * reward comes through the listener registered in onCreate.
		  */
		 public void showRewardVideo() {
		       
			         startRewardVideo =true;
			         showTime = (int)(System.currentTimeMillis()/1000);
			         adcolonyAd = new AdColonyV4VCAd( ZONE_ID );
			        	if ( adcolonyAd.isReady() )
			        		adcolonyAd.show();
			
		 }
		 
	 public void showVideo() {
	  }

		/**
		 * Refreshes networkInfo on every call and returns true only for an active, connected
		 * network.
		 */
		public boolean isNetworkEnble() {
			 boolean ret = false;
			 networkInfo = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			 
			if(networkInfo !=null && networkInfo.isConnected()) {
		                				ret = true;
		         }
			
			return ret;
		}
		
		/**
		 * Shows a name prompt; OK stores the typed text in USER_NAME and writes it to "username"
		 * through saveFile, and Cancel keeps the old name.
		 */
		public void setTextInputPop() {
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			 
			alert.setTitle(MCanvas.strGlobal[48]);

			final EditText name = new EditText(this);
			alert.setView(name);

			alert.setPositiveButton(LANGUAGE_KR?"\uc644\ub8cc":"Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			  USER_NAME = name.getText().toString();
			  
			  saveFile(null, "username", USER_NAME);
			  
			}
			});

			alert.setNegativeButton(LANGUAGE_KR?"\uc9c0\uc6b0\uae30":"Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			  
			}
			});

			alert.show();
		}
		
		/**
		 * A non-null bitmap takes priority and is saved as filename.jpeg at quality 100; otherwise
		 * the text goes to filename.txt. Files are in app-private storage and are overwritten, and
		 * errors are only logged.
		 */
		public void saveFile(Bitmap img, String filename, String text) {
			try {
				if(img!=null) {
					 FileOutputStream fos = openFileOutput(filename+".jpeg", Context.MODE_PRIVATE);
					 img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					    
					 fos.close();
				    
				}else if(text!=null) {
					 FileOutputStream fos = openFileOutput(filename+".txt", Context.MODE_PRIVATE);
					 fos.write(text.getBytes());
					 fos.close();
				}
			} catch(Exception e) {
			 LOG("save txt exception================================"+e);
			}
		}
		
		/**
		 * Reads filename.txt with one read sized by available() and decodes it with the default
		 * charset, the same one saveFile's getBytes uses. Returns null if the file is missing or
		 * reading fails.
		 */
		public String loadTxtFile(String filename) {
			String ret=null;
			
			try {
			 FileInputStream fis = openFileInput(filename+".txt");
			 byte[] buf = new byte[fis.available()];    
			 fis.read(buf);
			    
			 fis.close();
			 ret = new String(buf);
			} catch(Exception e) {
			
			}
			
			return ret;
		}
	
}
