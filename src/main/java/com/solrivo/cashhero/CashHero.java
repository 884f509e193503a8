/*
 * Runs the app's home screen: a side drawer whose entries open the other screens, a header run by
 * HeaderHelper, and a banner that cycles through recent winners. When the stored user table has no
 * googid, a background thread gathers device data, saves it through Mypreference and posts it to
 * the server's newuser endpoint, and only then are the header and push registration set up.
 * onCreate, onClick and onResume all read the shared htinfo table from Mypreference, so values
 * saved by other screens show here. The banner uses two timers: one asks HeaderHelper for winners
 * every ten minutes, and displayLastt starts the second, which shows the next winner every three
 * seconds.
 */
package com.solrivo.cashhero;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrivo.cashhero.utils.RegistrationIntentService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Pattern;

public class CashHero extends Activity implements View.OnClickListener {
	
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    //CashHero
	private CashHero  self;
	private HeaderHelper hh;
	private DrawerLayout mDrawerLayout;
	private RelativeLayout mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private Mypreference pp;
	private MediaPlayer mp;
	private String server,mUserId;
	/**
	 * Refers to Mypreference's own table, so puts here also change pp.htinfo; pp.savePref() is
	 * what persists them.
	 */
	private Hashtable<String, String> htinfo;
	/**
	 * Position of the next winner changeLastt shows. While it is -1 the rotation timer has not
	 * been started, and displayLastt uses that to start it only once.
	 */
	private int indexlastt = -1;
	/**
	 * Latest winners list, replaced on each displayLastt call and read by changeLastt on the
	 * rotation timer's thread.
	 */
	private List<Hashtable<String, String>> listLastt;
	/**
	 * timerbandeau exists from onCreate on, while timerlastt exists only after the first
	 * displayLastt, which is why onDestroy null-checks only the second.
	 */
	private Timer timerbandeau,timerlastt;
	/**
	 * Texts of the current winner, kept in fields so the runnable changeLastt posts to the UI
	 * thread can read them.
	 */
	private String anno1,anno2;
	private boolean comdisplay = true;
	private SharedPreferences preferences;
	private Tracker mTracker;
	
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.home10);
	   //init variable
	   self = this ;
	   // The cashhero.server system property can override the base URL; sendnewuser appends its
	   // path to it.
	   server = System.getProperty("cashhero.server", "https://api.server.example/api");
	   // Stays empty until onResume finds a stored googid.
	   mUserId = "" ;
	   pp = Mypreference.getInstance(self);
	   htinfo = pp.htinfo;
	   
	   // Obtain the shared Tracker instance.
   	   AnalyticsApplication application = (AnalyticsApplication) getApplication();
   	   mTracker = application.getDefaultTracker();
	    
	    //Analytics
	    Log.i("Analytics","Setting screen name: " + "CashHero");
	    mTracker.setScreenName("Image~" + "CashHero");
	    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	    
	    //init Menu
	    mDrawerLayout = (DrawerLayout) findViewById(R.id.home2);
	    mDrawerList = (RelativeLayout) findViewById(R.id.togglebar);
	    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
	    mDrawerToggle = new ActionBarDrawerToggle(this,                  /* host Activity */
	    		mDrawerLayout,         /* DrawerLayout object */
	    		R.drawable.h7_center,  /* nav drawer image to replace 'Up' caret */
	    		R.string.open,  /* "open drawer" description for accessibility */
	    		R.string.close  /* "close drawer" description for accessibility */
	    		) {
	    	public void onDrawerClosed(View view) {
	    		super.onDrawerClosed(view);
	    		invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	    	}

	    	public void onDrawerOpened(View drawerView) {
	    		super.onDrawerOpened(drawerView);
	    		invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	    	}
	    };
	    // The toggle also receives drawer events, so its open and closed overrides above run.
	    mDrawerLayout.setDrawerListener(mDrawerToggle);
	    // Makes the action bar's home item, which toggles the drawer in onOptionsItemSelected, tappable.
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    //Resize
	    AResize ar = new AResize(self,getWindowManager().getDefaultDisplay());
	    ar.Loop(findViewById(R.id.home));
	    ar.Loop(findViewById(R.id.togglebar));
	    // The drawer starts closed; on the first run it is opened again just below.
	    mDrawerLayout.closeDrawer(findViewById(R.id.togglebar));
	    
	    //download information from Server
	    hh = new HeaderHelper();
        hh.setme(self);
	    // A user with no googid is registered first; getUserInfo inits the header and the push
	    // registration once he is stored.
	    if (htinfo.get("googid") == null) {
	    	getUserInfo();
	    } else {
	    	hh.init(self);
	    	initgcm();
	    }
	    // launch runs straight away in both branches, so for a new user it comes before hh.init,
	    // which waits for the registration thread.
	    hh.launch();
	    
	    // first time info
	    preferences = PreferenceManager.getDefaultSharedPreferences(this); 
	    // When firstmenu reads as empty the drawer is opened once to show the menu, and firstmenu
	    // is then written as done.
	    if (preferences.getString("firstmenu","") == "") {
	    	mDrawerLayout.openDrawer(findViewById(R.id.togglebar));
	    	SharedPreferences.Editor editor = preferences.edit();
            editor.putString("firstmenu","done");
            // commit writes synchronously before the screen goes on.
            editor.commit();
        } 
	  
	    //Activate Click
	    findViewById(R.id.h2head6_center).setOnClickListener(this);
	    findViewById(R.id.m888_full).setOnClickListener(this);
	    findViewById(R.id.m111_full).setOnClickListener(this);
	    findViewById(R.id.m144_full).setOnClickListener(this);
	    findViewById(R.id.m177_full).setOnClickListener(this);
	    findViewById(R.id.h2por4_center).setOnClickListener(this);
	    findViewById(R.id.h2mis4_center).setOnClickListener(this);
	    findViewById(R.id.m19_full).setOnClickListener(this);

	    
	    //init Pseudo
  	    String mypseudo = htinfo.get("pseudo");
  	    // A missing or empty pseudo opens the Popup screen to ask for one; onResume puts the name
  	    // on the label once it is stored.
  	    if (mypseudo != null && (!mypseudo.equals(""))) {
  	    	TextView lpseudo = ((TextView) findViewById(R.id.m1_center));
  	    	lpseudo.setText(mypseudo);
  	    } else {
  	    	Intent it = new Intent(self, Popup.class);
  		    it.putExtra("pop", "popuppseudo");
  		    startActivity(it);
  	    }
  	    
	    //Check commandant
  	    final Handler handler = new Handler();
  	    // The Handler was made on the main thread, so checkcom runs there, half a second after
  	    // onCreate.
  	    Runnable myrun = new Runnable() {
  	        @Override
  	        public void run() {
  	        	Log.d("OfferwallInitokk", htinfo.toString());
  	    	   checkcom();
  	       }
  	    };
  	    Log.d("OfferwallInitokk", htinfo.toString());
  	    handler.postDelayed(myrun, 500);
  	    
  	    //init bandeau
  	    initbandeau();
  	    
	}
	 
    @Override
    public void onClick(View v) {
    	// Re-reads the table, so the missiondone check sees the value stored now.
    	htinfo = pp.htinfo;
    	 if (HeaderHelper.getsound(self)) {
    		 // The previous player is released before a new one is made, so repeated taps don't
    		 // pile up players.
    		 if (mp != null) mp.release();
    		 mp = MediaPlayer.create(self, R.raw.clic_sound);
			 mp.setVolume(100, 100);
			 mp.start();
    	 }
    	 if (v.getId() == R.id.h2head6_center) {
    		mDrawerLayout.openDrawer(mDrawerList);
    		mTracker.send(new HitBuilders.EventBuilder()
	  	    .setCategory("Action")
	  	    .setAction("OpenMenu")
	  	    .build());
    	 } else if (v.getId() == R.id.m888_full) {
    		 Intent i = new Intent(self, Recompense.class);
    		 startActivity(i);
 		     mDrawerLayout.closeDrawer(mDrawerList);
    	 } else if (v.getId() == R.id.m111_full) {
    		 Intent i = new Intent(self, Parametre.class);
    		 startActivity(i);
 		     mDrawerLayout.closeDrawer(mDrawerList);
    	 } else if (v.getId() == R.id.m144_full) {
    		 Intent i = new Intent(self, Historique.class);
    		 startActivity(i);
 		     mDrawerLayout.closeDrawer(mDrawerList);
    	 } else if (v.getId() == R.id.m177_full) {
    		 Intent i = new Intent(self, Tuto.class);
    		 startActivity(i);
 		     mDrawerLayout.closeDrawer(mDrawerList);
    	 } else if (v.getId() == R.id.h2por4_center) {
    		  Intent i = new Intent(self,Instant.class);
 			  startActivity(i);
 			  mDrawerLayout.closeDrawer(mDrawerList);
    	 } else if (v.getId() == R.id.h2mis4_center) {
    		 mTracker.send(new HitBuilders.EventBuilder()
    		    .setCategory("Action")
    		    .setAction("Commencer")
    		    .build());
    		 // The first tap marks missiondone, and from then on onResume hides the mission hint.
    		 if (htinfo.get("missiondone") == null) {
    			 htinfo.put("missiondone", "done");
    			 pp.htinfo = htinfo;
    			 pp.savePref();
    		 }
    		 Intent i = new Intent(self,Walls.class);
 			 startActivity(i);
 			 mDrawerLayout.closeDrawer(mDrawerList);
    	 } else if (v.getId() == R.id.m19_full) {
    		 // Only logged; giving the view a listener still makes it take the tap.
    		 Log.d("click blank", "click");
    	 }
    }
     
    public void getUserInfo() {
        // Runs on its own thread because AdvertisingIdClient.getAdvertisingIdInfo may not be
        // called on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
        //Get EMAIL	    	
    	Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    	Account[] accounts = AccountManager.get(self).getAccounts();
    		String possibleEmail ="";
    	// The last account whose name matches the email pattern wins; with no match the mail is
    	// empty.
    	for (Account account : accounts) {
    		if (emailPattern.matcher(account.name).matches()) {
    		possibleEmail = account.name;
    			 }
    		}
        //Get COUNTRY
    	String country = getResources().getConfiguration().locale.getISO3Country();
        
        
    	//Get imei 
        TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
    	String imei = "0";
    	if (telephonyManager.getDeviceId() != null ) {
    		imei = telephonyManager.getDeviceId();
    	}

    	  // Any failure in the lookup leaves adInfo null, and a random UUID becomes the id
    	  // instead.
    	  AdvertisingIdClient.Info adInfo = null;
          try {
              adInfo = AdvertisingIdClient.getAdvertisingIdInfo(self);
          } catch (Exception e) {
          }
          
        //get GoogID, a random one when Play services can't give it
          mUserId = adInfo != null ? adInfo.getId() : UUID.randomUUID().toString();

    	//Set HT INFO
    	htinfo.put("imei", imei);      	
    	htinfo.put("pays", country);  
    	htinfo.put("googid", mUserId); 
    	htinfo.put("mail", possibleEmail);  
    	htinfo.put("paypalmail", ""); 
    	htinfo.put("nbonus", "0");
    	htinfo.put("isbonus", "1");
    	htinfo.put("gold", "0");
    	htinfo.put("tgold", "0");
    	htinfo.put("exp", "0");
    	htinfo.put("rubis", "0");
    	htinfo.put("lvl", "1");
    	// Seconds since the epoch; checkcom multiplies it by 1000 to compare it with millisecond
    	// clocks.
    	htinfo.put("dateinscrit", String.valueOf(System.currentTimeMillis()/1000));
    	// htinfo is saved before sendnewuser runs, because that request reads mail, pays, googid and
    	// imei back from htinfo.
    	pp.htinfo = htinfo;
    	pp.savePref();
    	// Sends the request on yet another thread, so this one goes on without waiting for the
    	// reply.
    	sendnewuser();
    	//init hh
        self.runOnUiThread(new Runnable() { 
		@Override 
		public void run() {
			hh.init(self);
			initgcm();
		  }
		});
        
    	  }
    	}).start();
	  }
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_smart_battery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item does anything: it opens the drawer when it is closed and closes it
        // when it is open.
        int id = item.getItemId();
        
        if (id != R.id.action_settings && id == android.R.id.home) {
        	 if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                 mDrawerLayout.closeDrawer(mDrawerList);
             } else {
                 mDrawerLayout.openDrawer(mDrawerList);
             }
        }

        // Returns true for every item, so no item goes on to the default handling.
        return true;
    }
   
    @Override
	protected void onResume() {
    	super.onResume();
    	htinfo = pp.htinfo;
    	
    	// A new user still in registration has no googid yet, so mUserId keeps its empty value
    	// here.
    	if (htinfo.get("googid") != null) {
	  	    	mUserId = htinfo.get("googid");
	  	    }
	  	     
	  	     // hh.init runs again on each resume once a user id is known.
	  	     if (hh != null && mUserId != "") {
	  	    	 Log.d("OfferwallInitok inithh", "init onresume");
	  	    	 hh.init(self);
	  	     }
    		 Log.d("htinfo !!", htinfo.toString() );
	  	    // Fixed at 1, so the alarm below is always set.
	  	    int minutes = 1 ;
            AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);

            Intent i=new Intent(this, NotificationService.class);
            PendingIntent pi=PendingIntent.getService(this, 0, i, 0);

            // Any earlier alarm for this PendingIntent is cancelled first; the new one first fires
            // a minute from now and then repeats about every 60 seconds, inexactly.
            am.cancel(pi);
            // minutes <= 0 means notifications are disabled
            if (minutes>0) {
                am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                       SystemClock.elapsedRealtime()+60000,
                                       60000,
                                       pi);
            }
    	
    	  // One animation object serves both hints below.
    	  Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                  R.anim.move);

    	  
    	//init instant offer
    	if (htinfo.get("rubis") != null) {
    		// The instant hint shows only with at least 50 rubis and no instantdone; rubis "49"
    		// hides it, "50" shows and animates it.
    		int crub = Integer.parseInt(htinfo.get("rubis"));
    		if (htinfo.get("instantdone") != null || crub < 50) {
    			findViewById(R.id.h2por1_center).clearAnimation();
    			findViewById(R.id.h2por1_center).setVisibility(View.INVISIBLE);
    			Log.d("OfferwallInitok inithh", "instantdone");
    	    } else {
    	    	findViewById(R.id.h2por1_center).setVisibility(View.VISIBLE);
    	  	  	ImageView image = (ImageView)findViewById(R.id.h2por1_center);
    		    image.startAnimation(animation);
    	    }
    	}
    		//init mission offer
    	  	  	ImageView image = (ImageView)findViewById(R.id.h2mis1_center);
    		    // The mission hint stays visible and animated until the first tap on the mission
    		    // button sets missiondone.
    		    if (htinfo.get("missiondone") == null) {
    			    image.setVisibility(View.VISIBLE);
    	  	  	    image.startAnimation(animation);
    		    } else {
    			    image.clearAnimation();
    	    	    image.setVisibility(View.INVISIBLE);
    	    	    Log.d("OfferwallInitok inithh", "missiondone");
    		    }
    		    
  	    //init Pseudo
      	    String mypseudo = htinfo.get("pseudo");
      	    // Refreshes the label, for example after the pseudo popup has stored a name.
      	    if (mypseudo != null && (!mypseudo.equals(""))) {
      	    	TextView lpseudo = ((TextView) findViewById(R.id.m1_center));
      	    	lpseudo.setText(mypseudo);
      	}
    	
	}

    @Override
	protected void onDestroy() {
    	// The banner's timers hold this screen: they end with it.
    	timerbandeau.cancel();
    	if (timerlastt != null) timerlastt.cancel();
    	super.onDestroy();
	}

    
    //Check commandant
    public void checkcom() {
        // A missing dateinscrit becomes 0, and a 0 timestamp becomes now, so the first rule below
        // can't fire for it.
        String dateinscrit = htinfo.get("dateinscrit");
        if (dateinscrit == null) {
      	  dateinscrit = "0";
        }
    	Long timeStamp = Long.parseLong(dateinscrit)*1000;
    	if (timeStamp == 0) {
    		timeStamp = System.currentTimeMillis();
    	}
    	Long timeStamp2 = System.currentTimeMillis();

    	String nextcom = htinfo.get("nextcom");
    	Log.d("OfferwallInitok",String.valueOf(timeStamp+300000) + "-" + timeStamp2);

    	// Fires when more than 259,200,000 ms (72 hours) have passed since registration and
    	// nextcom was never set. Registered at 1,000,000 s, i.e. 1,000,000,000 ms, the popup opens
    	// once the clock passes 1,259,200,000 ms.
    	if (timeStamp+259200000 < timeStamp2 && nextcom == null) {
    		
    		comdisplay = false;
    		Log.d("OfferwallInitok","popcom");
    		
    		Intent iii = new Intent(self, Popup.class);
		    iii.putExtra("pop", "popcom");
		    self.startActivity(iii);
		      
		    Log.d("OfferwallInitok","popcom1");

    	}
    	//next check
    	if (nextcom != null && !nextcom.equals("done")) {
    		Long nextcomtime = Long.parseLong(nextcom);
    		if (nextcomtime < timeStamp2) {
    			comdisplay = false;
    			Intent ii = new Intent(self, Popup.class);
    			ii.putExtra("pop", "popcom");
    			startActivity(ii);
    		}
    	}
   }
    
    public void sendnewuser() {
    	new Thread(new Runnable() {
  	      public void run() {
		     String final_chain;
		     URL url;
            try {
            	// Each value is URL-encoded; "a b@x" becomes "a+b%40x", and a missing value is
            	// sent as the text "null".
            	final_chain = server+"/newuser?mail=" + encodeParam(htinfo.get("mail")) + "&pays=" + encodeParam(htinfo.get("pays")) + "&googid=" + encodeParam(htinfo.get("googid")) + "&imei=" + encodeParam(htinfo.get("imei"));
            	url = new URL(final_chain);
               	HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                String chaine = "";
                String line;
                while((line = in.readLine()) != null) {
                	chaine = chaine+line+"\n";

                 }
                in.close();
                urlc.disconnect();
            	
            } catch (MalformedURLException e) {
            	// A failed request is only logged; the user stays stored locally.
            	Log.d("AppConn" , e.getMessage());
            } catch (IOException e) {
            	Log.d("AppConn" , e.getMessage());
            }
           }
    	}).start();
    }
    
    /**
     * String.valueOf turns null into "null". UTF-8 is always supported, so the declared exception
     * is not reached in practice.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
    	return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
    
    public void initbandeau() {
    	timerbandeau = new Timer();
    	// Fires at once and then every 600,000 ms (ten minutes), on the Timer's own thread rather
    	// than the main thread.
    	timerbandeau.schedule(new TimerTask() {
            public void run() {
            	hh.getlastt();
            	Log.d("initbandeau","initbandeau");
            }
        }, 0, 600000);
    }
    
    public void displayLastt(String rst) {
		   
    	Gson gson = new Gson();
		Type collectionType = new TypeToken<List<Hashtable<String, String>>>() {}.getType();
		Log.d("displayLastt","displayLastt");
		// Parses a JSON array of string-to-string objects. The list is swapped in place, so the
		// rotation timer picks up the new list on its next tick.
		listLastt = gson.fromJson(rst, collectionType);
		
		// Only the first call starts the rotation: after its first tick indexlastt is no longer
		// -1.
		if (indexlastt == -1) {
			timerlastt = new Timer();
	    	timerlastt.schedule(new TimerTask() {
	            public void run() {
	            	changeLastt();
	            }
	        }, 0, 3000);
		}

	}
    
    public void changeLastt() {
    	Log.d("changeLastt","changeLastt");
    	// An empty list leaves the last winner shown.
    	if (listLastt.isEmpty()) {
    		return;
    	}
    	// The index wraps to 0 after the last entry, or past the end of a shorter list, and also
    	// starts at 0 from -1. For a 4-entry list it shows 0, 1, 2, 3, 0, ...
    	if (indexlastt >= listLastt.size() || indexlastt == -1) {
    		indexlastt = 0;
    	}
    	Hashtable<String,String> ttlastt = listLastt.get(indexlastt);
    	
    	anno1 = ttlastt.get("pseudo") + " " +  getResources().getString(R.string.haswin);							
    	// Cuts a long line to its first 16 characters plus "... ": a 20-character line keeps 16
    	// characters and gets the dots.
    	if (anno1.length() > 16) {
    		anno1 = anno1.substring(0,16) + "... " ;
    	}
    	anno2 = ttlastt.get("credit");
    	
	
    	// The index moves on before the UI update, so the next tick takes the following entry.
    	indexlastt += 1;
    	
    	// The timer thread can't touch views, so the texts are set on the UI thread.
    	self.runOnUiThread(new Runnable() {
    		@Override 
    		public void run() {
    			((TextView)self.findViewById(R.id.h2cla4_center)).setText(anno1);
    			((TextView)self.findViewById(R.id.h2cla5_center)).setText(anno2);
    			// More than 50 credits shows h2cla3 and hides h2cla2: "51" shows h2cla3, "50"
    			// shows h2cla2.
    			if (Integer.parseInt(anno2) > 50) {
    				self.findViewById(R.id.h2cla3_center).setVisibility(View.VISIBLE);
    	    		self.findViewById(R.id.h2cla2_center).setVisibility(View.INVISIBLE);
    	    	}else {
    	    		self.findViewById(R.id.h2cla2_center).setVisibility(View.VISIBLE);
    	    		self.findViewById(R.id.h2cla3_center).setVisibility(View.INVISIBLE);
    	    	}
    		  }
    	});
    }
   	    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      	Log.d("AcivRESULT", "HERE !!!!!" + requestCode );
    	// Only request 111 with RESULT_OK and data is handled. Each extra equal to 1 opens its own
    	// popup, so up to three open, in the order gold, bonus, rubis.
    	if (requestCode == 111) {
      		if (resultCode == Activity.RESULT_OK) {
    	   		if (data != null) {
    	   			Log.d("AcivRESULT", "HERE" + data.getIntExtra("popupfirstgold", 0));
    	   			Log.d("AcivRESULT", "HERE" + data.getIntExtra("popupfirstbonus", 0));
    	   			Log.d("AcivRESULT", "HERE" + data.getIntExtra("popupfirstrubis", 0));
    	    	   	int num1 = data.getIntExtra("popupfirstgold", 0);
    	    	   	int num2 = data.getIntExtra("popupfirstbonus", 0);
    	    	   	int num3 = data.getIntExtra("popupfirstrubis", 0);
    	    	   //popup
    	    	   if (num1 == 1) {
    	  				Intent i = new Intent(self, Popup.class);
   	  				    i.putExtra("pop", "popupfirstgold");
   	  				    startActivity(i);
    		    }
    	    	   if (num2 == 1) {
    	  				Intent i = new Intent(self, Popup.class);
    	  				i.putExtra("pop", "popupfirstbonus");
    	  				startActivity(i);
    		    }
    	    	   if (num3 == 1) {
    	  				Intent i = new Intent(self, Popup.class);
    	  				i.putExtra("pop", "popupfirstrubis");
    	  				startActivity(i);
    		    }
    	   	   }
         }
       }
    }
    
    protected void initgcm() {
    	Log.d("TOKEN", "initgcm");
    	// The push registration service starts only when Play services is usable.
    	if (checkPlayServices()) {
    		Log.d("TOKEN", "checkPlayServices in");
    		// register for push notifications
    		Intent intent = new Intent(this, RegistrationIntentService.class);
    		startService(intent);
    	}
    }
    
    private boolean checkPlayServices() {
    	GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    	int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
    	// 0 is ConnectionResult.SUCCESS. A resolvable error shows Google's dialog, and otherwise
    	// this screen finishes; both return false.
    	if (resultCode != 0) {
    		if (apiAvailability.isUserResolvableError(resultCode)) {
    			apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
    		} else {
    			Log.i("CashHero", "This device is not supported.");
    			finish();
    		}
    		return false;
    	}
    	return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Build.VERSION.SDK is the API level as a string. Above 5, a first, non-repeated back
    	// press goes to onBackPressed, and true consumes the key.
    	if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		Log.d("CDA", "onKeyDown Called");
    		onBackPressed();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
    	Log.d("CDA", "onBackPressed Called");
    	// go to the home screen instead of closing
    	Intent setIntent = new Intent(Intent.ACTION_MAIN);
    	setIntent.addCategory(Intent.CATEGORY_HOME);
    	setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(setIntent);
    }
}
