/*
 * Plays a three-frame listening animation. startAnimation loads the bitmaps once and starts one
 * background thread, which every 700 ms advances a frame index and sends it as Message.what to a
 * handler built with this view. pauseAnimation only stops the sending; stopAnimation ends the
 * thread's loop; clean stops it, removes the children and drops the handler. The flags are
 * volatile because the UI thread writes them and the worker thread reads them.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

import java.util.ArrayList;

public class RecInfrareds_ListeningView extends RelativeLayout{

	ArrayList<Bitmap> animationImages;
	
	ImageView animationView;
	
	private Button cancelButton;
	
	private TextView listeningText;
	
	private AnimationThread animationThread;
	
	/**
	 * It is only ever cleared, so once stopAnimation runs no animation thread of this instance
	 * keeps looping.
	 */
	private volatile boolean animating = true;
	
	private volatile boolean paused = false;
	
	private Context context;
	
	private Handler handler;
	
	public RecInfrareds_ListeningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout infrared = null;
		infrared = (RelativeLayout)inflater.inflate(R.layout.diy_rec_infrareds_listening, null);
		
		this.animationView = (ImageView) infrared.findViewById(R.id.imgview_rec_infrared_listening_animation);
		this.listeningText = (TextView) infrared.findViewById(R.id.txtView_rec_infrareds_listening);
		
		// The two widgets are detached from the inflated layout so they can be added to this view,
		// which cannot take a child that still has a parent.
		infrared.removeAllViews();
		
		addView(animationView);
		addView(listeningText);	
		
		handler = new ListeningHandler(this);
	}

	
	private class AnimationThread extends Thread{
		
		@Override
		public void run() {
			int index = 0;
			while(animating)
			{
				// With three frames the index sent goes 1, 2, 0, 1 and so on; the first frame
				// shown is index 1.
				if(index<animationImages.size()-1)
				{
					index++;
				}else
				{
					index=0;
				}
				
				Message message = new Message();
				message.what = index;
				
				// clean may clear handler at any time; a paused view gets no frames.
				Handler h = handler;
				if (h != null && !paused) {
					h.sendMessage(message);
				}

				// An interrupt is swallowed and the loop continues, so only clearing animating
				// ends the thread, within up to 700 ms.
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}
	
	public void startAnimation()
	{
		if(animationImages==null)
		{
			animationImages = new ArrayList<Bitmap>();
			animationImages.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.img_diy_01)).getBitmap());
			animationImages.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.img_diy_02)).getBitmap());
			animationImages.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.img_diy_03)).getBitmap());
		}
		
		// Only one thread is started per instance; later calls just clear the pause.
		if(animationThread == null)
		{
			animationThread = new AnimationThread();
			animationThread.start();
		}
		paused = false;
	}
	
	/**
	 * Frames stop until startAnimation is called again; the calling thread does not block.
	 */
	public void pauseAnimation()
	{
		com.ixtetro.icontrol.util.Logger.e("MyDebug", "pause Animation...01");
		paused = true;
	}
	
	
	public void stopAnimation()
	{
		animating = false;
	}
	
	public void clean()
	{
		stopAnimation();
		
		removeAllViews();
		
		// The worker copies handler into a local before using it, so nulling it here makes the
		// worker stop sending without a race on the null check.
		handler = null;
		cancelButton = null;
		listeningText = null;
		animationThread = null;
		context = null;
	}
	
	public Button getListening_cancel_btn() {
		return cancelButton;
	}
	public ImageView getListeningAnimationImgView() {
		return animationView;
	}
	public void setListeningAnimationImgView(ImageView listeningAnimationImgView) {
		this.animationView = listeningAnimationImgView;
	}
	public void setListening_cancel_btn(Button listening_cancel_btn) {
		this.cancelButton = listening_cancel_btn;
	}
	
	public TextView getListening_textview() {
		return listeningText;
	}


	public void setListening_textview(TextView listening_textview) {
		this.listeningText = listening_textview;
	}
	
	
	
}
