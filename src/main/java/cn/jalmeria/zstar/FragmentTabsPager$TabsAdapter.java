package cn.jalmeria.zstar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Adapter behind the ViewPager that also listens to both the TabHost and the pager, so each one
 * drives the other.
 */
public class FragmentTabsPager$TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {
	//上下文
	private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    private final ArrayList tabs = new ArrayList();

    public FragmentTabsPager$TabsAdapter(FragmentActivity paramFragmentActivity, TabHost paramTabHost, 
    		ViewPager paramViewPager) {
        super(paramFragmentActivity.getSupportFragmentManager());
        this.context = paramFragmentActivity;
        this.tabHost = paramTabHost;
        this.viewPager = paramViewPager;
        // Registering here means later addTab calls fire onTabChanged as well.
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Tab content is a placeholder view; the real page is a fragment of paramClass built lazily by
     * getItem.
     */
    public final void addTab(TabHost.TabSpec paramTabSpec, @SuppressWarnings("rawtypes") Class paramClass) {
        paramTabSpec.setContent(new DummyTabFactory(this.context));
        String str = paramTabSpec.getTag();
        @SuppressWarnings("unchecked")
		TabInfo localTabInfo = new TabInfo(str, paramClass);
        this.tabs.add(localTabInfo);
        this.tabHost.addTab(paramTabSpec);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.tabs.size();
    }

    /**
     * Builds a fresh fragment by class name; the arguments stored in TabInfo are passed on.
     */
    public Fragment getItem(int paramInt) {
    	TabInfo localTabInfo = (TabInfo)this.tabs.get(paramInt);
        return Fragment.instantiate(this.context, localTabInfo.type.getName(), localTabInfo.arguments);
    }

    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    /**
     * Only positions 0 to 5 are mapped. Clicking the button goes through onCheckedChanged, which
     * sets the TabHost tab, which in turn sets the pager item again to the same page.
     */
    public void onPageSelected(int paramInt) {
    	if (paramInt == 0)
          FragmentTabsPager.tabButton1.performClick();
    	else if (paramInt == 1)
          FragmentTabsPager.tabButton2.performClick();
    	else if (paramInt == 2)
          FragmentTabsPager.tabButton3.performClick();
    	else if (paramInt == 3)
          FragmentTabsPager.tabButton4.performClick();
    	else if (paramInt == 4)
          FragmentTabsPager.tabButton5.performClick();
    	else if (paramInt == 5)
          FragmentTabsPager.tabButton6.performClick();
    }

    public void onTabChanged(String paramString) {
        int i = this.tabHost.getCurrentTab();
        this.viewPager.setCurrentItem(i);
    }
}
