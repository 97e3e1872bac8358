/*
 * Binds a TabHost and a ViewPager to one list of tabs, so that changing either moves the other.
 * addTab records a tag and fragment class and adds a tab whose content is a placeholder, and the
 * pager builds each fragment from its class name on demand. A tab change sets the pager item. A
 * page selection clicks the matching static radio button in FragmentTabsPager, whose listener sets
 * the tab again, and that lands the pager on the page it already shows.
 */
package cn.jalmeria.zstar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import java.util.ArrayList;

public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {
	//上下文
	private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Raw list of TabInfo; a tab's index here equals its TabHost index and its pager position.
     */
    private final ArrayList tabs = new ArrayList();

    public TabsAdapter(FragmentActivity activity, TabHost tabHost, 
    		ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        // The constructor registers this object as the pager's adapter and as both listeners, so
        // the TabHost must already be set up.
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Tab content is a placeholder view; the real page is a fragment of fragmentClass built
     * lazily by getItem.
     */
    public final void addTab(TabHost.TabSpec tabSpec, @SuppressWarnings("rawtypes") Class fragmentClass) {
        // TabHost needs content for every spec, so DummyTabFactory supplies a placeholder.
        tabSpec.setContent(new DummyTabFactory(this.context));
        String tag = tabSpec.getTag();
        @SuppressWarnings("unchecked")
		TabInfo tabInfo = new TabInfo(tag, fragmentClass);
        this.tabs.add(tabInfo);
        this.tabHost.addTab(tabSpec);
        // Tells the pager that getCount has grown, so it picks up the new page.
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.tabs.size();
    }

    public Fragment getItem(int position) {
    	TabInfo tabInfo = (TabInfo)this.tabs.get(position);
        // FragmentPagerAdapter calls this only when it has no fragment for the position.
        // Fragment.instantiate creates the page reflectively from the class name and passes
        // TabInfo's arguments.
        return Fragment.instantiate(this.context, tabInfo.type.getName(), tabInfo.arguments);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Positions above 5 do nothing, because only six buttons exist. performClick checks the
     * button, which runs FragmentTabsPager.onCheckedChanged.
     */
    public void onPageSelected(int position) {
    	if (position == 0)
          FragmentTabsPager.tabButton1.performClick();
    	else if (position == 1)
          FragmentTabsPager.tabButton2.performClick();
    	else if (position == 2)
          FragmentTabsPager.tabButton3.performClick();
    	else if (position == 3)
          FragmentTabsPager.tabButton4.performClick();
    	else if (position == 4)
          FragmentTabsPager.tabButton5.performClick();
    	else if (position == 5)
          FragmentTabsPager.tabButton6.performClick();
    }

    public void onTabChanged(String tabId) {
        // Uses the TabHost's index rather than tabId, relying on tab and page indices matching.
        this.viewPager.setCurrentItem(this.tabHost.getCurrentTab());
    }
}
