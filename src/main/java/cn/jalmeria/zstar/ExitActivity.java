/*
 * Refreshes the UrlData default star fields from this context. It then ends the process when the
 * "flag" extra is 88, or otherwise opens ZWelcomeActivity.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jalmeria.zstar.util.UrlData;

//退出
public class ExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int flag = 0;
		Intent intent;
		if (this.getIntent() != null)
			flag = this.getIntent().getIntExtra("flag", 0);
		//设置默认UrlData
		UrlData.defaultStarType = UrlData.getStarType(this);
		UrlData.defaultStarName = UrlData.getStarName(this);
		UrlData.defaultStarIcon = UrlData.getStarIcon(this);
		UrlData.defaultImageRes = UrlData.getImageType(this);
		
		// The defaults are assigned before this check, and any other flag value, including the
		// default 0, opens the welcome screen.
		if (flag == 88) {
			System.exit(0);
		} else {
			intent = new Intent();
			intent.setClass(this, ZWelcomeActivity.class);
			this.startActivity(intent);
		}
	}

	
}
