package com.solrivo.cashhero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (mvn test -Dtest=Start): launches Splash with the backend
 * stand-in on 127.0.0.1, lets the splash video end and prints each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in: " + Host.server());
		Activity screen = Host.start(Splash.class);
		System.out.println("screen: " + screen.getLocalClassName());
		shadowOf((VideoView) screen.findViewById(R.id.pop8_center)).getOnCompletionListener().onCompletion(null);
		for (Intent intent = Host.next(); intent != null; intent = Host.next()) {
			screen = Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			System.out.println("screen: " + screen.getLocalClassName());
		}
	}
}
