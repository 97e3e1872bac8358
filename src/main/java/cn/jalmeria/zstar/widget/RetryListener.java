/*
 * Receives onRetry after LoadingView's retry button is clicked.
 */
package cn.jalmeria.zstar.widget;

public interface RetryListener {
	public void onRetry();
}
