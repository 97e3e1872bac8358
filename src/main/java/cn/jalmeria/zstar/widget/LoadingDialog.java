/*
 * Dialog using R.style.dialog that shows the loading_dialog layout in a window 300 by 100 pixels,
 * moved 100 pixels along y from its gravity position.
 */
package cn.jalmeria.zstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import cn.jalmeria.zstar.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params;
		params = getWindow().getAttributes();
		// These sizes are raw pixels, not dp, so the dialog looks smaller on denser screens.
		params.width = 300;
		params.height = 100;
		// 设置窗口位置
		params.y = 100;

		getWindow().setAttributes(params);

	}

}
