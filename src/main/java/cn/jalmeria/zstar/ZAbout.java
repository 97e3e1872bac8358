/*
 * Full-screen dialog with a back button, a share entry, a web link, an email address and a rating
 * entry, each tap handled by its own listener. The web link is rebuilt so its text shows in red
 * while it still opens the address.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ZAbout extends Dialog{
	Activity ownerActivity;
	private Button backButton;
	private TextView siteLink;
	private TextView emailText;
	private TextView shareText;
	private TextView commentText;
	public ZAbout(Activity activity) {
		super(activity,R.style.dialog);
		ownerActivity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zabout);
		getWindow().getWindowManager().getDefaultDisplay();
		// Both dimensions are set to FILL_PARENT so the dialog covers the whole window, and a
		// custom animation style is applied.
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.FILL_PARENT;
		p.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(p);
		getWindow().setWindowAnimations(R.style.mystyle);
		backButton = (Button)findViewById(R.id.topbar_back);
		backButton.setOnClickListener(new AboutDismissListener(this));
		siteLink = (TextView)findViewById(R.id.mGuanUrl);
		emailText = (TextView)findViewById(R.id.mEmail);
		shareText = (TextView)findViewById(R.id.mShare);
		// An anchor without href yields no URLSpan, so this text is clickable only through
		// ShareClickListener.
		Spanned shareLabel = Html.fromHtml("<a>点击分享</a>");
		shareText.setText(shareLabel);
		shareText.setTextColor(Color.RED);
		shareText.setOnClickListener(new ShareClickListener(this));
		Spanned siteLabel = Html.fromHtml("<a href=\"http://portal.example/mobile/jpApps.do\">点击进入</a>");
		siteLink.setText(siteLabel);
		// LinkMovementMethod is needed for taps on a URLSpan to open its address. It also leaves
		// the TextView holding Spannable text, which the check below relies on.
		siteLink.setMovementMethod(LinkMovementMethod.getInstance());  
		CharSequence text = siteLink.getText();
		// Copies the text, clears every span, and re-adds each URLSpan over its original range
		// together with a red ForegroundColorSpan. This makes the link show in red instead of the
		// default link colour.
		if (text instanceof Spannable) {  
	       int end = text.length();  
	       Spannable sp = (Spannable) siteLink.getText();  
	       URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
	       SpannableStringBuilder style = new SpannableStringBuilder(text);  
	       style.clearSpans();  
	       for (URLSpan url : urls) {  
	            style.setSpan(new URLSpan(url.getURL()), sp.getSpanStart(url),  
	                    sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	            style.setSpan(new ForegroundColorSpan(Color.RED), sp.getSpanStart(url), sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);            
	       }  
	       siteLink.setText(style);  
		 }
		// Plain red text with no span; a tap is handled by AboutEmailClickListener.
		emailText.setTextColor(Color.RED);
		emailText.setText("contact@mail.example");
		emailText.setOnClickListener(new AboutEmailClickListener(this));
		commentText = (TextView)findViewById(R.id.mComment);
		commentText.setTextColor(Color.RED);
		commentText.setText("点击进入市场评价");
		commentText.setOnClickListener(new RateClickListener(this));
	}
	

}
