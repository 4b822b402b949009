package com.elnotra.sliding;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetro.icontrol.IControlBaseActivity;

/**
 * Content sits above a sliding menu. Every menu call is handed to one SlidingHelper created in
 * onCreate.
 */
public abstract class BaseSlidingFragmentActivity extends IControlBaseActivity
{
	private SlidingHelper slidingHelper;
	public SlidingMenu slidingMenu;


    @Override
	protected void initViews()
	{
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The helper exists only after super.onCreate returns. setContentView, findViewById or
        // onKeyUp reached before this point would find no helper.
        slidingHelper = new SlidingHelper(this);
        slidingHelper.onCreate(savedInstanceState);
        // Runs after the helper's onCreate, so subclasses may set content and behind views here.
        initScreen();
    }

    protected abstract void initScreen();

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        slidingHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public View findViewById(int id)
    {
        View v = super.findViewById(id);
        // The helper is asked only when the activity's own hierarchy lacks the id. A null from
        // both is returned unchanged.
        return (v != null) ? v : slidingHelper.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        slidingHelper.onSaveInstanceState(outState);
    }

    /**
     * Sets the content view.
     *
     * @param id the layout resource of the new content view
     */
    @Override
    public void setContentView(int id)
    {
        // With no parent given, the layout root's params are dropped, and the next overload
        // applies MATCH_PARENT.
        setContentView(getLayoutInflater().inflate(id, null));
    }

    /**
     * Sets the content view.
     *
     * @param v the new content view
     */
    @Override
    public void setContentView(View v)
    {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params)
    {
        super.setContentView(v, params);
        // All content overloads end here, so the helper always receives the view the activity just
        // set.
        slidingHelper.registerAboveContentView(v, params);
    }

    /**
     * Sets the behind content view.
     *
     * @param id the new behind content view
     */
    public void setBehindContentView(int id)
    {
        setBehindContentView(getLayoutInflater().inflate(id, null));
    }

    /**
     * Sets the behind content view.
     *
     * @param view the behind content view to set
     */
    public void setBehindContentView(View view)
    {
        setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the behind content view.
     *
     * @param view the behind content view to set
     * @param layoutParams LayoutParams for layout
     */
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        // The behind view goes only to the helper and is never added as the activity's content.
        slidingHelper.setBehindContentView(view, layoutParams);
    }

    /**
     * Gets the sliding menu.
     *
     * @return the sliding menu
     */
    public SlidingMenu getSlidingMenu()
    {
        return slidingHelper.getSlidingMenu();
    }

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle()
    {
        slidingHelper.toggle();
    }

    /**
     * Close the SlidingMenu and show the content view.
     */
    public void showContent()
    {
        slidingHelper.showContent();
    }

    /**
     * Open the SlidingMenu and show the menu view.
     */
    public void showMenu()
    {
        slidingHelper.showMenu();
    }

    /**
     * Open the SlidingMenu and show the secondary (right) menu view.
     */
    public void showSecondaryMenu()
    {
        slidingHelper.showSecondaryMenu();
    }

    public void setSlidingActionBarEnabled(boolean b)
    {
        slidingHelper.setSlidingActionBarEnabled(b);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The helper sees the key first. When it consumes the key, the activity's default key
        // handling is skipped.
        boolean b = slidingHelper.onKeyUp(keyCode, event);
        if (b) return b;
        return super.onKeyUp(keyCode, event);
    }

}
