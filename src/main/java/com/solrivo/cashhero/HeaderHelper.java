/*
 * Keeps the header bar of the current screen in step with the user's currency, level and bonus
 * count, and sends that screen's server requests. Currency and level live in the shared
 * Mypreference table htinfo. addcurrency and removecurrency change it locally and save it. The
 * request methods call AppConn.Get with a tag, and the reply comes back to onComplete, which
 * branches on that tag to update htinfo or hand parsed data to the current screen. The static ME
 * is the one screen that all instances draw on and start popups from, so init or setme must run
 * before other calls, and finishme removes the network receiver that init registers.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrivo.cashhero.utils.ProgressBarr;
import com.solrivo.cashhero.utils.list_item_gapp;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class HeaderHelper implements
		AppConn.AppConnListing, View.OnClickListener {

	/**
	 * Shared by every instance: the last screen passed to init or setme. Popups, toasts, view
	 * lookups and the screen-specific callbacks in onComplete all go through it.
	 */
	private static Activity ME;
	public String data;
	public String gold;
	public String ruby;
	/**
	 * Resolved when the object is built, from whatever screen ME held then; init, getmoneycount
	 * and onComplete fetch it again.
	 */
	private Mypreference pp = Mypreference.getInstance(HeaderHelper.ME);
	/**
	 * Working view of the stored user record (gold, rubis, tgold, lvl, exp, nbonus and flags);
	 * edits are saved by putting it back into pp and calling savePref.
	 */
	public Hashtable<String, String> htinfo = pp.htinfo;
	private ArrayList<list_item_gapp> myD;
	public ProgressBarr progg = new ProgressBarr();
	private String ddata;
	/**
	 * Set once the connection-loss popup has been shown, so later disconnects only toast; cleared
	 * by a click on instpoga1000_center while online.
	 */
	private boolean wifipop = false;
	/**
	 * Raised by addcurrency the first time gold or rubis arrives (firstgold or firstrubis unset);
	 * nothing here clears these flags.
	 */
	public boolean firstgoldpop = false;
	public boolean firstrubispop = false;
	public boolean firstbonuspop = false;
	/**
	 * Base URL for every request except the SuperRewards wall; taken from the cashhero.server
	 * system property when that is set.
	 */
	private String server = System.getProperty("cashhero.server", "http://server.example/api");
	public String lvl;
	private String lastt;
	public String resInstant;
	public String nbonus;
	public String urll;
	private MediaPlayer mp;
	private BroadcastReceiver mReceiver;

	public String messagenotif;


	/**
	 * Reads the header values from htinfo, then writes them into ME's views on the UI thread. lvl
	 * must be present, because its length is read before any check, and nbonus must hold an
	 * integer.
	 */
	public void majHeader(final Activity context) 
	{
		gold = htinfo.get("gold");
		ruby= htinfo.get("rubis");
		lvl = htinfo.get("lvl");
		nbonus = String.valueOf(htinfo.get("nbonus"));

		// Pads single-digit levels to two characters, so "7" becomes "07" and the top level is
		// compared as "10" below.
		if(lvl.length()==1)
		{
			lvl="0"+lvl;
		}
		// No screen holds the header (a process started for a push alone): nothing to show.
		if(ME == null) { return; }

		ME.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				((TextView) ME.findViewById(R.id.r3_center)).setText(gold);
				((TextView) ME.findViewById(R.id.h2head4_center)).setText(ruby);

				TextView lvltext = (TextView) ME.findViewById(R.id.h2statu1_center);
				// Only screens whose layout has the level text get the bonus icons and the
				// progress bar.
				if(lvltext != null){
					lvltext.setText(lvl);
					Integer nbonuss =  Integer.parseInt(nbonus);

					String[] bonusicons = {"h2statubo1_center","h2statubo2_center","h2statubo3_center","h2statubo4_center","h2statubo5_center"};

					for (int i = 0; i < bonusicons.length; i++) {
						String iconname = bonusicons[i];
						int iconid = ME.getResources().getIdentifier(iconname, "id", ME.getPackageName());
						// Shows the first nbonus icons and hides the rest: with nbonus 3, icons 1
						// to 3 are visible and 4 and 5 are invisible; 0 hides all, and 5 or more
						// shows all.
						if(i>=nbonuss)
						{
							ME.findViewById(iconid).setVisibility(View.INVISIBLE);
						}
						else
						{

							ME.findViewById(iconid).setVisibility(View.VISIBLE);
						}
					}
					// Level 10 has no next cap, so the progress bar is left as it is.
					if(!lvl.equals("10"))
					{
						progg.calcul(ME,htinfo);
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		if(getsound(ME))
		{
			// Releases the previous click player before making a new one, so quick repeated clicks
			// don't pile up players.
			if(mp != null) mp.release();
			mp = MediaPlayer.create(ME, R.raw.clic_sound);
			mp.setVolume(100, 100);
			mp.start();  
		}
		if(v.getId()==R.id.r2_center)
		{
			ME.finish();
		}
		else if(v.getId()==R.id.instpoga1000_center)
		{
			// Back online: lets the connection-loss popup show again on the next disconnect.
			if(isOnline())
			{
				wifipop = false;
			}
		}
	}




	public void launch() {	
		getmoneycount();
	}

	/**
	 * Binds this helper to a screen: sets the static ME, reloads the stored record, draws the
	 * header, styles the level text, wires the back button and registers a connectivity receiver
	 * on context. Call it in the screen's onCreate before any request, and call finishme later to
	 * unregister.
	 */
	public void init(Activity context){	
		ME = context;	
		messagenotif ="";
		pp = Mypreference.getInstance(ME);
		htinfo = pp.htinfo;		

		majHeader(ME);

		// changement d'affichage du header

		ImageView retour = (ImageView) context.findViewById(R.id.r2_center);

		final TextView llvl = (TextView) context.findViewById(R.id.h2statu1_center);
		if(llvl != null){
			Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/granstander-clean.regular.ttf");
			llvl.setTypeface(font);
		}

		if(retour != null){
			retour.setOnClickListener(this);
		}

		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent.getExtras() != null) {
					NetworkInfo ni = (NetworkInfo) intent.getExtras()
							.get(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (ni != null
							&& ni.getState() == NetworkInfo.State.CONNECTED) {
						if (isOnline()) {
						}
					} else if (ni != null
							&& ni.getState() == NetworkInfo.State.DISCONNECTED) {

						// Every disconnect shows a toast, but the popup screen starts only once
						// until wifipop is cleared.
						Toast.makeText(context,
								R.string.connection_lost,
								Toast.LENGTH_LONG).show();
						if(!wifipop)
						{
							Intent jj = new Intent(ME,Popup.class);
							jj.putExtra("pop", "popupwifiloss");
							ME.startActivity(jj);
							wifipop = true;
						}
					}

				} else if (intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {

				}
			}
		};


		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);

		// Registered on the context given here; finishme unregisters it from ME, which is the same
		// screen unless setme has changed ME in between.
		context.registerReceiver(mReceiver, filter);

	}




	public void finishme() {
		ME.unregisterReceiver(mReceiver);

	}


	/**
	 * Reloads the stored record so the request uses the current googid; onComplete merges the
	 * reply under GETMONEYCOUNT.
	 */
	public void getmoneycount()
	{
		pp = Mypreference.getInstance(ME);
		htinfo = pp.htinfo;		
		AppConn.Get(server+"/getuserinfo?googid="+htinfo.get("googid"), "GETMONEYCOUNT", this);
	}


	public void playinstant()
	{ 
		Log.d("PLAYINSTANT","PLAY");
		Log.d("PLAYINSTANT",server+"/play?googid="+htinfo.get("googid"));
		// onComplete hands the reply's result field to an Instant screen.
		AppConn.Get(server+"/play?googid="+htinfo.get("googid"), "PLAYINSTANT", this);
	}


	public void getlastt()
	{ 
		// onComplete passes the raw reply to CashHero.displayLastt when that screen is current.
		AppConn.Get(server+"/getlastt", "GETLASTT", this);
	}


	public void sendtoken(String token,String userid) {
		// The tag NOTHING makes onComplete ignore the reply.
		AppConn.Get(server+"/tokengcm?regId="+token+"&name=d&email=d&userid="+userid, "NOTHING", this);
	}

	public void gethistotransac() {
		AppConn.Get(server+"/gethistotransac?googid="+htinfo.get("googid"), "GETHISTOTRANSAC", this);
	} 

	public void getreversementinfo() {
		// Sent with the GETHISTOTRANSAC tag, so its reply is parsed as a transaction list and
		// shown through Historique.displayHisto, the same way as the history.
		AppConn.Get(server+"/getreversementinfo?googid="+htinfo.get("googid"), "GETHISTOTRANSAC", this);
	} 
	
	public void getSRWall(String Apphash) {		
		// Goes to the SuperRewards API instead of server; the GETSRWALL reply matches no branch in
		// onComplete and is only kept in ddata.
		String url="https://wall.superrewards.com/api/v2/Public?uid="+htinfo.get("googid")+"&h="+Apphash+"&custom_plateform=superreward&lang=fr";
		Log.d("AppConn", url);
		AppConn.Get(url, "GETSRWALL", this);
	} 

	public void pushrevers(int convert) {
		// The PayPal address is URI-encoded so its @ and any other reserved characters survive in
		// the query; the CHECKREVERS reply decides whether the amount is deducted.
		String url = server+"/newreversement?googid="+htinfo.get("googid")+"&convert="+convert+"&mailpaypal="+Uri.encode(htinfo.get("paypalmail"));
		Log.d("AppConn", url);
		AppConn.Get(url, "CHECKREVERS", this);
	}

	/**
	 * Adds gold and rubis locally, raises the level when the lifetime total tgold crosses a cap,
	 * recomputes exp, redraws the header and saves. tgold and lvl must already hold integers; gold
	 * and rubis default to 0 when missing or empty.
	 */
	public void addcurrency(int ngold,int nrubis)
	{
		htinfo = pp.htinfo; 
		Log.d("AppConn", Integer.toString(ngold)+" "+Integer.toString(nrubis));
		String oldgold = htinfo.get("gold");
		String oldrubis = htinfo.get("rubis");
		String oldtgold = htinfo.get("tgold");
		String oldlvl = htinfo.get("lvl");

		if (oldgold == null || oldgold.equals("")) 
		{
			oldgold ="0";
		}
		if (oldrubis == null || oldrubis.equals(""))
		{
			oldrubis ="0";
		}

		// COMPUTE LVL
		int[] levelcaps = {500,1000,1500,2000,2500,3000,3500,4000,4500};
		// Levels follow tgold, the lifetime total, not gold, which removecurrency lowers on
		// payout.
		Integer noldgold = Integer.parseInt(oldtgold);
		Integer nnewgold = noldgold+ngold;

		Integer oldcap = 0;
		Integer newcap = 0;
		Integer capexp = 0;
		// Stops at the first cap lying between the old and new totals. Example: tgold 450 plus 100
		// gives 550; at cap 500, oldcap becomes 500, newcap stays 0 and capexp becomes 500, so the
		// loop breaks and a level is added. Going from 100 to 200, both sides match at every cap,
		// so nothing breaks and no level is added.
		for (int i = 0; i < levelcaps.length; i++) 
		{
			Integer caps = levelcaps[i];	
			if ( noldgold < caps ) {	 oldcap	 = caps ;}
			if ( nnewgold < caps ) {	 newcap	 = caps ;}
			if ( nnewgold > caps ) {	 capexp  = caps; 					}
		
			if(newcap != oldcap) {	break; 			}
		}

		// At most one level is added per call, because the loop stops at the first cap crossed.
		if(newcap != oldcap)
		{
			Integer newlvl =  Integer.parseInt(oldlvl)+1;
			htinfo.put("lvl",Integer.toString(newlvl));	
		}

		// Progress within the current level: 550 minus cap 500 gives exp 50. Below the first cap,
		// capexp stays 0, so exp equals tgold.
		Integer exp = nnewgold-capexp;

		htinfo.put("gold",Integer.toString(Integer.parseInt(oldgold)+ngold));
		htinfo.put("rubis",Integer.toString(Integer.parseInt(oldrubis)+nrubis));
		htinfo.put("tgold",Integer.toString(Integer.parseInt(oldtgold)+ngold));
		htinfo.put("exp",Integer.toString(exp));
		majHeader(ME);

		String firstgold = htinfo.get("firstgold");
		if(ngold>0&&firstgold==null)
		{
			htinfo.put("firstgold","done");
			firstgoldpop = true;
		}

		String firstrubis = htinfo.get("firstrubis");
		if(nrubis>0&&firstrubis==null)
		{
			htinfo.put("firstrubis","done");
			firstrubispop = true;
		}

		// Puts the edited table back and persists it, including the first-gain flags.
		pp.htinfo = htinfo;
		pp.savePref();

	}

	/**
	 * Only the spendable gold drops; tgold, and so the level, stays unchanged. The stored gold
	 * must parse as an integer.
	 */
	public void removecurrency(int ngold) {
		htinfo = pp.htinfo; 
		htinfo.put("gold",Integer.toString(Integer.parseInt(htinfo.get("gold"))-ngold));
		pp.htinfo = htinfo;
		pp.savePref();
		majHeader(ME);
	}





	/**
	 * Single entry point for every AppConn reply: it fetches the stored record again, then
	 * branches on Tag. View updates go through ME.runOnUiThread.
	 */
	@Override
	public void onComplete(String Data, String Tag) {

		pp = Mypreference.getInstance(ME);
		htinfo = pp.htinfo;	

		if(Tag.equals("GETMONEYCOUNT"))
		{

			Gson gson = new Gson();
			@SuppressWarnings("unchecked")
			Hashtable<String, String> mcount = gson.fromJson(Data, Hashtable.class);


			// A reply with one entry or none is treated as no user record and leaves htinfo
			// untouched.
			if(mcount.size()>1)
			{
				// on rempli le htinfo
				htinfo.put("gold",mcount.get("gold"));
			
				htinfo.put("tgold",mcount.get("tgold"));
				htinfo.put("lvl",mcount.get("lvl"));
				htinfo.put("rubis",mcount.get("rubis"));
				htinfo.put("paypalmail",mcount.get("paypalmail"));
				htinfo.put("nbonus",mcount.get("nbonus"));
				htinfo.put("isbonus",mcount.get("isbonus"));
				htinfo.put("dateinscrit",mcount.get("date"));

				// we create a popup for the bonus if it exist
				if(ME != null && mcount.get("newbonus").equals("1"))
				{
					// The reply must carry newbonus. addbonus may start its own first-bonus popup
					// before the bonus popup below.
					addbonus();
					Intent jj = new Intent(ME,Popup.class);
					jj.putExtra("pop", "popbonus");
					ME.startActivity(jj);	

				}

				//compute exp
				Integer capexp = 0;
				// Uses the same cap scan as addcurrency but without the break, so capexp ends at
				// the highest cap below tgold: tgold 1200 gives capexp 1000 and exp 200. The level
				// is copied from the server as it stands.
				Integer nnewgold=Integer.parseInt(mcount.get("tgold"));
				int[] levelcaps = {500,1000,1500,2000,2500,3000,3500,4000,4500};
				for (int i = 0; i < levelcaps.length; i++) 
				{
					Integer caps = levelcaps[i];	
					if ( nnewgold > caps ) {	 capexp  = caps; 					}

				}

				Integer exp = nnewgold-capexp;



				htinfo.put("exp",Integer.toString(exp));

				pp.htinfo = htinfo;
				pp.savePref();

				majHeader(ME);

			}
		}	
		else if(!(Tag.equals("NOTHING")))
		{
			if(Tag.equals("GETLASTT"))
			{
				// Kept in a field so the runnable can read it later on the UI thread.
				lastt=Data;
				Log.d("GETLASTT","GETLASTT");
				Log.d("GETLASTT",ME.toString());

				if(ME instanceof CashHero)
				{
					ME.runOnUiThread(new Runnable() 
					{				 
						public void run(){
							Log.d("displayLastt", "call");
							// The user may have left it since: another screen then holds the header.
							if(ME instanceof CashHero) ((CashHero) ME).displayLastt(lastt);
						}
					});			
				}
			}
			else if(Tag.equals("PLAYINSTANT"))
			{
				Gson gson = new Gson();
				@SuppressWarnings("unchecked")
				Hashtable<String, String> resp = gson.fromJson(Data, Hashtable.class);
				String result = resp.get("result");
				Log.d("PLAYINSTANT",result);
				resInstant = result;
				if(ME instanceof Instant)
				{
					ME.runOnUiThread(new Runnable()
					{
						public void run(){
							if(ME instanceof Instant) ((Instant) ME).displayResult(resInstant);
						}
					});
				}
			}
			else if(Tag.equals("CHECKREVERS"))
			{

				Log.d("Data",Data);
				Gson gson = new Gson();
				@SuppressWarnings("unchecked")
				Hashtable<String, String> resp = gson.fromJson(Data, Hashtable.class);
				String status = resp.get("status");
				// The reply must carry status; on OK, its amount field is parsed and removed from
				// the local gold.
				if(status.equals("OK"))
				{
					removecurrency(Integer.parseInt(resp.get("amount")));
					ME.runOnUiThread(new Runnable()
					{

						@Override
						public void run() {
							Toast.makeText(ME, R.string.revers, Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					ME.runOnUiThread(new Runnable()
					{

						@Override
						public void run() {
							Toast.makeText(ME, "Crédit insuffisants ", Toast.LENGTH_LONG).show();
						}
					});

				}


			}
			else
			{
				// Handles both the history and reversement replies: a JSON array of records with
				// date, titre, stitre, icon and reward.
				if(Tag.equals("GETHISTOTRANSAC"))
				{
					Gson gson = new Gson();
					myD = new ArrayList<list_item_gapp>();
					Type collectionType = new TypeToken<List<Hashtable<String, String>>>(){}.getType();
					List<Hashtable<String, String>> resp = gson.fromJson(Data, collectionType);
					for (int i=0;i<resp.size();i++) {

						Hashtable<String, String> tt = resp.get(i);
						list_item_gapp p = new list_item_gapp();   
						Long timeStamp = Long.parseLong(tt.get("date"));
						// date is in Unix seconds, so it is multiplied by 1000 for the
						// milliseconds Date expects, then split into a day string and a time
						// string.
						Date time = new Date(timeStamp*1000);
						String date1 = new SimpleDateFormat("dd-MM-yyyy").format(time);
						String date2 = new SimpleDateFormat("HH:mm").format(time);
						p.setDate(date2);
						p.setDate1(date1);
						p.setTitre(tt.get("titre"));
						p.setSoustitre(tt.get("stitre"));

						// Only records with an empty icon get a drawable, chosen by reward: 10 or
						// less gives misargent, 11 to 19 gives misgold, and 20 and up gives
						// misrubi. For example, reward 15 shows misgold.
						if(tt.get("icon").equals(""))
						{
							p.setIcon(ME.getResources().getDrawable(R.drawable.misargent));
							if(Integer.parseInt(tt.get("reward"))>10)
								p.setIcon(ME.getResources().getDrawable(R.drawable.misgold));
							if(Integer.parseInt(tt.get("reward"))>19)
								p.setIcon(ME.getResources().getDrawable(R.drawable.misrubi));
						}
						p.setReward(tt.get("reward"));
						myD.add(p);
					}
					Log.d("histo size",String.valueOf(myD.size()));
					// Casts ME to Historique, so this branch needs that screen to be current.
					ME.runOnUiThread(new Runnable() 
		    		{		    		 
				    	 public void run(){

				    		 ((Historique)ME).displayHisto(myD);
				    	 }
				    	 });
				}

				// Every reply not matched above, including GETHISTOTRANSAC and GETSRWALL, is kept
				// here as raw text.
				ddata = Data;
			}

		}
	}


	@Override
	public void onError(String Data, String Tag) {




	}


	/**
	 * True only when there is an active network and it reports being connected.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) ME.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();


		if (netInfo != null && netInfo.isConnected()) {


			return true;


		}


		return false;
	}

	/**
	 * Posts a fixed notification whose tap reopens CashHero and clears the screens above it; the
	 * id 0 makes it replace any earlier one posted this way.
	 */
	public final void createNotification() {
		Intent intent = new Intent(ME, CashHero.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				ME,
				0,
				intent,
				PendingIntent.FLAG_ONE_SHOT);
		Uri defaultSoundUri= RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Bitmap bm = BitmapFactory.decodeResource(ME.getResources(), R.drawable.icon2);

		NotificationCompat.Builder notificationBuilder = 
				new NotificationCompat.Builder(ME)
		.setLargeIcon(bm)
		.setSmallIcon(R.drawable.icon2)
		.setContentTitle("Cash Hero")
		.setContentText("Hello you")
		.setAutoCancel(true)
		.setSound(defaultSoundUri)

		.setContentIntent(pendingIntent);

		NotificationManager notificationManager = 
				(NotificationManager)ME.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify( 0, notificationBuilder.build());
	}

	// The context that posts: a screen, or NotificationService when no screen is open.
	public final void createNotification2(Context context) 
	{
		final int REQUEST_CODE = 1;
		Log.d("Notif","Notif");
		// Tapping the notification body reopens the class of the context that posted it.
		Intent launchNotificationIntent = new Intent(context, context.getClass());
		PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, launchNotificationIntent, PendingIntent.FLAG_ONE_SHOT);

		// Custom layout: its button1 launches CashHero with the parent stack built by
		// TaskStackBuilder, so Back goes to CashHero's declared parents.
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.modelnotif);

		Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.pop_up_sound);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon2);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
		.setLargeIcon(bm)
		.setSmallIcon(R.drawable.icon2)
		.setAutoCancel(true)
		.setContent(contentView)
		.setSound(alarmSound);

		Intent resultIntent = new Intent(context, CashHero.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(CashHero.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent =
				stackBuilder.getPendingIntent(
						0,
						PendingIntent.FLAG_UPDATE_CURRENT
						);
		contentView.setOnClickPendingIntent(R.id.button1, resultPendingIntent);


		NotificationManager mNotificationManager =

				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 100 makes a new post replace the previous one instead of adding another.
		mNotificationManager.notify(100, mBuilder.build());
	}


	/**
	 * Points the shared ME at another screen without redrawing or registering a receiver.
	 */
	public void setme(Activity mee) {
		ME= mee;
	}



	/**
	 * Sound stays on unless the stored sound value is exactly "off"; a missing value counts as on.
	 */
	public static boolean getsound(Context me) {
		Mypreference pp = Mypreference.getInstance(me);
		Hashtable<String, String> ht = pp.htinfo;
		String sound = ht.get("sound");
		if (sound == null || !sound.equals("off")) 
		{
			return true;
		}

		return false;
}


	/**
	 * Handles the one-time first-bonus popup: the flag is saved before the popup starts, so the
	 * popup shows only once across runs.
	 */
	public void addbonus() {
		htinfo = pp.htinfo;
		String firstbonus = htinfo.get("firstbonus");
		if(firstbonus==null)
		{
			htinfo.put("firstbonus","done");
			pp.htinfo = htinfo;
			pp.savePref();
			Intent jj = new Intent(ME,Popup.class);
			jj.putExtra("pop", "popupfirstbonus");
			ME.startActivity(jj);
		}	
	}
	/**
	 * Rebinds htinfo to the table pp holds now, without fetching pp again.
	 */
	public void refreshhtinfo() {
		htinfo = pp.htinfo;	
	}

}
