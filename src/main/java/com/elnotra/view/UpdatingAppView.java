package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

/**
 * Progress of the new APK's download in the update dialog: version name, size text, a bar and the
 * percentage done.
 */
public class UpdatingAppView extends RelativeLayout {

	private TextView titleView;
	private TextView messageView;
	private ProgressBar progressBar;
	private TextView percentView;

	private int size;
	private int downloaded;

	public UpdatingAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RelativeLayout updating = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.updating_app_layout, null);
		titleView = (TextView) updating.findViewById(R.id.txtview_updating_app_title);
		messageView = (TextView) updating.findViewById(R.id.txtview_updating_app_message);
		progressBar = (ProgressBar) updating.findViewById(R.id.progressbar_updating_app);
		percentView = (TextView) updating.findViewById(R.id.txtview_updating_app_percent);
		addView(updating);
	}

	/**
	 * size is the APK's length in bytes; the progress starts again from 0.
	 */
	public void initProgress(String title, String message, int size) {
		this.size = size;
		downloaded = 0;
		titleView.setText(title);
		messageView.setText(message);
		progressBar.setMax(size);
		progressBar.setProgress(0);
		percentView.setText("0%");
	}

	/**
	 * The downloader reports the bytes written since its last report, so they are added up here.
	 */
	public void refrashProgress(int addedBytes) {
		downloaded += addedBytes;
		progressBar.setProgress(downloaded);
		if (size > 0)
			percentView.setText(Math.min(100, downloaded * 100L / size) + "%");
	}
}
