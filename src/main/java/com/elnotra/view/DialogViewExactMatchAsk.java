package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

/**
 * Three buttons whose click listeners come from the caller, plus a notice text and a doing flag
 * that controls touch interception.
 */
public class DialogViewExactMatchAsk extends RelativeLayout
{
	private Button tryAgainButton;
	private Button noButton;
	private Button yesButton;
	private TextView noticeText;
	private boolean doing;
		
	public DialogViewExactMatchAsk(Context context)
	{
		super(context);
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dialog_exact_match_ask_layout, null);
		
		noticeText = (TextView)layout.findViewById(R.id.txtView_exact_match_notice);
		tryAgainButton = (Button)layout.findViewById(R.id.btn_exact_match_ask_try_again);
		noButton = (Button)layout.findViewById(R.id.btn_exact_match_ask_no);
		yesButton = (Button)layout.findViewById(R.id.btn_exact_match_ask_yes);
		
		addView(layout);
	}
	
	public void setNotice(String notice)
	{
		noticeText.setText(notice);
	}
	
	public void setBtnTryAgainOnclickListener(OnClickListener listener)
	{
		tryAgainButton.setOnClickListener(listener);
	}
	
	public void setBtnNoOnclickListener(OnClickListener listener)
	{
		noButton.setOnClickListener(listener);
	}
	
	public void setBtnYesOnclickListener(OnClickListener listener)
	{
		yesButton.setOnClickListener(listener);
	}

	/**
	 * Changes this container's enabled and clickable state and also the three child buttons'
	 * enabled state, since ViewGroup does not pass these to the children.
	 */
	public void setBtnsDisable()
	{
		setEnabled(false);
		setClickable(false);
		tryAgainButton.setEnabled(false);
		noButton.setEnabled(false);
		yesButton.setEnabled(false);
	}
	
	public void setBtnsEnable()
	{
		setEnabled(true);
		setClickable(true);
		tryAgainButton.setEnabled(true);
		noButton.setEnabled(true);
		yesButton.setEnabled(true);
	}
	
	public boolean isDoing() {
		return doing;
	}

	public void setDoing(boolean doing) {
		this.doing = doing;
	}
	
	/**
	 * While doing is true, super is skipped and true is returned, so touches are intercepted
	 * here and do not reach the children. A log line is written for every such event.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isDoing()) {
			Logger.e("DialogViewExactMatchAsk", "onInterceptTouchEvent..............doing = true");
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
