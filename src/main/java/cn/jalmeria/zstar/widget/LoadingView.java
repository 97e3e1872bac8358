/*
 * Layout that, once inflated from XML, finds its loading indicator and retry button and shows one
 * of the two. Clicking retry switches back to the indicator, then calls the RetryListener if one
 * is set. The child lookups happen in onFinishInflate, so calling showRetry before inflation
 * finishes meets null fields.
 */
package cn.jalmeria.zstar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalmeria.zstar.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {

	private View loadingIndicator;
	private Button retryButton;
	private TextView hintText;
	private ProgressBar progressBar;
	private RetryListener retryListener;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	/**
	 * true shows the retry button and hides the indicator, and false does the reverse, so exactly
	 * one of the two is visible after each call.
	 */
	public final void showRetry(boolean isShow) {
		if (isShow) {
			retryButton.setVisibility(View.VISIBLE);
			loadingIndicator.setVisibility(View.GONE);
		} else {
			retryButton.setVisibility(View.GONE);
			loadingIndicator.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Switching first means a listener that fails again at once can call showRetry(true) and
		// still leave the button showing.
		showRetry(false);
		if (retryListener != null) {
			retryListener.onRetry();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadingIndicator = findViewById(R.id.loading_ind);
		retryButton = (Button) findViewById(R.id.retry);
		hintText = (TextView) findViewById(R.id.hite_text);
		retryButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.loadprogressbar);
		showRetry(false);
	}
}
