/*
 * Container layout that finds its image and name child views by id the first time each getter is
 * called and caches them; the setters replace the cached views.
 */
package com.ixtetro.icontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

public class ConfirmNewSceneView extends RelativeLayout {

	private ImageView newSceneImgView;
	private TextView newSceneName;

	public ConfirmNewSceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getNewSceneImgView() {
		// A null result is not cached as found, so the lookup runs again on the next call.
		if (newSceneImgView == null) {
			newSceneImgView = (ImageView)findViewById(R.id.ImgView_newsceneImg);
		}
		return newSceneImgView;
	}

	/**
	 * Passing null makes the next getter call look the view up again.
	 */
	public void setNewSceneImgView(ImageView newSceneImgView) {
		this.newSceneImgView = newSceneImgView;
	}

	public TextView getNewSceneName() {
		if (newSceneName == null) {
			newSceneName = (TextView)findViewById(R.id.txtView_newsceneName);
		}
		return newSceneName;
	}

	public void setNewSceneName(TextView newSceneName) {
		this.newSceneName = newSceneName;
	}

}
