package com.elnotra.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the outside sliding-menu library's view: a menu view (behind) beside the content
 * view (above). Opened, the content is moved aside by the menu's width (the whole width less the
 * behind offset) and the menu shows; closed, the content fills the view and the menu is hidden.
 * toggle, showMenu and showContent switch at once; a finger drag moves the content and settles it
 * open or closed. Mode 0 puts the menu on the left, 1 on the right.
 */
public class SlidingMenu extends ViewGroup {
	private static final int MODE_LEFT = 0;
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int MARGIN_DP = 48;

	private View above;
	private View behind;
	private boolean menuShowing = false;

	private int mode = MODE_LEFT;
	private int behindOffset = 0;
	private int shadowWidth = 0;
	private Drawable shadowDrawable;
	private Drawable secondaryShadowDrawable;
	private boolean fadeEnabled = false;
	private float fadeDegree = 0f;
	private float behindScrollScale = 0f;
	private int touchModeAbove = TOUCHMODE_MARGIN;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean touchStartsDrag = false;
	private boolean dragging = false;
	/** How far the content is moved while a drag runs (0 = closed, menu width = open). */
	private int dragOffset = 0;

	SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	/** The content view; it replaces the previous one. */
	void setContent(View view) {
		if (above != null)
			removeView(above);
		above = view;
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu view; it replaces the previous one and lies under the content. */
	void setMenu(View view) {
		if (behind != null)
			removeView(behind);
		behind = view;
		addView(behind, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
	}

	boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	void showMenu() {
		setMenuShowing(true);
	}

	void showContent() {
		setMenuShowing(false);
	}

	/** The secondary menu is the one on the right (mode 1); with the menu on the left there is none. */
	void showSecondaryMenu() {
		if (mode != MODE_LEFT)
			setMenuShowing(true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** How far the menu moves along with the content while it opens (0 = not at all, 1 = as far). */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		requestLayout();
	}

	/** Where a drag may open the menu: 0 from the menu side's edge, 1 anywhere, 2 nowhere. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	private void setMenuShowing(boolean showing) {
		menuShowing = showing;
		dragging = false;
		if (behind != null)
			behind.setVisibility(showing ? VISIBLE : INVISIBLE);
		requestLayout();
		invalidate();
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	/** How far the content is moved now. */
	private int contentOffset() {
		if (dragging)
			return dragOffset;
		return menuShowing ? menuWidth() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (above != null)
			above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		if (behind != null)
			behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = menuWidth();
		int offset = contentOffset();
		// the menu trails behind the content by the scroll scale until it is fully open
		int lag = (int) ((menuWidth - offset) * behindScrollScale);
		if (mode == MODE_LEFT) {
			if (above != null)
				above.layout(offset, 0, offset + width, height);
			if (behind != null)
				behind.layout(-lag, 0, menuWidth - lag, height);
		} else {
			if (above != null)
				above.layout(-offset, 0, width - offset, height);
			if (behind != null)
				behind.layout(width - menuWidth + lag, 0, width + lag, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int offset = contentOffset();
		if (offset <= 0 || above == null)
			return;
		int menuWidth = menuWidth();
		// fade the uncovered menu the less it is open, then the shadow along the content's edge
		if (fadeEnabled && menuWidth > 0 && offset < menuWidth) {
			int alpha = (int) (255 * fadeDegree * (1f - (float) offset / menuWidth));
			canvas.save();
			if (mode == MODE_LEFT)
				canvas.clipRect(0, 0, above.getLeft(), getHeight());
			else
				canvas.clipRect(above.getRight(), 0, getWidth(), getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		Drawable shadow = mode == MODE_LEFT ? shadowDrawable : secondaryShadowDrawable;
		if (shadow != null && shadowWidth > 0) {
			if (mode == MODE_LEFT)
				shadow.setBounds(above.getLeft() - shadowWidth, 0, above.getLeft(), getHeight());
			else
				shadow.setBounds(above.getRight(), 0, above.getRight() + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}

	/** Opened, a touch on the content belongs to the menu; closed, only a drag from the allowed place. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			touchStartsDrag = menuShowing ? onContent(downX) : mayOpenFrom(downX);
			return menuShowing && touchStartsDrag;
		case MotionEvent.ACTION_MOVE:
			return touchStartsDrag && startDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			return touchStartsDrag;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !(touchStartsDrag && startDrag(ev)))
				return touchStartsDrag;
			float dx = ev.getX() - downX;
			int start = menuShowing ? menuWidth() : 0;
			dragOffset = (int) Math.max(0, Math.min(menuWidth(), start + (mode == MODE_LEFT ? dx : -dx)));
			requestLayout();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
				setMenuShowing(dragOffset > menuWidth() / 2);
			else if (menuShowing && touchStartsDrag)
				showContent();
			touchStartsDrag = false;
			return true;
		default:
			return touchStartsDrag;
		}
	}

	/** A sideways move past the touch slop starts a drag. */
	private boolean startDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (dx > touchSlop && dx > dy) {
			dragging = true;
			dragOffset = menuShowing ? menuWidth() : 0;
			if (behind != null)
				behind.setVisibility(VISIBLE);
		}
		return dragging;
	}

	private boolean onContent(float x) {
		return above != null && x >= above.getLeft() && x < above.getRight();
	}

	private boolean mayOpenFrom(float x) {
		if (touchModeAbove == TOUCHMODE_FULLSCREEN)
			return true;
		if (touchModeAbove != TOUCHMODE_MARGIN)
			return false;
		int margin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
		return mode == MODE_LEFT ? x < margin : x > getWidth() - margin;
	}
}
