package com.elnotra.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.Notice;

/**
 * Shows the system notice (name, detail, image, link) with a "don't show again" box that
 * NoticeSwitchListener writes to the application's notice-closed flag.
 */
public class SysNoticeView extends RelativeLayout {

	private TextView nameView;
	private TextView detailView;
	private ImageView imageView;
	private TextView linkView;
	private CheckBox closeBox;

	IControlApplication app;

	public SysNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (IControlApplication) context.getApplicationContext();
		RelativeLayout notice = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sys_notice_layout, null);
		nameView = (TextView) notice.findViewById(R.id.txtview_sys_notice_name);
		detailView = (TextView) notice.findViewById(R.id.txtview_sys_notice_detail);
		imageView = (ImageView) notice.findViewById(R.id.imgview_sys_notice_img);
		linkView = (TextView) notice.findViewById(R.id.txtview_sys_notice_link);
		closeBox = (CheckBox) notice.findViewById(R.id.checkbox_sys_notice_not_show_again);
		addView(notice);
	}

	/**
	 * Chinese locales get the native texts, every other locale the English ones. A notice without
	 * an image hides the image view.
	 */
	public void initView(Notice notice) {
		switch (Language.getLocalLangue()) {
		case SIMPLIFIED_CHINESE:
		case TRADITIONAL_CHINESE:
			nameView.setText(notice.getName());
			detailView.setText(notice.getDetail());
			linkView.setText(notice.getLink());
			break;
		default:
			nameView.setText(notice.getName_en());
			detailView.setText(notice.getDetail_en());
			linkView.setText(notice.getLink_en());
			break;
		}
		if (notice.getImg() != null && notice.getImg().length > 0) {
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(notice.getImg(), 0, notice.getImg().length));
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		// The box starts from the stored choice, before the listener is attached.
		closeBox.setChecked(app.isNoticeClosed());
		closeBox.setOnCheckedChangeListener(new NoticeSwitchListener(this));
	}
}
