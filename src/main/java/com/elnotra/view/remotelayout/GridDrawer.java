/*
 * Draws a grid of square cells onto a canvas as a layout background, using one shared Paint whose
 * colour follows the remote style. Cell size comes from the screen adapter. Lines whose index
 * falls within the inset range are drawn at full length and drawn again clipped to the inset
 * bounds; the other lines are drawn at full length only.
 */
package com.elnotra.view.remotelayout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

public class GridDrawer {
	Paint paint = new Paint();

	private static GridDrawer instance;

	private GridDrawer() {
	}

	/**
	 * Creates the single shared instance lazily on the first call.
	 */
	public static GridDrawer getDrawer() {
		if (instance == null) {
			instance = new GridDrawer();
		}
		return instance;
	}

	public static class GridInset {
		public int getTop() {
			return top;
		}

		public void setTop(int top) {
			this.top = top;
		}

		public int getBottom() {
			return bottom;
		}

		public void setBottom(int bottom) {
			this.bottom = bottom;
		}

		public int getLeft() {
			return left;
		}

		public void setLeft(int left) {
			this.left = left;
		}

		public int getRight() {
			return right;
		}

		public void setRight(int right) {
			this.right = right;
		}

		/**
		 * Inset values count cells; by default one column is inset at the left and right, and none
		 * at the top or bottom.
		 */
		int top = 0;
		int bottom = 0;
		int left = 1;
		int right = 1;
	}

	public void drawGridBg(Canvas canvas, Remote remote, GridInset inset, int blockCol, int blockRow) {
		if (null == remote || canvas == null) {
			return;
		}

		if (remote.getStyle() == RemoteStyle.black.value()) {
			Logger.d("RemoteEditBackgroundGridDrawer", "drawGridBg...............remote.getStyle = BLACK");
			paint.setColor(Color.BLACK); // black
		} else {
			Logger.d("RemoteEditBackgroundGridDrawer", "drawGridBg...............remote.getStyle = WHITE");
			paint.setColor(Color.LTGRAY);
		}

		int cellW = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();

		// Example: cellW 60, blockCol 4 and blockRow 3 give a 240 by 180 grid, with horizontal
		// lines at y 0, 60, 120 and 180.
		float width = blockCol * cellW;
		float height = blockRow * cellW;

		for (int i = 0; i <= blockRow; i++) {
			if (i >= inset.top && i <= blockRow - inset.bottom) {
				// 画未被占用单元格的横线
				canvas.drawLine(0, i * cellW, width, i * cellW, paint);

				canvas.drawLine(0 + inset.left * cellW, i * cellW, width - inset.right * cellW, i * cellW, paint);
			} else {
				canvas.drawLine(0, i * cellW, width, i * cellW, paint);
			}

		}

		for (int i = 0; i <= blockCol; i++) {
			// With left and right set to 1 and blockCol 4, columns 1 to 3 also get a segment from
			// top*cellW to height minus bottom*cellW, while columns 0 and 4 get only the full
			// line.
			if (i >= inset.left && i <= blockCol - inset.right) {
				// 画未被占用单元格的竖线
				canvas.drawLine(i * cellW, 0, i * cellW, height, paint);

				canvas.drawLine(i * cellW, 0 + inset.top * cellW, i * cellW, height - inset.bottom * cellW, paint);
			} else {
				canvas.drawLine(i * cellW, 0, i * cellW, height, paint);
			}
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
	}

}
