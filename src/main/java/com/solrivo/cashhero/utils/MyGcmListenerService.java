/*
 * Handles Google Cloud Messaging push messages by opening Popup screens and posting a
 * notification. onMessageReceived reads message, gold, rubis and firstime from the data bundle.
 * When firstime is "1", it first opens the popupfirstgoldrubis popup. In every case it then opens
 * a popsucceed popup carrying gold and rubis, and calls sendNotification with the creditgain text.
 * Tapping that notification opens CashHero.
 */
package com.solrivo.cashhero.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.solrivo.cashhero.CashHero;
import com.solrivo.cashhero.Popup;
import com.solrivo.cashhero.R;

import java.util.Hashtable;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    public Hashtable<String,String> htinfo;
    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String gold = data.getString("gold");
        String rubis = data.getString("rubis");
        // The bundle key is "firstime". A message without it leaves firsttime null, and the equals
        // call below then throws.
        String firsttime = data.getString("firstime");
        
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        
        Intent i;
        if (from.startsWith("/topics/")) {
            
        }
        
        if(firsttime.equals("1"))
        {
        	 i = new Intent(this, Popup.class);
        	 i.putExtra("pop","popupfirstgoldrubis");
        	 // A service has no activity task of its own, so startActivity from here needs
        	 // FLAG_ACTIVITY_NEW_TASK.
        	 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	 startActivity(i);
        }
        
        // Sent for every message, after the first-time popup if one was opened.
        i = new Intent(this, Popup.class);
        i.putExtra("pop","popsucceed");
        i.putExtra("gold",gold);
        i.putExtra("rubis",rubis);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        
        sendNotification(getResources().getString(R.string.creditgain));
        
        Log.d("TOKEN",message);
    }
    @SuppressWarnings("deprecation")
	public void sendNotification(String message){
        Intent intent = new Intent(this, CashHero.class);
     
        // CLEAR_TOP brings an existing CashHero to the front and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        
        Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.icon2);
  
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(bm)
                .setSmallIcon(R.drawable.iconotifxxx)
                .setContentTitle("Cash Hero")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    
}
