/*
 * Shows the result of a received infrared capture. The constructor inflates a layout and keeps its
 * status image, text, protocol label and test image. refrashReceived picks a status image from the
 * signal quality, looks up a protocol name for the raw buffer and shows or hides the protocol
 * line. It then binds the test image's click to a listener that carries this view and the data.
 */
package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.dev.IControlIRData;
import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.net.LocalIrDb;

public class RecInfrareds_ReceivedView extends RelativeLayout {

	Context context;
	private ImageView receivedImage;

	private TextView receivedText;
	private TextView protocolText;
	
	private ImageView testImage;
	
	IControlApplication app;
	
	public RecInfrareds_ReceivedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.app = (IControlApplication)context.getApplicationContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout listening = null;
		listening = (RelativeLayout) inflater.inflate(
				R.layout.diy_rec_infrareds_received, null);

		this.receivedImage = (ImageView) listening
				.findViewById(R.id.imgview_rec_infrared_received);
		this.receivedText = (TextView) listening
				.findViewById(R.id.txtView_rec_infrareds_received);
		this.testImage = (ImageView) listening.findViewById(R.id.imgbtn_test_rec);
		this.protocolText = (TextView) listening.findViewById(R.id.txtview_rec_infrared_protocol);
		
		addView(listening);

	}

	public ImageView getReceivedImgView() {
		return receivedImage;
	}

	public TextView getReceivedTextView() {
		return receivedText;
	}
	
	public void refrashReceived(IControlIRData irData)
	{
		
		com.ixtetro.icontrol.util.Logger.e("RecInfrareds_ReceivedView", "refrashReceived.............irData="+irData);
		// Null data or a null buffer leaves the view exactly as it was.
		if(irData==null || irData.getBuffer()==null)
			return;
		
		// Qualities 0, 1 and 2 show the ok, warning and error images; any other value shows the
		// default image.
		switch (irData.getQuality()) {
		case 0:
			//////////////////////////////// 信号状态与提示           
			receivedImage.setImageResource(R.drawable.img_show_received_infrared_ok);           
			break;
		case 1:
			receivedImage.setImageResource(R.drawable.img_show_received_infrared_warning);           
			break;
		case 2:
			receivedImage.setImageResource(R.drawable.img_show_received_infrared_error);           
			break;
		default:
			receivedImage.setImageResource(R.drawable.img_show_received_infrared_default);           
			break;
		}
		String irpName = LocalIrDb.getIrDb("").getIRPName(irData.getBuffer());
		// A null or empty name hides the label with GONE, so it takes no space. Otherwise the
		// label is the resource string followed by the name.
		if(irpName != null && !"".equals(irpName)){
			protocolText.setText(context.getString(R.string.txt_infrared_protocol) + irpName);
			protocolText.setVisibility(View.VISIBLE);
		}else{
			protocolText.setVisibility(View.GONE);
		}
		
		// Each refresh replaces the click listener, so the test image always acts on the latest
		// data.
		testImage.setOnClickListener(new ReceivedSendClickListener(this,irData));
		
	}

}
