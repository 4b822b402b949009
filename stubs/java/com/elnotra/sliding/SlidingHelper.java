package com.elnotra.sliding;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the outside sliding-menu library's activity helper: it puts the activity's content
 * view and its menu (behind) view into one SlidingMenu, which then takes the content's place in the
 * window, and passes the activity's menu calls on to it. Back closes an open menu; the open state
 * survives a saved instance state.
 */
public class SlidingHelper {
	private static final String KEY_OPEN = "SlidingHelper.open";

	private final Activity activity;
	private SlidingMenu slidingMenu;
	private View viewAbove;
	private boolean slidingActionBarEnabled = false;
	private boolean openOnStart = false;

	public SlidingHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
		if (savedInstanceState != null)
			openOnStart = savedInstanceState.getBoolean(KEY_OPEN, false);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		attach();
		if (openOnStart)
			slidingMenu.showMenu();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	/** The content view the activity has just set; the menu takes its place in the window. */
	public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
		viewAbove = view;
		attach();
	}

	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setMenu(view);
	}

	/** Looks in both the menu and the content, attached to the window or not yet. */
	public View findViewById(int id) {
		return slidingMenu == null ? null : slidingMenu.findViewById(id);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu();
	}

	/**
	 * true: the whole window (title or action bar too) slides, not just the content view. It
	 * applies from the next content view set.
	 */
	public void setSlidingActionBarEnabled(boolean enabled) {
		slidingActionBarEnabled = enabled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}

	/**
	 * Moves the view that slides (the content view, or the decor view's child) into the menu and
	 * puts the menu in its place.
	 */
	private void attach() {
		View above = viewAbove;
		if (slidingActionBarEnabled) {
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			above = decor.getChildAt(0);
		}
		if (above == null || above == slidingMenu || above.getParent() == slidingMenu)
			return;
		ViewGroup parent = (ViewGroup) above.getParent();
		if (parent == null)
			return;
		int index = parent.indexOfChild(above);
		parent.removeView(above);
		if (slidingMenu.getParent() != null)
			((ViewGroup) slidingMenu.getParent()).removeView(slidingMenu);
		slidingMenu.setContent(above);
		parent.addView(slidingMenu, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
