/*
 * Application subclass whose onCreate runs the imported SDK's connect and pop-ad setup. It then
 * publishes itself in the static instance field, opens the CardDatabase returned by getStreetCards
 * and prepares an image directory through AppConfig.
 */
package cn.jalmeria.zstar;

import android.app.Application;

import cn.jalmeria.zstar.cache.CardDatabase;
import cn.jalmeria.zstar.util.AppConfig;

import com.valneno.sdkoffer.QuMiConnect;

public class DemoApplication extends Application {

	private float textScale;

	public static DemoApplication instance;
	
	private static CardDatabase streetCards;
	
	private static int counter = 0;
	
	public static CardDatabase getStreetCards() {
		return streetCards;
	}

	public static void setStreetCards(CardDatabase streetCards) {
		DemoApplication.streetCards = streetCards;
	}
	
	public static int getCounter(){
		return counter;
	}

	public float getTextScale() {
		return textScale;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		QuMiConnect.ConnectQuMi(this, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");
		QuMiConnect.getQumiConnectInstance(this).initPopAd(this);
		
		// instance and the card database are assigned only here, so they stay null until onCreate
		// has run.
		instance = this;
		setStreetCards(CardDatabase.getInstance(this, "gril_street"));
		
		AppConfig.initDirectory("/shoot/cardImages");
		
	}
}
