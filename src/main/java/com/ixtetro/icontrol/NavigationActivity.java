/*
 * Runs a swipeable introduction whose pages live in a ViewFlipper. A GestureDetector, fed every
 * touch from dispatchTouchEvent, turns horizontal flings into page changes, and a row of dot
 * images is rebuilt after each change to mark the displayed page. The activity registers itself
 * with the application object on create, removes itself on destroy, and takes its orientation from
 * the application's stored value. A go image inside the flipper is wired to
 * NavigationStartClickListener, and Back does nothing.
 */
package com.ixtetro.icontrol;

import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;

public class NavigationActivity extends IControlBaseActivity implements GestureDetector.OnGestureListener {
	private ImageView goImage;
	private ViewFlipper flipper;
	private IControlApplication app2;
	private GestureDetector gestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.navigation_layout_introduction);

		app2 = (IControlApplication) getApplicationContext();
		// This registration is paired with the removal in onDestroy, whose null check covers
		// destruction before app2 is assigned.
		app2.addCreatedActivity(this);
		
		setRequestedOrientation(app2.getVerOrHoz());

		initViews();
	}
	
	
	@Override
	public void onBackPressed() {
		//DO NOT deal with
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (app2 != null)
			app2.removeCreatedActivity(this);
	}

	private void updateIndicators(ViewFlipper flipper) {
		// No dots are built when the flipper is null or has at most one page; otherwise there is
		// one dot per page, so 3 pages with page 1 displayed give black, white, black.
		ImageView[] tips = new ImageView[flipper != null && flipper.getChildCount() > 1 ? flipper.getChildCount() : 0];
		LinearLayout vg = (LinearLayout) findViewById(R.id.navigation_viewGroup);
		// Old dots are removed first, so repeated calls do not stack up extra rows.
		vg.removeAllViews();
		for (int i = 0; i < tips.length; i++) {
			tips[i] = new ImageView(this);
			tips[i].setPadding(10, 10, 10, 10);
			if (i == flipper.getDisplayedChild()) {
				tips[i].setImageResource(R.drawable.guide_dot_white);
			} else {
				tips[i].setImageResource(R.drawable.guide_dot_black);
			}
			vg.addView(tips[i], i);
		}
	}

	@Override
	protected void initViews() {
		// The detector must exist before any touch reaches dispatchTouchEvent, which uses it
		// without a null check.
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.navigation_layout_introduction_flipper);
		updateIndicators(flipper);

		goImage = (ImageView) flipper.findViewById(R.id.imgview_navigation_three_go_using);
		goImage.setOnClickListener(new NavigationStartClickListener(this));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		int childCount = flipper.getChildCount() - 1;
		// A fling needs more than 50 px of horizontal travel: going from x=300 to x=200 gives 100
		// and advances one page, unless the displayed index already equals childCount, the last
		// index.
		if (e1.getX() - e2.getX() > 50) {
			if (flipper.getDisplayedChild() < childCount) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				flipper.showNext();
				updateIndicators(flipper);
			}
		} else if (e1.getX() - e2.getX() < -50) {
			if (flipper.getDisplayedChild() > 0) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				flipper.showPrevious();
				updateIndicators(flipper);
			}
		}
		// Returning false reports the fling as not consumed.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the detector before normal dispatch, so flings are seen even when a
		// child view handles the touch.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public void onGesture(GestureOverlayView arg0, MotionEvent arg1) {
	}

	public void onGestureCancelled(GestureOverlayView arg0, MotionEvent arg1) {
	}

	public void onGestureEnded(GestureOverlayView arg0, MotionEvent arg1) {
	}

	public void onGestureStarted(GestureOverlayView arg0, MotionEvent arg1) {
	}
}
