/*
 * A list for choosing a key function, filled either for a device type or for a remote. Each
 * setChoseAdapter overload builds a new adapter that holds the list through a soft reference, sets
 * it on the list, sizes the list, and registers an item-click listener built with this view. The
 * device-type version registers a plain choice listener, and the remote version registers one that
 * works with remarks. The selected* fields and remark are package-private and exposed through
 * getters. showNameInputDialog depends on setActivityContext having been called, and clear drops
 * the held references so the view cannot be used afterwards.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.List;

public class RecInfrareds_ChoseKeyFunctionView extends RelativeLayout{

	ListView choseListView;

	Bitmap selectedKeyImg;

	KeyType selectedKeyFunction;
	
	String selectedRemarks;
	
	private Context context;
	private IControlApplication app;
	KeyFunctionChoiceAdapter adapter;
	Context activityContext;
	
	String remark;
	
	/**
	 * The remark can be read only once: it is reset to null, so a second call returns null until
	 * it is set again.
	 */
	public String getRemark(){
		String re = remark;
		remark = null;
		return re;
	}
	
	/**
	 * showNameInputDialog builds its dialog and inflates its layout with this context, so it must
	 * be set before that call.
	 */
	public void setActivityContext(Context c){
		activityContext = c;
	}
	
	public RecInfrareds_ChoseKeyFunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		app = (IControlApplication)this.context.getApplicationContext();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout chose_keyFuc = null;
		chose_keyFuc = (RelativeLayout)inflater.inflate(R.layout.diy_rec_infrareds_chose_key_funciton, null);

		this.choseListView = (ListView) chose_keyFuc.findViewById(R.id.listview_rec_infrared_chose_function);
		
		addView(chose_keyFuc);
		
	}
	
	public void setChoseAdapter(MachineType deviceType)
	{
		// Each call replaces any earlier adapter. The soft reference lets the adapter reach the
		// list without keeping it strongly alive.
		adapter = new KeyFunctionChoiceAdapter(context,new SoftReference<ListView>(choseListView));
		
		adapter.initChoseAdapter(deviceType);

		choseListView.setAdapter(adapter);

		updateListHeight();
		
		com.ixtetro.icontrol.util.Logger.i("RecInfrareds_ChoseKeyFunctionView", "chose_key_function_listview   registe itemclicklistener..");
		choseListView.setOnItemClickListener(new ChoseKeyItemClickListener(this));
	}
	
	/**
	 * The cancel listener gets this view. The OK listener gets this view plus the name field, so
	 * it can read the typed text when pressed.
	 */
	final void showNameInputDialog(){
		
		CustomDialog.Builder builder = new CustomDialog.Builder(activityContext);
		builder.setTitle(R.string.RecInfrareds_ChoseKeyFunctionView_input_key_name);
		builder.setIcon(android.R.drawable.btn_star);
		LayoutInflater inflater = LayoutInflater.from(activityContext);
		View layout = inflater.inflate(R.layout.diy_memory_key_name, null);
		
		final TextView nameInput = (TextView) layout.findViewById(R.id.memoroykey_name);
		
		builder.setView(layout);
		
		builder.setNegativeButton(R.string.public_cancel, new ChoseKeyClearRemarkListener(this));
		builder.setPositiveButton(R.string.public_ok, new ChoseKeyRemarkDialogListener(this, nameInput));
		CustomDialog dialog = builder.create();
		// A touch outside the dialog does not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.show();
	}
	
	
	public void setChoseAdapter(Remote remote)
	{
		adapter = new KeyFunctionChoiceAdapter(context,new SoftReference<ListView>(choseListView));
		
		adapter.initChoseAdapter(remote);

		choseListView.setAdapter(adapter);

		updateListHeight();

		com.ixtetro.icontrol.util.Logger.i("RecInfrareds_ChoseKeyFunctionView", "chose_key_function_listview   registe itemclicklistener..");
		choseListView.setOnItemClickListener(new ChoseKeyRemarkItemClickListener(this));
	}

	/**
	 * This works only after a setChoseAdapter call, because adapter is null until then.
	 */
	public void refrashSeletedKeyImg(List<KeyType> chanelKeyList)
	{
		adapter.refrashSeletedKeyImg(chanelKeyList);
	}
	
	/**
	 * When getVerOrHoz returns 0 or 8, the list gets half the shorter screen side: 1080 by 1920
	 * gives 540. Otherwise it wraps its content, except that more than 10 items caps it at two
	 * thirds of the longer side: 1920 * 2 / 3 = 1280.
	 */
	private void updateListHeight() {
		int layoutHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
		if (app.getVerOrHoz() == 0 || app.getVerOrHoz() == 8) {
			layoutHeight = ScreenAdapter.screenHeight < ScreenAdapter.screenWidth ? ScreenAdapter.screenHeight / 2 : ScreenAdapter.screenWidth / 2;
		} else {
			if (adapter.getCount() > 10) {
				layoutHeight = (ScreenAdapter.screenHeight > ScreenAdapter.screenWidth ? ScreenAdapter.screenHeight * 2 / 3 : ScreenAdapter.screenWidth * 2 / 3);
			}
		}
		// The list's parent must be a RelativeLayout for this cast. Setting the changed params
		// back triggers a new layout pass.
		android.widget.RelativeLayout.LayoutParams lbtn_params = (LayoutParams) choseListView.getLayoutParams();
		lbtn_params.height = layoutHeight;
		Logger.e("RecInfrareds_ChoseKeyFunctionView","RecInfrareds_ChoseKeyFunctionView.....height="+layoutHeight);
		choseListView.setLayoutParams(lbtn_params);
	}
	
	
	
	/**
	 * The list, contexts and bitmap are nulled after the adapter is cleaned, so none of the
	 * adapter or list methods may be called afterwards.
	 */
	public void clear()
	{
		if(adapter!=null)
		{
			adapter.clean();
		}
		
		activityContext = null;
		choseListView = null;
		context = null;
		selectedKeyImg = null;
		
	}
	
	
	public ListView getChose_function_listview() {
		return choseListView;
	}

	public KeyFunctionChoiceAdapter getChoseKeyFunctionAdapter()
	{
		return adapter;
	}

	public void setChose_function_listview(ListView chose_function_listview) {
		this.choseListView = chose_function_listview;
	}

	public KeyType getSelectedKeyFunction() {
		return selectedKeyFunction;
	}

	public Bitmap getSelectedKeyImg() {
		return selectedKeyImg;
	}

	public String getSelectedRemarks() {
		return selectedRemarks;
	}
	
	
}
