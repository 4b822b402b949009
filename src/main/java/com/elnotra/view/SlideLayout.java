package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Layout whose first child (slideView) slides in from the left edge and back out. state is 0 when
 * the child is hidden, 1 while it slides and 2 when it is shown. A request that comes while the
 * child is sliding is posted again until the slide has finished.
 */
public class SlideLayout extends FrameLayout {

	View slideView;

	int state;

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		slideView = getChildAt(0);
		state = slideView.getVisibility() == View.VISIBLE ? 2 : 0;
	}

	public void open() {
		if (state == 1) {
			post(new SlideOpenRunnable(this));
		} else if (state == 0) {
			slide(-1f, 0f, new SlideShowRunnable(this));
		}
	}

	public void close() {
		if (state == 1) {
			post(new SlideCloseRunnable(this));
		} else if (state == 2) {
			slide(0f, -1f, new SlideHideRunnable(this));
		}
	}

	public void openImmediately() {
		if (state == 1) {
			post(new SlideOpenImmediatelyRunnable(this));
		} else {
			new SlideShowRunnable(this).run();
		}
	}

	public void closeImmediately() {
		if (state == 1) {
			post(new SlideCloseImmediatelyRunnable(this));
		} else {
			new SlideHideRunnable(this).run();
		}
	}

	/**
	 * Moves slideView between the two x offsets (in its own widths) and posts end when done.
	 */
	private void slide(float fromX, float toX, final Runnable end) {
		state = 1;
		slideView.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				post(end);
			}
		});
		slideView.startAnimation(animation);
	}
}
