/*
 * Hosts six fragment pages in a ViewPager kept in step with a TabHost and a horizontally scrolling
 * RadioGroup tab strip. Checking a radio button slides an indicator image, recolours the labels
 * and switches the TabHost. TabsAdapter turns that tab change into a pager move, and turns a swipe
 * back into a click on the matching static radio button. A popup menu opened from the more button
 * holds the menu actions, and the back key closes that menu before asking to exit. Points reported
 * through the QuMiNotifier callbacks are stored before a refresh task is posted to the handler,
 * and the current tab tag is kept across recreation.
 */
package cn.jalmeria.zstar;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jalmeria.zstar.util.AppConfig;
import cn.jalmeria.zstar.util.UrlData;

import com.valneno.sdkoffer.QuMiConnect;
import com.valneno.sdkoffer.QuMiNotifier;

public class FragmentTabsPager extends FragmentActivity implements RadioGroup.OnCheckedChangeListener ,QuMiNotifier{
	/**
	 * Static so that TabsAdapter can click these buttons without holding the activity. onCreate
	 * reassigns all six, so they refer to the views of the most recently created instance.
	 */
	static RadioButton tabButton1;
	static RadioButton tabButton2;
	static RadioButton tabButton3;
	static RadioButton tabButton4;
	static RadioButton tabButton5;
	static RadioButton tabButton6;
    TabHost tabHost;
    ViewPager pager;
    TabsAdapter pagerAdapter;
    private TextView starText;
    private TextView softText;
    private TextView aboutText;
    private TextView exitText;
    private TextView imageText;
    PopupWindow popupWindow ;
    private boolean popupFlag = false;
    /**
     * The points callbacks post refreshTask here instead of acting directly, so the refresh runs
     * through this handler.
     */
    Handler updateHandler = new UpdateHandler(this);
    /**
     * Last total passed to getUpdatePoints(int); it stays 0 until that callback arrives.
     */
    int points = 0;
    final Runnable refreshTask = new EmptyRunnable(this);
    int titleHeight;
	private RadioGroup radioGroup;
	private ImageView indicatorImage;
	private HorizontalScrollView scrollView;
	/**
	 * Pixel offset the indicator last slid to. Each new TranslateAnimation starts from here, so a
	 * slide begins where the previous one ended. It is 0 before any tab change.
	 */
	private float indicatorX;
	private ImageView moreButton;
	private ImageView shareButton;
	private TextView choiseText;
	private TextView giveText;
	private int screenWidth;
	private int screenHeight;
	RelativeLayout titleLayout;
	private Animation slideAnimation;
	//标签栏
    private View createTabIndicator(String title) {
    	// Every caller passes an empty title, so the TabHost indicators carry no text; the visible
    	// labels are the radio buttons.
    	LayoutInflater inflater = getLayoutInflater();
    	View rootView = inflater.inflate(R.layout.tab_indicator_holo, null);
    	TextView titleLabel = (TextView)rootView.findViewById(R.id.title);
    	titleLabel.setText(title);
		return rootView;
	}
    /**
     * The set uses fillAfter so the image stays at the end offset after the 100 ms slide. Without
     * it the image would jump back to its layout position while indicatorX already records the new
     * one.
     */
    private void slideIndicator(TranslateAnimation slideAnim){
		AnimationSet animSet = new AnimationSet(true);  
	    animSet.addAnimation(slideAnim);  
		animSet.setFillBefore(false);
		animSet.setFillAfter(true);
		animSet.setDuration(100);
        indicatorImage.startAnimation(animSet);
    }
	/**
	 * Sets all six tabs to the unselected text colour; callers then set the chosen one to white.
	 */
	private static void resetTabColors(){
		tabButton1.setTextColor(0xff5c3b22);
		tabButton2.setTextColor(0xff5c3b22);
		tabButton3.setTextColor(0xff5c3b22);
		tabButton4.setTextColor(0xff5c3b22);
		tabButton5.setTextColor(0xff5c3b22);
		tabButton6.setTextColor(0xff5c3b22);
	}
    /**
     * 弹出菜单对话框
     */
    public final void togglePopup(){
        // A second tap dismisses the menu. Otherwise the animation style is set before showing,
        // and the popup appears at the window's top-right corner, 100 px down.
        if (popupWindow.isShowing()) {
        	popupWindow.dismiss();
        } else {  
        	popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);   
        	popupWindow.showAtLocation(moreButton, Gravity.TOP|Gravity.RIGHT, 0, 100); 
            popupWindow.update();
        }
    }
    
    @Override  
    public boolean dispatchKeyEvent(KeyEvent event)   
    {   
        // The back key is fully consumed: both the down and up events return true, so the activity
        // never gets the default back handling. Only the first down event (repeat count 0) acts,
        // so holding the key does not call confirmExit again and again. An open popup is closed
        // instead of asking to exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)   
        {
        	if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        		if (popupWindow.isShowing()) {
        			popupWindow.dismiss();
            	} else {  
                	AppConfig.confirmExit(this);
            	}
            }
            return true;
        }
        return super.dispatchKeyEvent(event);   
    }  
	public void getUpdatePoints(int currentTotalPoints, int pointsLeft) {}

	/**
	 * A failed query still posts refreshTask, so the refresh runs with whatever points value was
	 * stored last.
	 */
	public void getUpdatePointsFailed(String error) {updateHandler.post(refreshTask);}

	public void getUpdatePoints(int currentTotalPoints) {
		// The total is stored before posting, so refreshTask sees the new value when it runs.
		this.points = currentTotalPoints;
		updateHandler.post(refreshTask);
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch slides the indicator from the stored indicatorX to that button's dimension
		// resource. It then resets every label colour, whitens the chosen one and selects the tab
		// of the same index, which TabsAdapter.onTabChanged passes on to the pager. An id other
		// than btn1–btn6 starts no slide and changes no tab.
		TranslateAnimation slideAnim = null;
		if(checkedId==R.id.btn1){
        	slideAnim = new TranslateAnimation(indicatorX, getResources().getDimension(R.dimen.rdo1), 0, 0);
        	slideIndicator(slideAnim);
        	resetTabColors();
        	tabButton1.setTextColor(Color.WHITE);
            // Tab indices 0–5 must match the order of the addTab calls in onCreate.
            tabHost.setCurrentTab(0);
		}else if(checkedId==R.id.btn2){
        	slideAnim = new TranslateAnimation(indicatorX, getResources().getDimension(R.dimen.rdo2), 0, 0);
        	slideIndicator(slideAnim);
        	resetTabColors();
        	tabButton2.setTextColor(Color.WHITE);
            tabHost.setCurrentTab(1);
		}else if(checkedId==R.id.btn3){
        	slideAnim = new TranslateAnimation(indicatorX, getResources().getDimension(R.dimen.rdo3), 0, 0);
        	slideIndicator(slideAnim);
        	resetTabColors();
        	tabButton3.setTextColor(Color.WHITE);
            tabHost.setCurrentTab(2);
		}else if(checkedId==R.id.btn4){
        	slideAnim = new TranslateAnimation(indicatorX, getResources().getDimension(R.dimen.rdo4), 0, 0);
        	slideIndicator(slideAnim);
        	resetTabColors();
        	tabButton4.setTextColor(Color.WHITE);
            tabHost.setCurrentTab(3);
		}else if(checkedId==R.id.btn5){
        	slideAnim = new TranslateAnimation(indicatorX, getResources().getDimension(R.dimen.rdo5), 0, 0);
        	slideIndicator(slideAnim);
        	resetTabColors();
        	tabButton5.setTextColor(Color.WHITE);
            tabHost.setCurrentTab(4);
		}else if(checkedId==R.id.btn6){
        	slideAnim = new TranslateAnimation(indicatorX, getResources().getDimension(R.dimen.rdo6), 0, 0);
        	slideIndicator(slideAnim);
        	resetTabColors();
        	tabButton6.setTextColor(Color.WHITE);
            tabHost.setCurrentTab(5);
		}
		// Records where the indicator now rests, taken from whichever button is checked. If none
		// is checked the value falls back to 0.
		float currentX = 0;
		if(tabButton1.isChecked()){
			currentX = getResources().getDimension(R.dimen.rdo1);
		}
		else if(tabButton2.isChecked()){
			currentX = getResources().getDimension(R.dimen.rdo2);
		}
		else if(tabButton3.isChecked()){
			currentX = getResources().getDimension(R.dimen.rdo3);
		}
		else if(tabButton4.isChecked()){
			currentX = getResources().getDimension(R.dimen.rdo4);
		}
		else if(tabButton5.isChecked()){
			currentX = getResources().getDimension(R.dimen.rdo5);
		}
		else if(tabButton6.isChecked()){
			currentX = getResources().getDimension(R.dimen.rdo6);
		}
		indicatorX = currentX;
        // Scrolls so the selected tab sits one tab offset in from the left edge. With, say, rdo2 =
        // 80 px and rdo4 = 240 px, checking btn4 scrolls to 160. For btn1 the target is negative,
        // and the scroll view clamps it to 0.
        scrollView.smoothScrollTo((int)indicatorX-(int)getResources().getDimension(R.dimen.rdo2), 0);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabs_pager);
		// Shows a popup ad through the SDK singleton, fetched here with this activity; onResume
		// later fetches the singleton without a context.
		QuMiConnect connect = QuMiConnect.getQumiConnectInstance(this);
        connect.showPopUpAd(this);
        Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels, used to make the popup menu two fifths of each dimension. A 1080
        // × 1920 screen gives 1080*2/5 = 432 by 1920*2/5 = 768.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();        
        /**
         * 初始化标签
         */
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        /**
         * 安装标签栏
         */
        tabHost.setup();
        /**
         * 修饰部分
         * 按钮图标和定位图标
         */
        pager = (ViewPager) findViewById(R.id.pager);
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        // These static assignments must come before the adapter is created, because
        // TabsAdapter.onPageSelected clicks these buttons.
        tabButton1 = (RadioButton)findViewById(R.id.btn1);
        tabButton2 = (RadioButton)findViewById(R.id.btn2);
        tabButton3 = (RadioButton)findViewById(R.id.btn3);
        tabButton4 = (RadioButton)findViewById(R.id.btn4);
        tabButton5 = (RadioButton)findViewById(R.id.btn5);
        tabButton6 = (RadioButton)findViewById(R.id.btn6);
        moreButton = (ImageView) findViewById(R.id.more);
        shareButton =(ImageView) findViewById(R.id.mShare);
        choiseText = (TextView)findViewById(R.id.mChoise);
        titleLayout = (RelativeLayout)findViewById(R.id.mTopTitle);
        // Registered to run before the title bar is drawn, by which time it has been laid out and
        // its height measured.
        titleLayout.getViewTreeObserver()
        .addOnPreDrawListener(new MeasureHeightListener(this));
        /**
         *更多菜单对话框
         */
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.set_pop, null);
    	popupWindow = new PopupWindow(view,screenWidth*2/5,screenHeight*2/5);
    	starText = (TextView)view.findViewById(R.id.mStar);
    	softText = (TextView)view.findViewById(R.id.mSoft);
    	aboutText = (TextView)view.findViewById(R.id.mAbout);
    	exitText = (TextView)view.findViewById(R.id.mExit);
    	giveText = (TextView)view.findViewById(R.id.mGive);
    	imageText = (TextView)view.findViewById(R.id.mImage);
    	imageText.setOnClickListener(new ImageChoiseClickListener(this));
        //显示我的所属星座信息
        starText.setText("我是"+UrlData.getStarName(this).replace("座", ""));
        starText.setOnClickListener(new MyChoiseClickListener(this));
        giveText.setOnClickListener(new MarketClickListener(this));
        softText.setOnClickListener(new MoreSoftsClickListener(this));
        aboutText.setOnClickListener(new AboutClickListener(this));
        exitText.setOnClickListener(new UtilClickListener(this));
        // The default selection is coloured by hand, because the change listener is attached only
        // on the next line and so hears no event for the initial state.
        resetTabColors();
        tabButton1.setTextColor(Color.WHITE);
        radioGroup.setOnCheckedChangeListener(this);
        indicatorImage = (ImageView)findViewById(R.id.img1);
        scrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
        // Creating the adapter makes it the pager's adapter and the listener of both TabHost and
        // pager, so tabHost.setup() must already have run.
        pagerAdapter = new TabsAdapter(this, tabHost, pager);
        // The order of these six calls fixes the page indices 0–5 that onCheckedChanged and
        // TabsAdapter.onPageSelected hard-code, and the spec tags are what onSaveInstanceState
        // stores. Each class is instantiated later by name, so it needs a public no-argument
        // constructor.
        pagerAdapter.addTab(tabHost.newTabSpec("今日运势").setIndicator(createTabIndicator("")),zActive8hr.class);
        pagerAdapter.addTab(tabHost.newTabSpec("明日运势").setIndicator(createTabIndicator("")),ZTomorrow.class);
        pagerAdapter.addTab(tabHost.newTabSpec("本周运势").setIndicator(createTabIndicator("")),ZWeek.class);
        pagerAdapter.addTab(tabHost.newTabSpec("本月运势").setIndicator(createTabIndicator("")),ZMonth.class);
        pagerAdapter.addTab(tabHost.newTabSpec("年度运势").setIndicator(createTabIndicator("")),ZYear.class);
        pagerAdapter.addTab(tabHost.newTabSpec("爱情运势").setIndicator(createTabIndicator("")),ZYearLove.class);
        moreButton.setOnClickListener(new ActionClickListener(this));
        choiseText.setOnClickListener(new StarChoiseClickListener(this));
        choiseText.setText(UrlData.defaultStarName);
        shareButton.setOnClickListener(new LoadClickListener(this));
        // Slides its target in from one of its own widths to the right back to its place, over one
        // second.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0,
				Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
	    slideAnimation.setDuration(1000);
        if(savedInstanceState!=null){
        	// Restores the saved tag. If this changes the tab, the tab change moves the pager
        	// through TabsAdapter.onTabChanged.
        	tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// On each resume, asks for the points balance, passing this activity, which implements the
    	// getUpdatePoints callbacks.
    	QuMiConnect.getQumiConnectInstance().showpoints(this);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab's tag, which onCreate reads back under the same key.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
}
