/*
 * A ListView that lets the user drag a row as a floating snapshot and reports each change of the
 * row under the finger to a DropListener. onInterceptTouchEvent keeps a copy of every ACTION_DOWN
 * event and, once, the gap between raw and list-relative y. startDragging, called from outside
 * with a position, uses that saved event to snapshot the row and show it in its own window. While
 * dragging, onTouchEvent takes every event: moves go to onDrag and on to updateDropPosition, and
 * up or cancel reaches stopDragging, which removes the snapshot. startDragging therefore needs a
 * DOWN event to have been seen first.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class DragListView extends ListView {

	private ImageView dragImageView; // 被拖动的对象
	private WindowManager windowManager;
	private boolean dragging; // 是否正在拖动
	private WindowManager.LayoutParams layoutParams; // 被拖动对象的布局参数
	/**
	 * While dragging, this holds the last valid position found under the finger; it keeps its old
	 * value when the finger is over no row.
	 */
	private int dragPosition; // 被拖动对象的数据位置
	/**
	 * The "from" value of the next drop callback, so successive callbacks chain: each one's "from"
	 * is the previous one's "to".
	 */
	private int lastDropPosition; // 刚刚落下的数据位置

	/**
	 * The distance from the touch point down to the top of the grabbed row, so the snapshot keeps
	 * the finger at the same spot on it; for example, touch y 140 with row top 100 gives 40.
	 */
	private int dragPoint; // 在正在拖动的列表的位置

	/**
	 * It is computed only while it is still 0, so the first DOWN with a nonzero gap fixes it: raw
	 * y 300 and local y 225 give 75.
	 */
	private int dragOffset; // 列表和数据的位置偏移量

	private MotionEvent lastMotionEvent; // 保存触屏的位置
	private DropListener dropListener;

	public interface DropListener {
		public void drop(int from, int to);
	}

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 拦截ViewGroup的事件分发
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.i("DragableListView", "onInterceptTouchEvent......ev.Action="
				+ ev.getAction()); 

		if (!dragging) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// The framework reuses the incoming event after dispatch, so a pooled copy is kept
				// and the previous copy is recycled before it is replaced.
				if (this.lastMotionEvent != null) {
					this.lastMotionEvent.recycle();
				}
				this.lastMotionEvent = MotionEvent.obtain(ev);
				Log.v("DragableListView", "mMotionEvent.x="
						+ this.lastMotionEvent.getX() + ",mMotionEvent.y="
						+ this.lastMotionEvent.getY());
				// 如果dragOffset为0，记录状态栏的高度值
				if (dragOffset == 0) {
					dragOffset = (int) (ev.getRawY() - ev.getY()); // 状态栏高度
				}
			}
		} else {
			int MotionEventAction = ev.getAction();
			if (MotionEventAction == MotionEvent.ACTION_UP
					|| MotionEventAction == MotionEvent.ACTION_CANCEL) {
				stopDragging(); // 停止拖动
			}
		}

		// Still delegates to ListView, so scrolling and item clicks work normally when no drag is
		// active.
		return super.onInterceptTouchEvent(ev);
	}

	// 列表触屏事件处理器
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.e("DragableListView", "onTouchEvent......ev.Action="
				+ ev.getAction()); 
		int position; // 计录当前的位置
		boolean returnValue = false;
		// Returning true for every action while dragging keeps ListView from also scrolling or
		// clicking on these events.
		if (dragging) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.e("DragableListView", "onTouchEvent......ACTION_DOWN....");
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				Log.e("DragableListView",
						"onTouchEvent......ACTION_UP or ACTION_CANCEL....");
				stopDragging(); // 停止拖动
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e("DragableListView", "onTouchEvent......ACTION_MOVE....");
				position = (int) ev.getRawY();
				onDrag(ev); // 处理拖动事件
				break;
			}
			returnValue = true; // 返回true表示处理完成
		} else {
			returnValue = super.onTouchEvent(ev);
		}

		return returnValue;
	}

	public void startDragging(int position) {
		Log.i("DragableListView", "startDragging...........position="
				+ position);
		dragging = true;
		int ItemX, ItemY;
		ItemX = (int) this.lastMotionEvent.getX();
		ItemY = (int) this.lastMotionEvent.getY();
		dragPosition = position;
		lastDropPosition = position;
		
		// -1 is AdapterView.INVALID_POSITION, for example from pointToPosition over a gap; the
		// drag is cancelled before any snapshot or window is made.
		if (lastDropPosition == -1) {
			dragging = false;
			return;
		}

		Log.d("DragableListView",
				"startDragging...........ItemIndex=dragPosition="
						+ lastDropPosition
						+ ",this.getFirstVisiblePosition()="
						+ this.getFirstVisiblePosition());
		// Children are indexed from the first visible row: position 12 with first visible 10 gives
		// child 2. The row's root view must be a ViewGroup for this cast.
		ViewGroup itemView = (ViewGroup) getChildAt(position
				- getFirstVisiblePosition());

		// 确定拖动对象在列表中的位置
		dragPoint = ItemY - itemView.getTop();

		Log.d("DragableListView", "startDragging.....y=" + ItemY
				+ ",itemView.getTop()=" + itemView.getTop() + ".....dragPoint="
				+ dragPoint + ",dragOffset=" + dragOffset);

		// The snapshot is taken from the row's drawing cache, and the cache is released right
		// after.
		itemView.setDrawingCacheEnabled(true);

		// 取得被拖动对象的图形
		Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache(true));
		itemView.destroyDrawingCache();
		// 确定被拖动对象的布局参数，便于定位
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP; // 对象的参考点为左上角
		layoutParams.alpha = 0.7f;

		layoutParams.x = 0;
		// ItemY minus dragPoint is the row's top inside the list, and adding dragOffset moves it
		// into screen coordinates: 140 - 40 + 75 = 175.
		layoutParams.y = ItemY - dragPoint + dragOffset;

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touches keep reaching this list. Layout-in-screen
		// makes y a screen coordinate, matching getRawY in onDrag.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.windowAnimations = 0;

		dragImageView = new ImageView(this.getContext());
		dragImageView.setImageBitmap(bm);
		windowManager = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(dragImageView, layoutParams); // 加进视图树
		Log.d("DragableListView", "startDragging...........bm=" + bm);

	}

	// 处理拖动
	// ACTION_MOVE事件处理程序
	private void onDrag(MotionEvent ev) {
		Log.i("DragableListView", "onDrag...........");
		if (dragging) {
			int x = 0;
			// Only the vertical position matters, so x is fixed at 0 and y stays list-relative, as
			// pointToPosition expects.
			int y = (int) ev.getY();
			int pos = this.pointToPosition(x, y);
			if (pos != AdapterView.INVALID_POSITION) { // 处理拖动对象的布局参数
				dragPosition = pos;
				layoutParams.alpha = 0.3f;
				// Raw y minus dragPoint keeps the finger at the same spot on the snapshot. The
				// lower alpha applies from the first move onward.
				layoutParams.y = (int) ev.getRawY() - dragPoint;

				windowManager.updateViewLayout(dragImageView, layoutParams); // 显示被拖动对象

			} // (pos != ListView.INVALID_POSITION)

		} // if (dragging)

		// This runs even when no row was found, but dragPosition is then unchanged, so no callback
		// fires.
		updateDropPosition(dragPosition);
	}

	// 更新列表中数据项的位置
	private void updateDropPosition(int position) {
		Log.i("DragableListView", "onDrag...........position=" + position);
		// The listener hears only actual changes. Passing from row 2 to 4 through move events at 3
		// gives drop(2,3) and then drop(3,4).
		if (lastDropPosition != position) {
			// 处理数据位置的变化
			dropListener.drop(lastDropPosition,position);
			lastDropPosition = position;
		}
	}

	// 完成拖动事件
	private void stopDragging() {
		dragging = false;
		// The null check lets this run more than once for one gesture, since both
		// onInterceptTouchEvent and onTouchEvent call it on up or cancel.
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	// 外部应用设定拖动后动作
	public void setDropViewListener(DropListener listener) {
		this.dropListener = listener;
	}
}
