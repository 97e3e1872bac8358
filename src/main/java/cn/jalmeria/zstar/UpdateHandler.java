/*
 * Shows a non-cancelable alert on the pager activity for every message received. The confirm
 * button goes to OfferClickListener, and BackKeyListener swallows the first back press.
 */
package cn.jalmeria.zstar;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
	  final FragmentTabsPager pager;

	  UpdateHandler(FragmentTabsPager tabsPager)
	  {
		    this.pager = tabsPager;
	  }

	  @Override
	  public final void handleMessage(Message msg)
	  {
	    super.handleMessage(msg);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this.pager);
	    builder.setMessage("您仅需要2个积分即可查看所有内容,一次激活永久使用");
	    builder.setOnKeyListener(new BackKeyListener(this)).setCancelable(false);
	    builder.setTitle("温馨提示");
	    builder.setPositiveButton("确认", new OfferClickListener(this));
	    builder.create().show();
	  }
}
