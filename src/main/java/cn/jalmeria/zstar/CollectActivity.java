/*
 * Adds nothing to ZBaseActivity; creation only runs the inherited onCreate.
 */
package cn.jalmeria.zstar;

import android.os.Bundle;

public class CollectActivity extends ZBaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
}
