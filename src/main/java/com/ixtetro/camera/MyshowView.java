/*
 * Draws a vertical wheel picker whose items come from a WheelAdapter. The text is held in
 * StaticLayouts: one for the lines around the selection, one for the selected item and one for an
 * optional label beside it. scrollOffset shifts the text by pixels. doScroll turns the accumulated
 * offset into whole-item steps and changes currentItem, wrapping when cyclic and notifying change
 * listeners. finishScrolling snaps to the nearest item through a Scroller. The gesture listener
 * and the scroll handler are separate objects built with this view. Layouts are built lazily:
 * clearLayouts drops them, and measureWidth or onDraw rebuilds them with the widths measureWidth
 * computes.
 */
package com.ixtetro.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.sorce.remotel.R;

import java.util.LinkedList;
import java.util.List;

public class MyshowView extends View {

    public MyshowView(Context context) {
        super(context);
        initView(context);
    }

    public MyshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyshowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /** Scrolling duration */
    private final int SCROLLING_DURATION = 400;

    /** Minimum delta for scrolling */
    private final int MIN_DELTA_FOR_SCROLLING = 1;

    // Messages
    private final int IDLE_STATE = 0;
    /**
     * IDLE_STATE and SCROLLING_STATE are the message codes that scheduleMessage and cancelMessages
     * exchange with scrollHandler.
     */
    private final int SCROLLING_STATE = 1;

    /**
     * Extra line spacing passed to every StaticLayout; getDesiredHeight also subtracts it once
     * from the wanted height.
     */
    private int ADDITIONAL_ITEM_HEIGHT;
    /**
     * TEXT_SIZE starts at 0, so PADDING's initializer gives 0 until setTEXT_SIZE recomputes both.
     */
    private int TEXT_SIZE;
    // Vertical padding
    private int PADDING = TEXT_SIZE / 5  ;

    /**
     * While this is null, touches are consumed without scrolling and setCurrentItem does nothing.
     */
    WheelAdapter adapter = null;

    // Label text
    private String label;


    // Current index
    int currentItem = 0;



    // Cached item height
    private int cachedItemHeight = 0;

    // Text paints
    private TextPaint itemPaint;
    private TextPaint labelPaint;


    /**
     * Left null, so both paints use the default typeface.
     */
    private static Typeface typeface = null;

    // Layouts
    private StaticLayout itemsLayout;
    private StaticLayout labelLayout;
    private StaticLayout currentItemLayout;

    // Widths
    private int itemsWidth = 0;
    private int labelWidth = 0;

    // Count of visible items
    private int visibleItems = 5;

    // Cyclic
    boolean cyclic = false;

    // Scroll
    private GestureDetector gestureDetector;
    /**
     * Pixel shift of the text from its resting position; doScroll removes whole item heights from
     * it, and clearLayouts zeroes it.
     */
    int scrollOffset;

    // Scroll data
    boolean scrolling;
    Scroller scroller;
    /**
     * scroll sets this to the current offset as the scroller's starting y; finishScrolling resets
     * it to 0 because its scroller starts at 0.
     */
    int lastScrollOffset;

    // Listeners
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    // Drawables
    private Drawable centerDrawable;
    /**
     * Both gradients use shadowColors, fading from an opaque dark edge to transparent toward the
     * middle.
     */
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    public int getADDITIONAL_ITEM_HEIGHT() {
        return ADDITIONAL_ITEM_HEIGHT;
    }

    /**
     * 设置每一条选项的高度
     * @param ADDITIONAL_ITEM_HEIGHT
     */
    public void setADDITIONAL_ITEM_HEIGHT(int ADDITIONAL_ITEM_HEIGHT) {
        // Layouts that are already built keep the old spacing until clearLayouts drops them.
        this.ADDITIONAL_ITEM_HEIGHT = ADDITIONAL_ITEM_HEIGHT;
    }

    public int getTEXT_SIZE() {
        return TEXT_SIZE;
    }

    /**
     * 设置每项字体的大小
     * @param TEXT_SIZE
     */
    public void setTEXT_SIZE(int TEXT_SIZE) {
        // This must run before the first measure, because initResources sets the text size only
        // when it first creates each paint.
        this.TEXT_SIZE = TEXT_SIZE;
        this.PADDING = TEXT_SIZE / 5;
    }

    /**
     * Scrolling listener
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new MyshowViewGestureListener(this);

    /**
     * The handler receives the IDLE_STATE and SCROLLING_STATE messages queued by scheduleMessage.
     */
    Handler scrollHandler = new MyshowViewScrollHandler(this);

    /**
     * Initializes class data
     * @param context the context
     */
    private void initView(Context context) {
        // gestureListener is a field initializer, so it already exists when the constructors call
        // initView. Long press is turned off so that a held finger is not taken as a press.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
    }


    public WheelAdapter getAdapter() {
        return adapter;
    }


    /**
     * Dropping the layouts also zeroes scrollOffset, but currentItem is kept as it was.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        clearLayouts();
        invalidate();
    }


    public void setInterpolator(Interpolator interpolator) {
        // Any running animation is stopped first, because the old scroller is discarded.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }


    public int getVisibleItems() {
        return visibleItems;
    }


    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }


    public String getLabel() {
        return label;
    }


    public void setLabel(String newLabel) {
        // While label is null, any value is assigned; only labelLayout is dropped, so
        // createLayouts builds it again at the new text.
        if (label == null || label.equals(newLabel) == false) {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }


    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }


    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }


    protected void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap when cyclic (5 items: -7 becomes -2, then 3) and are ignored
     * otherwise. An animated change scrolls by the difference in items; a direct change jumps and
     * notifies listeners with the old and new index.
     */
    public void setCurrentItem(int item, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }

        if (item < 0 || item >= adapter.getItemsCount()) {
            if (cyclic) {
                while (item < 0) {
                    item += adapter.getItemsCount();
                }
                item %= adapter.getItemsCount();
            } else{
                return;
            }
        }

        if (item != currentItem) {
            if (animated) {
                scroll(item - currentItem, SCROLLING_DURATION);
            } else {
                // The layouts hold text centred on the old item, so they must be rebuilt before
                // the next draw.
                clearLayouts();

                int old = currentItem;
                currentItem = item;

                notifyChanged(old, currentItem);

                invalidate();
            }
        }
    }


    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }


    public boolean isCyclic() {
        return cyclic;
    }


    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
        clearLayouts();
    }


    /**
     * labelLayout is kept, since its text does not depend on the current item.
     */
    private void clearLayouts() {
        itemsLayout = null;
        currentItemLayout = null;
        scrollOffset = 0;
    }


    /**
     * Each paint and drawable is created once, and later calls keep it. The background resource is
     * set again on every call, which means every measureWidth.
     */
    private void initResources() {
        if (itemPaint == null) {
            itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(TEXT_SIZE);
            itemPaint.setTypeface(typeface);
        }


        if (labelPaint == null) {
            labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
                    | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            labelPaint.setTextSize(TEXT_SIZE);
            labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    shadowColors);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    shadowColors);
        }

        setBackgroundResource(R.drawable.wheel_bg);
    }

    /**
     * Example: item height 40, 5 visible items, TEXT_SIZE 20 (PADDING 4) and spacing 10 give 200 -
     * 8 - 10 = 182, raised to the suggested minimum if that is larger.
     */
    private int getDesiredHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }

        int desired = getItemHeight() * visibleItems - PADDING * 2 - ADDITIONAL_ITEM_HEIGHT;

        return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     * When cyclic, indexes wrap into range, so with 5 items -1 gives 4 and 7 gives 2. When not
     * cyclic, out-of-range indexes yield null and become blank lines.
     */
    private String getItemText(int item) {
        if (getAdapter()==null || adapter.getItemsCount() == 0) {
            return  null;
        }

        int count = adapter.getItemsCount();

        if ((item< 0 || item >= count) && !cyclic) {
            return null;
        } else {
            while (item < 0) {
                item = count + item;
            }
        }


        item %= count;
        return adapter.getItem(item);


    }

    /**
     * Lines are joined with "\n" even when they are blank, so each item keeps a fixed line
     * position relative to currentItem.
     */
    private String buildItemsText(boolean isScrolling) {
        // With 5 visible items this is 3, so the text spans currentItem - 3 to currentItem + 3,
        // which is 7 lines, one more on each side than can be seen.
        int addItems = visibleItems / 2 + 1;

        StringBuilder itemsText = new StringBuilder();
        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            // while not scrolling the current item is drawn by its own layout
            if (isScrolling || i != currentItem) {
                String text = getItemText(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }

            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }

        return itemsText.toString();
    }

    /**
     * A positive maximum from the adapter wins. Otherwise the result is the longest item text in a
     * window around the current item.
     */
    private int getMaxTextLength() {

        int maxLength = 0;
        WheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return maxLength;
        }
        maxLength = adapter.getMaximumLength();

        if (maxLength > 0) {
            return maxLength;
        }
        String maxValue = null;

        // Example: currentItem 10 with 5 visible items scans indexes 8 to 14, clipped to the
        // adapter's size.
        int itemNum = visibleItems / 2;
        int start = Math.max(currentItem - itemNum, 0);
        int end = Math.min(currentItem + visibleItems, adapter.getItemsCount());
        for (int i = start; i < end; i++) {
            String item = adapter.getItem(i);
            if (item == null) {
                continue;
            }

            if (maxValue == null || maxValue.length() < item.length()) {
                maxValue = item;
            }
        }

        return maxValue != null ? maxValue.length() : 0;
    }


    final int getItemHeight() {
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            cachedItemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return cachedItemHeight;
        }

        return getHeight() / visibleItems;
    }

    /**
     * Width is based on the width of the digit "0" times the maximum text length, plus 8. The
     * label sits beside the items with a 5 px gap.
     */
    private int measureWidth(int spec, int specMode){

        int width =0;
        initResources();

        int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            // Example: maxLength 2 and a "0" width of 12 give 24, so itemsWidth becomes 32.
            float textWidth = FloatMath.ceil(Layout.getDesiredWidth("0",itemPaint));
            itemsWidth = (int) (maxLength * textWidth);
        } else {
            itemsWidth = 0;
        }
        itemsWidth += 8;

        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label,labelPaint));
        }

        boolean recalculate = false;
        if (specMode == MeasureSpec.EXACTLY) {
            width = spec;
            recalculate = true;
        } else {
            width = itemsWidth + labelWidth + 8;
            if (labelWidth > 0) {
                width += 5;
            }

            // Check against our minimum needed 计算出最小的宽度大小
            width = Math.max(width, getSuggestedMinimumWidth());

            if (specMode == MeasureSpec.AT_MOST && spec < width) {
                width = spec;
                recalculate = true;
            }

        }

        // The available width, minus the 5 px gap and 8 px of margin, is split in proportion to
        // the natural widths. Example: width 100, items 32 and label 30 give 87; items get 32 × 87
        // / 62 = 44 and the label gets 43.
        if (recalculate) {
            // recalculate width
            int pureWidth = width - 5 - 8;
            if (pureWidth <= 0) {
                itemsWidth = labelWidth = 0;
            }
            if (labelWidth > 0) {
                double newWidthItems = (double) itemsWidth * pureWidth
                        / (itemsWidth + labelWidth);
                itemsWidth = (int) newWidthItems;
                labelWidth = pureWidth - itemsWidth;
            } else {
                // Without a label, the items take everything but the 8 px margin.
                itemsWidth = pureWidth + 5;
            }
        }
        if (itemsWidth > 0) {
            createLayouts(itemsWidth, labelWidth);
        }
        return width;

    }

    /**
     * Creates layouts
     * @param widthItems width of items layout
     * @param widthLabel width of label layout
     */
    private void createLayouts(int widthItems, int widthLabel) {
        // An existing layout is reused and widened when it is not wider than needed; it is rebuilt
        // only when it must become narrower. Text is aligned to the opposite edge when a label
        // sits beside it, and centred otherwise.
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
            itemsLayout = new StaticLayout(buildItemsText(scrolling),
                    itemPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, ADDITIONAL_ITEM_HEIGHT, false);
        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }

        // While scrolling, the selected item is part of the items text (buildItemsText(true)), so
        // its separate layout is dropped so that it is not drawn twice.
        if (!scrolling && (currentItemLayout == null || currentItemLayout.getWidth() > widthItems)) {
            String currentItem = getAdapter() != null ? getAdapter().getItem(this.currentItem) : null;
            if (currentItem == null){
                currentItem = "";
            }

            currentItemLayout = new StaticLayout(currentItem,
                    labelPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, ADDITIONAL_ITEM_HEIGHT, false);
        } else if (scrolling) {
            currentItemLayout = null;
        } else {
            currentItemLayout.increaseWidthTo(widthItems);
        }

        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, labelPaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, ADDITIONAL_ITEM_HEIGHT, false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

            // Layouts are null after clearLayouts. If no width has ever been computed, the view's
            // actual width is measured as an exact size; otherwise the known widths are reused.
            if (itemsLayout == null) {
                if (itemsWidth == 0) {
                    measureWidth(getWidth(),MeasureSpec.EXACTLY);
                } else {
                    createLayouts(itemsWidth, labelWidth);
                }
            }

            if (itemsWidth > 0) {
                canvas.save();
                // Skip padding space and hide a part of top and bottom items
                canvas.translate(4, -PADDING);
                drawItems(canvas);
                drawLabel(canvas);
                canvas.restore();
            }

        drawCenterDrawable(canvas);

        drawShadows(canvas);
    }

    /**
     * Draws shadows on top and bottom of control
     * @param canvas the canvas for drawing
     */
    private void drawShadows(Canvas canvas) {
        // Each shadow covers one item slot at the top or bottom edge, that is, the height divided
        // by visibleItems.
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * Draws label
     * @param canvas the canvas for drawing
     */
    private void drawLabel(Canvas canvas) {
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTypeface(typeface);
        labelPaint.drawableState = getDrawableState();

        Rect rect = new Rect();
        itemsLayout.getLineBounds(visibleItems/2, rect);

        if (labelLayout != null) {
            canvas.save();
            canvas.translate(itemsLayout.getWidth() + 5, rect.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }

        if (currentItemLayout != null) {
            canvas.save();
            // The selected item moves with scrollOffset, so it follows the other lines during a
            // partial drag.
            canvas.translate(0,  rect.top + scrollOffset);
            currentItemLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws items
     * @param canvas the canvas for drawing
     */
    private void drawItems(Canvas canvas) {
        canvas.save();


        int top = (itemsLayout.getLineTop(1) - scrollOffset);
        canvas.translate(0, - top);
        itemPaint.setColor(0xFF173C5C);
        itemPaint.setTypeface(typeface);
        itemPaint.drawableState = getDrawableState();

        itemsLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws rect for current value
     * @param canvas the canvas for drawing
     */
    private void drawCenterDrawable(Canvas canvas) {
        // A band one item high, centred vertically, marks the selected slot.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed. An ACTION_UP that the gesture detector does not handle triggers
        // the snap to the nearest item.
        if (getAdapter() == null){
            return true;
        }

        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    /**
     * Example: item height 40, currentItem 5, and an offset that reaches 90 give 2 whole steps and
     * a new item of 3, leaving a 10 px remainder. When not cyclic and scrolling past an end, the
     * steps are limited to the edge item and the extra stays as overscroll.
     */
    void doScroll(int delta){

        scrollOffset += delta;

        int itemHeight = getItemHeight();
        int offsetCount = scrollOffset / itemHeight;

        int pos = currentItem - offsetCount;
        if (cyclic && adapter.getItemsCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            pos %= adapter.getItemsCount();
        } else if (scrolling) {
            if (pos < 0) {
                offsetCount = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemsCount()) {
                offsetCount = currentItem - adapter.getItemsCount() + 1;
                pos = adapter.getItemsCount() - 1;
            }
        } else {
            pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
        }


        // The offset is saved first because setCurrentItem calls clearLayouts, which zeroes
        // scrollOffset.
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // update offset
        scrollOffset = offset - offsetCount * itemHeight;
        // Example: a height of 200 and an offset of 450 give 450 % 200 + 200 = 250.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }

    }

    /**
     * Pending messages of both kinds are removed first, so at most one state message is queued.
     */
    void scheduleMessage(int type){

        cancelMessages();
        scrollHandler.sendEmptyMessage(type);
    }

    final void cancelMessages() {
        scrollHandler.removeMessages(IDLE_STATE);
        scrollHandler.removeMessages(SCROLLING_STATE);
    }

    /**
     * Snaps to a whole item after a drag by starting the scroller from 0 over the residual offset.
     */
    final void finishScrolling() {
        if (this.adapter == null) {
            return;
        }

        lastScrollOffset = 0;
        int offset = scrollOffset;
        int itemHeight = getItemHeight();
        boolean needToIncrease =
                offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
        // Past half an item, and when a neighbour exists in that direction (or the wheel is
        // cyclic), the target becomes that neighbour. Example: height 40 and offset 25 give 25 -
        // 41 = -16.
        if ((cyclic || needToIncrease) &&
                Math.abs((float) offset) > (float) itemHeight / 2) {
            if (offset < 0) {
                offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
            }
        }

        // Moves of 1 px or less end at once, without animating.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            scheduleMessage(SCROLLING_STATE);
        } else {
            stopScrolling();
        }
    }

    /**
     * The scrolling flag ensures that listeners hear "started" only once per scroll.
     */
    final void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            notifyScrollingStarted();
        }
    }


    /**
     * clearLayouts zeroes the offset, and the next draw rebuilds the separate layout for the
     * selected item.
     */
    void stopScrolling() {
        if (scrolling) {
            notifyScrollingFinished();
            scrolling = false;
        }

        clearLayouts();
        invalidate();
    }

    /**
     * Example: 2 items at height 40 with a current offset of 10 start at y 10 and move 70, ending
     * at 80.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        lastScrollOffset = scrollOffset;
        int offset = itemsToScroll * getItemHeight();
        scroller.startScroll(0, lastScrollOffset, 0, offset - lastScrollOffset, time);
        scheduleMessage(IDLE_STATE);
        startScrolling();
    }

    /**
     * The first stop is opaque dark and the other two are transparent, so each shadow fades out
     * from its edge.
     */
    private final static int[] shadowColors = new int[] {
            0xFF111111,
            0x00AAAAAA,
            0x00AAAAAA };

}
