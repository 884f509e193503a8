/*
 * Shows one of several popups chosen by the "pop" string extra, each with its own layout and
 * sound, and handles their buttons. onCreate picks the layout and MediaPlayer clip, wires the
 * click targets that layout has, scales the view tree through AResize and plays the clip when
 * HeaderHelper.getsound allows. onClick closes the popup, saves a nickname or PayPal address into
 * the shared Mypreference table and sends it to the server on a background thread, or records the
 * rating answer under "nextcom". star paints the rating stars and sets starok, which the rating
 * confirm button reads.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Popup extends Activity implements View.OnClickListener{
private Popup ME;
private HeaderHelper hh;
private SharedPreferences preferences;	
/**
 * Base URL for the update requests; a cashhero.server system property overrides the built-in
 * default.
 */
private String server=System.getProperty("cashhero.server", "http://server.example/api");
	private AlertDialog alert;
	    private MediaPlayer mp;
		private Hashtable<String, String> htinfo;
		private Mypreference pp;
/**
 * starclick turns true on the first star tap and gates the rating confirm button; starok is true
 * only while the last tap gave a rating above 3.
 */
private boolean starok=false;

private boolean starclick=false;

	private Tracker mTracker;


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	
	ME=this;
	Log.d("OfferwallInitok","new popup");
	
	// Analytics
	AnalyticsApplication application = (AnalyticsApplication) getApplication();
	mTracker = application.getDefaultTracker();
	Log.i("Analytics", "Setting screen name: " + "CashHero");
	mTracker.setScreenName("Image" + "~" + "CashHero");
	mTracker.send(new HitBuilders.ScreenViewBuilder().build());


			 pp = Mypreference.getInstance(ME);
		// htinfo holds the same table object as pp.htinfo, so puts made here reach disk once
		// pp.savePref() runs.
		htinfo=pp.htinfo;
	
hh=new HeaderHelper();


// récupération du message passe par l'intent
Intent myIntent = getIntent();
// A missing "pop" extra makes the switch below throw a NullPointerException, because switching on
// a null String does; a value matching no case sets no layout.
String mypopup=myIntent.getStringExtra("pop");

mp = MediaPlayer.create(ME, R.raw.pop_up_sound);
mp.setVolume(100, 100);

Log.d("OfferwallInitok",mypopup+"popcom");



switch (mypopup) {

case "popuppseudo" : 
setContentView(R.layout.popuppseudo);

findViewById(R.id.h2pops7_center).setOnClickListener(this);	
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;


case "poppaypal" : 
setContentView(R.layout.poppaypal);

findViewById(R.id.h2pops77_center).setOnClickListener(this);	
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;






case "popupfirstgold" : 
setContentView(R.layout.popupfirstgold);
	
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;

case "popupfirstrubis" : 
setContentView(R.layout.popupfirstrubis);
	
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;

case "popupfirstbonus" : 
setContentView(R.layout.popupfirstbonus);
	
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;


case "popupfirstgoldrubis" : 
setContentView(R.layout.popupfirstgoldrubis);
	
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;


case "popupmission" : 
setContentView(R.layout.popupmission);
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	// Marks the first-mission popup as seen and saves it at once; RESULT_OK is returned to any
	// activity that started this one for a result.
	htinfo.put("firstmission","done");
	Intent resultIntent = new Intent();
	setResult(Activity.RESULT_OK, resultIntent);
pp.htinfo=htinfo;
pp.savePref();
	break;

case "popcom" : 
setContentView(R.layout.popcom);

ME.findViewById(R.id.h2poco6_center).setOnClickListener(this);	
ME.findViewById(R.id.h2poco5_center).setOnClickListener(this);	


	Log.d("OfferwallInitok","popcom2");


// Each star is found by resource name, and its listener passes the view's full resource name, such
// as "package:id/name", to star().
String[] stars = {"h2pocosf1_center","h2pocosf2_center","h2pocosf3_center","h2pocosf4_center","h2pocosf5_center"};

      
for (int i = 0; i < stars.length; i++) {                   
				String mystar=stars[i];

			int idd =ME.getResources().getIdentifier(mystar, "id", ME.getPackageName());

ME.findViewById(idd).setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
star(v.getResources().getResourceName(v.getId()));
    }});

	}
break;
	
case "popwin" : 
setContentView(R.layout.popwin);
	String amount=myIntent.getStringExtra("amount");
((TextView) ME.findViewById(R.id.instpoga6_center)).setText(amount);

mp.release();
mp = MediaPlayer.create(ME, R.raw.youwin);
	break;

case "popwinbonus" : 
setContentView(R.layout.popwinbonus);

	 amount=myIntent.getStringExtra("amount");
((TextView) ME.findViewById(R.id.instpoga6_center)).setText(amount);
ME.findViewById(R.id.instpoga1011_center).setOnClickListener(this);

mp.release();
mp = MediaPlayer.create(ME, R.raw.bonus);

	break;


case "popsucceed" : 
setContentView(R.layout.popsucceed);
hh.launch();
((TextView) findViewById(R.id.h2pocre4_center)).setText(myIntent.getStringExtra("gold"));
((TextView) findViewById(R.id.h2pocre6_center)).setText(myIntent.getStringExtra("rubis"));

ME.findViewById(R.id.instpoga10succ_center).setOnClickListener(this);

mp.release();
mp = MediaPlayer.create(ME, R.raw.credits);

	break;

case "popuplvlup" : 
setContentView(R.layout.popuplvlup);
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;
case "popuptimelag" : 
setContentView(R.layout.popuptimelag);
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;
case "popupwifiloss" : 
setContentView(R.layout.popupwifiloss);
ME.findViewById(R.id.instpoga1000_center).setOnClickListener(this);
mp.release();
mp = MediaPlayer.create(ME, R.raw.percussive_tuto);

	break;


case "poploose" : 
setContentView(R.layout.poploose);
mp.release();
mp = MediaPlayer.create(ME, R.raw.youloose);

	break;

case "popbonus" : 
setContentView(R.layout.popbonus);
mp.release();
mp = MediaPlayer.create(ME, R.raw.bonus);

	break;

}

AResize ar=new AResize(this,getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.mypop));


// This close button exists in several layouts, so it is wired only when findViewById finds it in
// the current one.
if(ME.findViewById(R.id.instpoga10_center)!=null)
ME.findViewById(R.id.instpoga10_center).setOnClickListener(this);

if(HeaderHelper.getsound(this)){
mp.start();
}


}

/**
 * Re-reads the shared table before acting so saves build on current data, and swaps the popup
 * sound for a click sound, releasing the old player first.
 */
public void onClick(View v) {
		pp = Mypreference.getInstance(ME);
		htinfo=pp.htinfo;
if(HeaderHelper.getsound(ME)){
   if(mp != null) mp.release();
   mp = MediaPlayer.create(ME, R.raw.clic_sound);
mp.setVolume(100, 100);
mp.start();
}
	

if(v.getId()==R.id.instpoga10_center){
ME.finish();
}

else if(v.getId()==R.id.instpoga10succ_center){
NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
mNotificationManager.cancel(0);
ME.finish();
}


else if(v.getId()==R.id.instpoga1011_center){
hh.addbonus();
ME.finish();

}


else if(v.getId()==R.id.h2pops7_center){
String input=((EditText) findViewById(R.id.h2pops55_center)).getText().toString();
// isPseudoValid alone would also reject "", since its pattern needs at least one character.
if(!input.equals("") && isPseudoValid(input)){
htinfo.put("pseudo", input);
	majpseudo();
pp.htinfo=htinfo;
pp.savePref();
ME.finish();
}else{
Toast.makeText(ME,R.string.invalidpseudo,Toast.LENGTH_LONG).show();
}
}





else if(v.getId()==R.id.h2pops77_center){
// The PayPal layout reuses the text field id h2pops55_center; after saving, both the nickname and
// the PayPal address are sent in two separate background requests.
String input=((EditText) findViewById(R.id.h2pops55_center)).getText().toString();
if(!input.equals("") && isPaypalAdress(input)){
htinfo.put("paypalmail", input);
	majpseudo();
pp.htinfo=htinfo;
pp.savePref();
majpaypal();
ME.finish();
}else{
Toast.makeText(ME,R.string.paypal_incorrect,Toast.LENGTH_LONG).show();
}
}



else if(v.getId()==R.id.h2poco5_center){

						
				 // Nothing happens until a star was tapped; a rating above 3 also opens the store
				 // page, and every confirmed case stores "nextcom" as "done" and closes.
				 if(starclick){
if(starok && starclick){

htinfo.put("nextcom", "done");
pp.htinfo=htinfo;
pp.savePref();

String url ="https://play.google.com/store/apps/details?id=com.solrivo.cashhero";
Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
startActivity(i);
}

htinfo.put("nextcom", "done");
pp.htinfo=htinfo;
pp.savePref();
ME.finish();
}

}
else if(v.getId()==R.id.h2poco6_center){

				 // Postpones the rating prompt by storing now plus 15 minutes (1000 * 60 * 15 =
				 // 900000 ms) as a millisecond timestamp string.
				 htinfo.put("nextcom", String.valueOf(System.currentTimeMillis()+(1000 * 60)*15));

pp.htinfo=htinfo;
pp.savePref();

ME.finish();


}

else if(v.getId()==R.id.instpoga1000_center && hh.isOnline()){
ME.finish();
}





}


	/**
	 * Sends mail and pseudo as URL-encoded GET parameters to updateuser on a new thread, since
	 * Android forbids network I/O on the main thread. A missing key is sent as "null" through
	 * String.valueOf, and the reply is read and dropped.
	 */
	public void majpseudo(){
		new Thread(new Runnable() {
				public void run() {
					try {
					String chain=server+"/updateuser?mail="+URLEncoder.encode(String.valueOf(htinfo.get("mail")), "UTF-8")+"&pseudo="+URLEncoder.encode(String.valueOf(htinfo.get("pseudo")), "UTF-8");
					// Requête pour un update du pseudo
					URL url =  new URL(chain);
					HttpURLConnection urlc= (HttpURLConnection) url.openConnection();
					BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
					String row; String data="";
					while ((row = in.readLine()) != null) 
            					data += row + "\n";		         	
					in.close();
					urlc.disconnect();
					}
					catch (MalformedURLException e) { Log.d("AppConn", e.getMessage());	}
					catch (IOException e) { Log.d("AppConn", e.getMessage());
				}
				}
			}).start();

	}



/**
 * The array runs from sf5 down to sf1: every star is turned on, the tapped one sets note to its
 * index plus one, and later stars are turned off. Tapping h2pocosf3_center gives note 3, leaving
 * sf5, sf4 and sf3 on; only sf2 (note 4) or sf1 (note 5) makes starok true.
 */
public void star(String id){

String[] stars = {"h2pocosf5_center","h2pocosf4_center","h2pocosf3_center","h2pocosf2_center","h2pocosf1_center"};
String[] tabb=id.split("/");
String s=tabb[1];
starclick=true;
int note=0;

Drawable staron;
staron = ME.getResources().getDrawable(R.drawable.h2pocoso5_center);
Drawable staroff;
staroff = ME.getResources().getDrawable(R.drawable.h2pocosf5_center);


// liste de nom de star
for (int i = 0; i < stars.length; i++) {                   
				String mystar=stars[i];

			int idd =ME.getResources().getIdentifier(mystar, "id", ME.getPackageName());

ME.findViewById(idd).setBackground(staron);
				
// je vérifie la note
if(mystar.equals(s)){
note=i+1;
}
// au dessu j'initialise a on pour tout et j'ai la note .


else if(note<i+1 && note!=0){	
ME.findViewById(idd).setBackground(staroff);
}
}
if(note>3){
starok=true;
}
else{
starok=false;
}
}


    /**
     * Accepts one or more spaces, underscores, hyphens, ASCII letters or digits; "ab c-1" is
     * tested as "AB C-1" and passes, while any other character fails the whole match.
     */
    public static boolean isPseudoValid(String pseudo)
    {
        boolean isValid = false;

        String expression = "([ _A-Za-z0-9-]+)";

        Pattern pattern = Pattern.compile(expression);
        
	Matcher matcher = pattern.matcher(pseudo.toUpperCase());
        if (matcher.matches())
        {
            isValid = true;
        }
        return isValid;
    }


    public static boolean isPaypalAdress(String email)
    {
        boolean isValid = false;

        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(expression);
        
	Matcher matcher = pattern.matcher(email.toUpperCase());
        if (matcher.matches())
        {
            isValid = true;
        }
        return isValid;
    }

	/**
	 * Same request as majpseudo but with paypalmail; htinfo is read when the thread runs, after
	 * the caller has stored the address.
	 */
	public void majpaypal(){
		new Thread(new Runnable() {
				public void run() {
					try {
					String chain=server+"/updateuser?mail="+URLEncoder.encode(String.valueOf(htinfo.get("mail")), "UTF-8")+"&paypalmail="+URLEncoder.encode(String.valueOf(htinfo.get("paypalmail")), "UTF-8");
					// Requête pour un update du mail paypal
					URL url =  new URL(chain);
					HttpURLConnection urlc= (HttpURLConnection) url.openConnection();
					BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
					String row; String data="";
					while ((row = in.readLine()) != null) 
            					data += row + "\n";		         	
					in.close();
					urlc.disconnect();
					}
					catch (MalformedURLException e) { Log.d("AppConn", e.getMessage());	}
					catch (IOException e) { Log.d("AppConn", e.getMessage());
				}
				}
			}).start();

	}

	
@Override
protected void onResume() {
super.onResume();
    Log.d("OfferwallInitok","onResume popup");

		}
	}
