package cn.jalmeria.zstar;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty tab content; the pager shows the real pages.
 */
final class DummyTabFactory implements TabHost.TabContentFactory {
	private final Context context;

	DummyTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// A new empty View for each tab, because the TabHost needs content while the pager shows
		// the pages.
		return new View(context);
	}
}
