/*
 * Shows a notice made of a detail text and a link text in one inflated layout. Both can be set at
 * construction from string resources, or later from strings or resource ids.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

public class DiyNoticeView extends RelativeLayout
{
	private TextView detailText;
	
	private TextView linkText;
	
	public DiyNoticeView(Context context) 
	{
		super(context);
		
		initViews();
	}
	
	public DiyNoticeView(Context context, int detailRes, int linkRes)
	{
		super(context);
		
		initViews();
		
		// Both int overloads treat their argument as a string resource id, as
		// TextView.setText(int) does.
		setNoticeLink(linkRes);
		setNoticeDetail(detailRes);
		
	}
	
	private void initViews()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_built_in_dev_notice, null);
		
		detailText = (TextView)view.findViewById(R.id.txtview_notice_detail);
		linkText = (TextView)view.findViewById(R.id.txtview_notice_link);
		
		addView(view);
	}
	
	public void setNoticeDetail(String detail)
	{
		// Both constructors run initViews first, so these null checks only matter if a field
		// lookup found nothing.
		if(detailText != null)
			detailText.setText(detail);
	}
	
	public void setNoticeLink(String link)
	{
		if(linkText != null)
			linkText.setText(link);
	}
	
	public void setNoticeDetail(int detailRes)
	{
		if(detailText != null)
			detailText.setText(detailRes);
	}
	
	public void setNoticeLink(int linkRes)
	{
		if(linkText != null)
			linkText.setText(linkRes);
	}
}
