/*
 * Shows the user's stored settings (device id, login mail, PayPal mail, nickname and sound state)
 * and lets the user change them. Values come from the shared Mypreference instance's htinfo table.
 * Every change is written back by assigning pp.htinfo and calling savePref. Three tappable rows
 * either open the Popup activity with a "pop" extra or toggle sound. A PayPal dialog built in
 * onCreate validates the typed address, stores it locally and then sends it to the server on a
 * background thread.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Parametre extends Activity implements View.OnClickListener{
	private SharedPreferences preferences;
	/**
	 * Same table object as pp.htinfo; edits here only persist after pp.htinfo is reassigned and
	 * savePref is called.
	 */
	private Hashtable<String, String> htinfo;
	private String server;
	private Parametre ME;
	private Mypreference pp;
	private MediaPlayer mp;
	private AlertDialog alert;
    private Tracker mTracker;
    private String mUserId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.param);
		ME = this;
		//GA CODE
    	AnalyticsApplication application = (AnalyticsApplication) getApplication();
    	mTracker = application.getDefaultTracker();
    	Log.i("Analytics", "Setting screen name: " + "CashHero");
    	mTracker.setScreenName("Image" + "~" + "CashHero");
    	mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Base URL taken from the cashhero.server system property, with a fallback default;
        // majpaypal appends /updateuser to it.
        this.server   = System.getProperty("cashhero.server", "http://server.example/api");

		//headin det ecran a la bonne taille 
		AResize ar = new AResize(this,getWindowManager().getDefaultDisplay());
		ar.Loop( findViewById(R.id.param));
	   // Store/retrieve userdata
       pp       			= Mypreference.getInstance(ME);
       this.htinfo 			= pp.htinfo;
		this.mUserId   	= htinfo.get("imei");
       String mailp 			= htinfo.get("paypalmail");
       // The stored PayPal address replaces the layout text only when it is non-null and
       // non-empty.
       if ((mailp != null) && (!mailp.equals("")))
       	{
    	    TextView mymailp = (TextView) findViewById(R.id.p17_center);
    	    mymailp.setText(mailp);
       	}
       {
   	    TextView myid = (TextView) findViewById(R.id.p7_center);
   	    myid.setText(this.mUserId);
      }
       
	    TextView mymail = (TextView) findViewById(R.id.p12_center);
	    mymail.setText(htinfo.get("mail"));
       HeaderHelper hh = new HeaderHelper();
       hh.init(ME);
       final EditText txtMail = new EditText(ME);
       txtMail.setHint("Votre email paypal");
       // On OK, the typed text is checked with isPaypalAdress: a valid address goes to pushpaypal,
       // an invalid one only shows a toast and nothing is saved or sent.
       alert = new AlertDialog.Builder(ME)
       .setTitle("Paypal")
       .setView(txtMail)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int whichButton) {     
            	 String mail = txtMail.getText().toString();
            	 if(isPaypalAdress(mail)){pushpaypal(mail);}
                 else{Toast.makeText(ME,R.string.paypal_incorrect,Toast.LENGTH_LONG).show();}
                        
             }
        }).create();
       // All three rows route to onClick: p20 opens the PayPal popup, p31 the nickname popup, and
       // p26 toggles sound.
       findViewById(R.id.p26_full).setOnClickListener(this);
       findViewById(R.id.p20_full).setOnClickListener(this);
       findViewById(R.id.p31_full).setOnClickListener(this);  
   	   String sound = htinfo.get("sound");
   	   
	   // The visibility of the p21_center icon mirrors the stored sound flag, and onClick reads it
	   // back to decide which way to toggle, so the two must start in agreement here.
	   if ((sound != null) && (sound.equals("off")))
		   	{
		   		findViewById(R.id.p21_center).setVisibility(View.INVISIBLE);
		   	}
	   String mypseudo = htinfo.get("pseudo");
	   if ((mypseudo != null) && (!mypseudo.equals("")))
	   	{
	   	    TextView mytext = (TextView) findViewById(R.id.p28_center);
	   	    mytext.setText(mypseudo);
	   	}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Reloads pp.htinfo so values changed while another activity was in front appear; only
		// non-empty values overwrite the text views.
		this.htinfo 			= pp.htinfo;
		String mypseudo = this.htinfo.get("pseudo");
		String mypaypal = this.htinfo.get("paypalmail");
		   if ((mypseudo != null) && (!mypseudo.equals("")))
		   {
		   	    TextView mytext = (TextView) findViewById(R.id.p28_center);
		   	    mytext.setText(mypseudo);
		   }
		   if ((mypaypal != null) && (!mypaypal.equals("")))
		   {
		   	    TextView mytext = (TextView) findViewById(R.id.p17_center);
		   	    mytext.setText(mypaypal);
		   }
	}
	@Override
	public void onClick(View v) {
		// The click sound plays before any action when sound is enabled, and the previous player
		// is released first so at most one is held.
		if(HeaderHelper.getsound(ME)){
	    	if(mp != null) mp.release();
	    	mp = MediaPlayer.create(ME,R.raw.clic_sound);
	    	mp.setVolume(100.0f, 100.0f);
	    	mp.start();
		}
		if (v.getId() == R.id.p20_full){ 
				Intent jj = new Intent(ME, Popup.class);
				jj.putExtra("pop", "poppaypal");
				startActivity(jj);
        }
		else if(v.getId() == R.id.p31_full){ 
				Intent jj = new Intent(ME, Popup.class);
				jj.putExtra("pop", "popuppseudo");
				startActivity(jj);
		}
		else if(v.getId() == R.id.p26_full){ 
			   ImageView soundon = (ImageView) findViewById(R.id.p21_center);
			   // Visible means sound is on, so this click turns it off: it saves "off" and stops
			   // the music through MyApplication; the else branch does the reverse.
			   if(soundon.getVisibility()==View.VISIBLE){
				   soundon.setVisibility(View.INVISIBLE);
					 Log.d("activityname","stopService");
					 	htinfo.put("sound", "off");
		 	        	pp.htinfo 			= htinfo;
		 	        	pp.savePref();
		          ((MyApplication) getApplication()).stopsound();
			   }
			   else {
			        soundon.setVisibility(View.VISIBLE);
			        Log.d("activityname","startmusic");
			        htinfo.put("sound", "on");
	 	        	pp.htinfo 			= htinfo;
	 	        	pp.savePref();
			        ((MyApplication) getApplication()).startmusic();
			   }
		}
	

        }	
		/**
		 * The steps go in this order: update the view, store the address, persist it, and only
		 * then start majpaypal, whose thread reads the address back from htinfo.
		 */
		public void pushpaypal(String mail){
		    TextView mymail = (TextView) ME.findViewById(R.id.p17_center);
		    mymail.setText(mail);  	 
		    htinfo.put("paypalmail", mail);
    	    pp.htinfo 			= htinfo;
    	    pp.savePref();
		    majpaypal();
		}
		public void majpaypal(){
			// Runs on its own thread because Android forbids network calls on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						//chaine de connexion
						String mail = htinfo.get("mail");
						String paypalmail = htinfo.get("paypalmail");
						String chain = server + "/updateuser?mail=" + (mail == null ? null : URLEncoder.encode(mail, "UTF-8"))
								+ "&paypalmail=" + (paypalmail == null ? null : URLEncoder.encode(paypalmail, "UTF-8"));
						//connexion vers cette chaine de connexion
						URL url = new URL(chain);
					    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
						//recup output
					    BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
						String inputLine;
						String data = "";
						// Reads the whole response body, joining its lines with newlines, before
						// closing the reader and the connection.
						while ((inputLine = in.readLine()) != null) {
						    data += inputLine + "\n";
						}
						in.close();
						urlc.disconnect();
					} catch (MalformedURLException e) {
						Log.d("AppConn",e.getMessage());
					} catch (IOException e) {
						Log.d("AppConn",e.getMessage());
					}
				}
			}).start();
		}
		/*
		 * validate an email address
		 */
		public static boolean isPaypalAdress(final String email) {
	        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	    	Pattern p = Pattern.compile(expression);
	    	// The input is upper-cased before matching, which the mixed-case classes accept; a
	    	// null argument throws NullPointerException here.
	    	Matcher m = p.matcher(email.toUpperCase());
	    	return m.matches();
	    }
		public static boolean isPseudoValid(final String pseudo) {
	        // matches() requires the whole string to be one or more letters, digits, underscores
	        // or hyphens, so Jo_1 passes while Jo 1 and the empty string fail.
	        String expression = "([_A-Za-z0-9-]+)";
	    	Pattern p = Pattern.compile(expression);
	    	Matcher m = p.matcher(pseudo.toUpperCase());
	    	return m.matches();
	    }
        
}
