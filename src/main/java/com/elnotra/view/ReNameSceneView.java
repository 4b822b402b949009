/*
 * Dialog content for renaming a scene: the whole inflated layout becomes the single child, and
 * getters hand the caller its image, old-name label and new-name field to fill and read.
 */
package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

public class ReNameSceneView extends RelativeLayout{

	private ImageView imageView;
	
	private  TextView oldNameView;
	
	private EditText newNameEdit;
	
	public ReNameSceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout rename_scene = null;
		rename_scene = (RelativeLayout)inflater.inflate(R.layout.rename_scene_layout, null);
		imageView = (ImageView) rename_scene.findViewById(R.id.ImgView_rename_scene_img);
		oldNameView = (TextView) rename_scene.findViewById(R.id.txtView_rename_scene_old_name);
		newNameEdit = (EditText) rename_scene.findViewById(R.id.edit_rename_scene_new_name);
		// The inflated layout is added whole, so unlike the sibling views no children are detached
		// and moved.
		addView(rename_scene);
	}

	public ImageView getImgView_rename_scene_img() {
		return imageView;
	}

	public TextView getTxtView_rename_scene_old_name() {
		return oldNameView;
	}

	public EditText getEdit_rename_scene_new_name() {
		return newNameEdit;
	}
	
}
