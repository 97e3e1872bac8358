/*
 * Callback with no arguments or result, invoked to signal an action.
 */
package cn.jalmeria.zstar.widget;

public interface ActionCallback {
	public void onAction();
}
