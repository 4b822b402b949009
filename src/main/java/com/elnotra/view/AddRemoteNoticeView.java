/*
 * Fills a points-cost notice. The constructor inflates one layout and keeps its two point images,
 * two point labels and one info label. Either initDialogView overload then writes the user's point
 * balance and the cost, plus either a description of the remote being added or the
 * not-enough-points message. hiddenPoints and showNotEnoughMsg change the same widgets afterwards,
 * so every method relies on the constructor having looked them up.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;

public class AddRemoteNoticeView extends RelativeLayout 
{
	private Context context;
	
	private ImageView allPointsImage;
	private ImageView willPayPointsImage;
	
	private TextView allPointsText;
	private TextView willPayPointsText;
	
	private TextView ctrInfoText;
	
	public AddRemoteNoticeView(Context context) 
	{
		super(context);
		this.context = context;
		
		// Inflated with no parent, so the lookups below search this detached tree, which is
		// attached to this view only by the addView call at the end.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.add_ctr_dialog_layout, null);
		allPointsImage = (ImageView)view.findViewById(R.id.imgview_add_ctr_dialog_all_points);
		willPayPointsImage = (ImageView)view.findViewById(R.id.imgview_add_ctr_dialog_will_pay_points);
		
		allPointsText = (TextView)view.findViewById(R.id.txtview_add_ctr_dialog_all_points);
		willPayPointsText = (TextView)view.findViewById(R.id.txtview_add_ctr_dialog_pay_points);
		
		ctrInfoText = (TextView)view.findViewById(R.id.txtview_add_ctr_dialog_ctr_info);
		
		addView(view);
	}
	
	public void initDialogView(int allpoints, int points, Remote addCtr)
	{
		allPointsText.setText(allpoints + "");
		willPayPointsText.setText(points + "");
		
		// Turns the balance red when it cannot cover the cost, e.g. balance 30 against cost 50;
		// equal values leave the colour as it was.
		if(allpoints < points)
			allPointsText.setTextColor(Color.RED);

		Language lang = Language.getLocalLangue();
		
		String ctrInfo;
		// For type other the brand name is used alone. Any other type puts its localized type name
		// right after the brand. The notice string, a space and the serial number follow in both
		// cases.
		if(addCtr.getMachine().getMachineType() == MachineType.other)
			ctrInfo = addCtr.getMachine().getBrand().getLocalBrand(lang) + context.getString(R.string.DownDiyActivity_download_notice_part_two)+ " " + addCtr.getMachine().getSerialnumber() ;
		else
			ctrInfo = addCtr.getMachine().getBrand().getLocalBrand(lang) + RemoteUtils.getMachineTypeName(addCtr.getMachine().getMachineType()) + context.getString(R.string.DownDiyActivity_download_notice_part_two)+ " " + addCtr.getMachine().getSerialnumber() ;
		
		ctrInfoText.setText(ctrInfo);
	}
	
	public void initDialogView(int allpoints, int points)
	{
		allPointsText.setText(allpoints + "");
		willPayPointsText.setText(points + "");
		
		if(allpoints < points)
			allPointsText.setTextColor(Color.RED);

		ctrInfoText.setText(R.string.add_ctr_notice_points_not_enough);
	}
	
	public void showNotEnoughMsg()
	{
		ctrInfoText.setText(R.string.add_ctr_notice_points_not_enough);
	}
	
	public void hiddenPoints()
	{
		allPointsImage.setVisibility(View.GONE);
		willPayPointsImage.setVisibility(View.GONE);
		
		allPointsText.setVisibility(View.GONE);
		willPayPointsText.setVisibility(View.GONE);
	}
}
