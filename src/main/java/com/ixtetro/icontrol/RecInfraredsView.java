/*
 * A RelativeLayout that, once inflated from XML, keeps references to its scene image and scene
 * name children and exposes them through getters and setters.
 */
package com.ixtetro.icontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

public class RecInfraredsView extends RelativeLayout {

	/**
	 * These lookups run again in onFinishInflate, once the child views from the layout are
	 * attached. The setters replace the stored references.
	 */
	private ImageView newSceneImgView = (ImageView) findViewById(R.id.ImgView_newsceneImg);
	private TextView newSceneName = (TextView) findViewById(R.id.txtView_newsceneName);
	
	/**
	 * This is the only constructor, so the view is meant to be created from a layout that supplies
	 * attributes.
	 */
	public RecInfraredsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		newSceneImgView = (ImageView) findViewById(R.id.ImgView_newsceneImg);
		newSceneName = (TextView) findViewById(R.id.txtView_newsceneName);
	}

	public ImageView getNewSceneImgView() {
		return newSceneImgView;
	}

	public void setNewSceneImgView(ImageView newSceneImgView) {
		this.newSceneImgView = newSceneImgView;
	}

	public TextView getNewSceneName() {
		return newSceneName;
	}

	public void setNewSceneName(TextView newSceneName) {
		this.newSceneName = newSceneName;
	}	
}
