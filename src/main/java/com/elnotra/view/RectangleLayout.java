/*
 * A RelativeLayout that always measures itself square, with each side equal to the width it is
 * given.
 */
package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectangleLayout extends RelativeLayout {

	public RectangleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public RectangleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public RectangleLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
	    // getDefaultSize with 0 uses the spec's size for AT_MOST and EXACTLY, and 0 for
	    // UNSPECIFIED.
	    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,heightMeasureSpec)); 
	    int childWidthSize = getMeasuredWidth(); 
	    int childHeightSize = getMeasuredHeight(); 
	    //高度和宽度一样 
		int mWidthMeasureSpec = 0;
		int mHeightMeasureSpec = 0;
		mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		// The width is used for both specs, so 300 wide and 500 high becomes 300 by 300. super
		// then measures the children and records the square size.
		mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
	    com.ixtetro.icontrol.util.Logger.v("RectangleLayout", "onMeasure........"+"widthMeasureSpec = " + mWidthMeasureSpec +",heightMeasureSpec = " + mWidthMeasureSpec);

	    super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec); 

	}

	
}
