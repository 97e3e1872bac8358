package cn.jalmeria.zstar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a list, its first child. Pulling down at the top of the list calls the ActionCallback;
 * pulling up at its end calls the RefreshCallback.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * pullState is 0 while no pull is under way; a gesture picks PULL_DOWN or PULL_UP at most
	 * once.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private AdapterView listView;
	private TextView headerView;
	private TextView footerView;
	private ActionCallback actionCallback;
	private RefreshCallback refreshCallback;
	/**
	 * Until the finger moves this many pixels, the gesture stays with the list, so taps and small
	 * jitters still reach it.
	 */
	private final int touchSlop;
	/**
	 * A pull at least this long, in pixels, loads when released.
	 */
	private final int pullDistance;
	private float startY;
	private int pullState = 0;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. density 2.0 gives 120.
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public final void setActionCallback(ActionCallback actionCallback) {
		this.actionCallback = actionCallback;
	}

	public final void setRefreshCallback(RefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	private TextView newLabel() {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, not dp.
		label.setPadding(0, 20, 0, 20);
		label.setVisibility(View.GONE);
		return label;
	}

	private static void show(TextView label, String text) {
		label.setText(text);
		label.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list must be the first child in the layout or the cast fails; this runs before the
		// labels are added.
		listView = (AdapterView) getChildAt(0);
		headerView = newLabel();
		footerView = newLabel();
		// Header at index 0 and footer appended last, so the children are header, list, footer.
		addView(headerView, 0, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private boolean atTop() {
		// A list with no children counts as at the top, so an empty list can still be pulled down.
		View first = listView.getChildAt(0);
		return first == null || (listView.getFirstVisiblePosition() == 0
				&& first.getTop() >= listView.getPaddingTop());
	}

	private boolean atBottom() {
		// Also true with no children; a list that fits entirely is at both top and bottom.
		View last = listView.getChildAt(listView.getChildCount() - 1);
		return last == null || (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Each down starts fresh, and distances are measured from this point.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			startY = e.getY();
			pullState = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && pullState == 0) {
			float dy = e.getY() - startY;
			if (dy > touchSlop && atTop()) {
				pullState = PULL_DOWN;
			} else if (dy < -touchSlop && atBottom()) {
				pullState = PULL_UP;
			}
		}
		// Returning true takes the gesture from the list, which gets a cancel; later events come
		// to onTouchEvent.
		return pullState != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Measured from the down point, so the slop already moved counts toward pullDistance.
		boolean far = Math.abs(e.getY() - startY) >= pullDistance;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_DOWN) {
				show(headerView, far ? "松开刷新" : "下拉刷新");
			} else if (pullState == PULL_UP) {
				show(footerView, far ? "松开加载" : "上拉加载");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel or a pull shorter than pullDistance ends here in the last branch, which
			// hides both labels.
			if (far && e.getAction() == MotionEvent.ACTION_UP && pullState == PULL_DOWN) {
				onAction();
				if (actionCallback != null) {
					actionCallback.onAction();
				}
			} else if (far && e.getAction() == MotionEvent.ACTION_UP && pullState == PULL_UP) {
				// The footer stays shown until onRefreshComplete is called.
				show(footerView, "正在加载...");
				if (refreshCallback != null) {
					refreshCallback.onRefresh();
				}
			} else {
				onRefreshComplete();
			}
			pullState = 0;
			break;
		}
		// Always consumes, also for a down that no child took, so the rest of the gesture still
		// comes here.
		return true;
	}

	/**
	 * Shows the refreshing header.
	 */
	public final void onAction() {
		show(headerView, "正在刷新...");
	}

	/**
	 * Hides the header and the footer.
	 */
	public final void onRefreshComplete() {
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}
}
