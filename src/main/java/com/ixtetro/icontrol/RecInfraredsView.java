package com.ixtetro.icontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

public class RecInfraredsView extends RelativeLayout {

	/**
	 * These lookups run once while the view is being constructed, right after the RelativeLayout
	 * constructor returns. The setters replace the stored references.
	 */
	private ImageView newSceneImgView = (ImageView) findViewById(R.id.ImgView_newsceneImg);
	private TextView newSceneName = (TextView) findViewById(R.id.txtView_newsceneName);
	
	public RecInfraredsView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
