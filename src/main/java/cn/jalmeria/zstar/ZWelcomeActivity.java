/*
 * Shows a splash screen and, as its own Runnable posted on a main-thread Handler, opens
 * FragmentTabsPager after 2000 ms with a zoom-fade transition.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class ZWelcomeActivity extends Activity implements Runnable{
	private final Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwelcome);
		handler.postDelayed(this, 2000);
	}
	@Override
	protected void onDestroy(){
		// Left before the 2000 ms (back pressed): the main tabs are not opened.
		handler.removeCallbacks(this);
		super.onDestroy();
	}
	@Override
	public void run(){
		startActivity(new Intent(ZWelcomeActivity.this,FragmentTabsPager.class));
		overridePendingTransition(R.anim.activity_zoomfade_open_in, R.anim.activity_zoomfade_open_out);
    	// Finishing the splash leaves only the tabs screen for the back button.
    	finish();
	}
}
