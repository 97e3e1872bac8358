/*
 * Callback with no arguments, invoked to ask for a refresh.
 */
package cn.jalmeria.zstar.widget;

public interface RefreshCallback {
	public void onRefresh();
}
