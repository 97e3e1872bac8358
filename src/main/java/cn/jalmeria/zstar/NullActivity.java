/*
 * An activity that sets no content view and adds nothing to the platform's default creation.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.os.Bundle;

public class NullActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
