/*
 * Builds and controls a themed dialog with an optional title, a content area and up to two
 * buttons. Builder setters record title, content, button texts and listeners; once a layout exists
 * (after create or setBackGroud) they also push each change into the views at once, otherwise
 * create applies the stored values. create inflates the layout if needed, sizes it to the shorter
 * screen side, wires each button to a relay that either calls the supplied listener or dismisses
 * the dialog, then hides absent parts through updateButtons and colours the views through
 * applyStyle. The relays read the builder's package-private listener and dialog fields when
 * clicked, and the dialog keeps the positive button as bottomButton so code holding only the
 * dialog can enable or hide it.
 */
package com.elnotra.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

public class FeatureDialog extends Dialog {

	public FeatureDialog(Context context) {
		this(context, R.style.Dialog);
	}

	public FeatureDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String title;
		private String negativeButtonText;
		private String positiveButtonText;
		private View customView;
		private View layout;
		/**
		 * Package-private so the click relays in this package can read them when a button is
		 * pressed; null means the button only dismisses.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		/**
		 * The positive button view, captured once a layout exists; it stays null before that,
		 * which setPositiveButtonEnabled and setBottomButtonText check for.
		 */
		private Button positiveButton;
		/**
		 * Null until create; each create call replaces it with a new dialog.
		 */
		FeatureDialog dialog;
		private RemoteStyle style;

		public Builder(Context context) {
			this.context = context;
			this.style = RemoteStyle.white;
		}

		public Builder(Context context, RemoteStyle style) {
			this.context = context;
			this.style = style;
		}

		public void setStyle(RemoteStyle style) {
			this.style = style;

		}

		/**
		 * Does nothing before a layout exists, and setStyle does not call it, so a changed style
		 * shows on the next create.
		 */
		private void applyStyle() {
			if (layout == null) {
				return;
			}

			// Any style other than black gets the white palette.
			switch (style) {
			case black:
				layout.findViewById(R.id.rlayout_title).setBackgroundResource(R.drawable.img_dialog_title_bg_black);
				layout.findViewById(R.id.content).setBackgroundResource(R.color.dialog_content_black);
				layout.findViewById(R.id.txtview_center_divider).setBackgroundResource(R.color.dark_gray_2);
				layout.findViewById(R.id.rlayout_dialog_btns).setBackgroundResource(R.drawable.img_dialog_bottom_bg_black);
				break;
			default:
				layout.findViewById(R.id.rlayout_title).setBackgroundResource(R.drawable.img_dialog_title_bg_white);
				layout.findViewById(R.id.content).setBackgroundResource(R.color.dialog_content_white);
				layout.findViewById(R.id.txtview_center_divider).setBackgroundResource(R.color.lightgray);
				layout.findViewById(R.id.rlayout_dialog_btns).setBackgroundResource(R.drawable.img_dialog_bottom_bg_white);
				break;
			}
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			// getText returns a CharSequence; the cast to String holds for plain, unstyled string
			// resources.
			return setTitle((String) context.getText(title));

		}

		/**
		 * Set the Dialog title from String
		 */

		public Builder setTitle(String title) {
			this.title = title;
			// With an existing layout, the title bar, which updateButtons hides for a null title,
			// is made visible again.
			if (layout != null) {
				layout.findViewById(R.id.rlayout_title).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}
			return this;
		}

		/**
		 * Set a custom content view for the Dialog.
		 */
		public Builder setView(View v) {
			customView = v;
			// With an existing layout, this replaces whatever the content area held, so only one
			// content view is shown at a time.
			if (layout != null) {
				RelativeLayout content = (RelativeLayout) layout.findViewById(R.id.content);
				content.removeAllViews();
				content.addView(customView);
				content.setVisibility(View.VISIBLE);
			}
			return this;
		}

		public Builder setMessage(int message) {
			// Wraps the text in a TextView with opaque black text (ARGB 0xff000000) and passes it
			// to setView, so a message and a custom view replace each other.
			TextView tv = new TextView(context);
			tv.setText(message);
			tv.setTextColor(0xff000000);
			return setView(tv);
		}

		public Builder setMessage(String message) {
			TextView tv = new TextView(context);
			tv.setText(message);
			tv.setTextColor(0xff000000);
			return setView(tv);
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			return setPositiveButton((String) context.getText(positiveButtonText), listener);
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			Logger.d("IxtetroFeatureDialog.Builder", "setPositiveButton......layout=" + layout + ".....positiveButtonText=" + positiveButtonText + ",listener=" + listener);
			this.positiveButtonText = positiveButtonText;
			this.positiveListener = listener;
			// Without a layout, the text and listener wait for create to apply them.
			if (layout != null) {
				Button bottomButton = (Button) layout.findViewById(R.id.positiveButton);
				// Keeps the dialog's bottomButton pointing at this same button, so
				// FeatureDialog.setBottomButtonEnabled acts on it.
				if (dialog != null)
					dialog.bottomButton = bottomButton;
				positiveButton = bottomButton;

				bottomButton.setText(positiveButtonText);
				// Re-evaluates which buttons and the divider show, since the positive text may
				// just have gone from null to set.
				updateButtons();
				// The choice is fixed at this call: a relay that forwards to positiveListener, or
				// one that dismisses.
				if (positiveListener != null)
					// if a listener has been specified, forward the click
					// event...
					bottomButton.setOnClickListener(new PositiveClickRelay(this));
				else
					// otherwise dismiss the dialog...
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveDismissRelay(this));
				layout.findViewById(R.id.rlayout_dialog_btns).setVisibility(View.VISIBLE);
			}
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			return setNegativeButton((String) context.getText(negativeButtonText), listener);
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			Logger.d("IxtetroFeatureDialog.Builder", "setNegativeButton.........negativeButtonText=" + negativeButtonText + ",listener=" + listener);
			this.negativeButtonText = negativeButtonText;
			this.negativeListener = listener;
			if (layout != null) {
				Button negBtn = (Button) layout.findViewById(R.id.negativeButton);
				negBtn.setText(negativeButtonText);
				updateButtons();
				if (negativeListener != null)
					// if a listener has been specified, forward the click
					// event...
					negBtn.setOnClickListener(new NegativeClickRelay(this));
				else
					// otherwise dismiss the dialog...
					negBtn.setOnClickListener(new NegativeDismissRelay(this));
				layout.findViewById(R.id.rlayout_dialog_btns).setVisibility(View.VISIBLE);
			}
			return this;
		}

		/**
		 * Needs a non-null layout; every caller ensures one first. None of the two texts set hides
		 * the bar, one set hides the other button and the divider, both set show everything.
		 */
		private void updateButtons() {
			Button positiveButton;
			Button negativeButton;
			positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			negativeButton = (Button) layout.findViewById(R.id.negativeButton);

			// A null title hides the title bar; a set title leaves its visibility as it is.
			if (title == null)
				layout.findViewById(R.id.rlayout_title).setVisibility(View.GONE);
			if (positiveButtonText == null && negativeButtonText == null) {
				layout.findViewById(R.id.rlayout_dialog_btns).setVisibility(View.GONE);
				positiveButton.setVisibility(View.GONE);
				negativeButton.setVisibility(View.GONE);
			} else {
				if (positiveButtonText != null && negativeButtonText == null) {
					layout.findViewById(R.id.rlayout_dialog_btns).setVisibility(View.VISIBLE);
					positiveButton.setVisibility(View.VISIBLE);
					negativeButton.setVisibility(View.GONE);
					layout.findViewById(R.id.txtview_center_divider).setVisibility(View.GONE);
				} else if (positiveButtonText == null && negativeButtonText != null) {
					layout.findViewById(R.id.rlayout_dialog_btns).setVisibility(View.VISIBLE);
					negativeButton.setVisibility(View.VISIBLE);
					positiveButton.setVisibility(View.GONE);
					layout.findViewById(R.id.txtview_center_divider).setVisibility(View.GONE);
				} else {
					layout.findViewById(R.id.rlayout_dialog_btns).setVisibility(View.VISIBLE);
					positiveButton.setVisibility(View.VISIBLE);
					negativeButton.setVisibility(View.VISIBLE);
					layout.findViewById(R.id.txtview_center_divider).setVisibility(View.VISIBLE);
				}
			}

		}

		/**
		 * Dismiss the dialog
		 */

		public void dismiss() {
			// Does nothing before create or while the dialog is already hidden.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		/**
		 * 设置背景色
		 * 
		 * @param backResId
		 */
		public void setBackGroud(int backResId) {

			// Inflates dialog_layout early if no layout exists yet; create then reuses it rather
			// than inflating dialog_feature_layout, and later setters write straight into it.
			if (layout == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.dialog_layout, null);
			}

			ViewGroup viewgroup = (ViewGroup) layout.findViewById(R.id.content);

			viewgroup.setBackgroundResource(backResId);

		}

		public void show() {
			// Requires create first; calling it while the dialog is showing does nothing.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

		}

		/**
		 * Create the custom dialog
		 */
		public FeatureDialog create() {

			// Each call makes a fresh dialog but reuses the same layout view, which is why that
			// view is detached from any earlier parent below.
			dialog = new FeatureDialog(context);
			if (layout == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.dialog_feature_layout, null);
			}
			RelativeLayout rlayout_dialog_content = (RelativeLayout) layout.findViewById(R.id.rlayout_dialog_content);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlayout_dialog_content.getLayoutParams();
			// Width is the shorter screen side minus two thirds of buttonHeight, in integer steps:
			// 1080 by 1920 with buttonHeight 150 gives 1080 - 300 / 3 = 980.
			lp.width = (ScreenAdapter.screenWidth < ScreenAdapter.screenHeight ? ScreenAdapter.screenWidth : ScreenAdapter.screenHeight) - ScreenAdapter.buttonHeight * 2 / 3;
			rlayout_dialog_content.setLayoutParams(lp);
			// A view can have only one parent; detaching it from an earlier dialog lets it be
			// added again without Android throwing IllegalStateException.
			if (layout.getParent() != null)
				((ViewGroup) layout.getParent()).removeView(layout);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			Logger.d("IxtetroFeatureDialog.Builder", "create...........layout = " + layout + ",positiveButtonText = " + positiveButtonText);
			// set the positive/negative buttons
			if (positiveButtonText != null) {
				Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
				Logger.w("IxtetroFeatureDialog.Builder", ".........positiveButton.setText(" + positiveButtonText + ");");
				positiveButton.setText(positiveButtonText);
				dialog.bottomButton = positiveButton;
				this.positiveButton = positiveButton;
				if (positiveListener != null)
					positiveButton.setOnClickListener(new CreatePositiveClickRelay(this));
				else
					positiveButton.setOnClickListener(new CreatePositiveDismissRelay(this));
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// The negative button is always wired; a null text leaves it blank, and updateButtons
			// then hides it.
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			negativeButton.setText(negativeButtonText);
			if (negativeListener != null)
				negativeButton.setOnClickListener(new CreateNegativeClickRelay(this));
			else
				negativeButton.setOnClickListener(new CreateNegativeDismissRelay(this));
			// create the customView
			if (customView != null) {
				((RelativeLayout) layout.findViewById(R.id.content)).removeAllViews();
				// Centres the custom view in the content area, replacing any layout params the
				// caller set on it.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				customView.setLayoutParams(params);
				((RelativeLayout) layout.findViewById(R.id.content)).addView(customView);

			}
			// Makes the layout the window's whole content view.
			dialog.setContentView(layout);
			// Visibility is decided only after all views are filled, and styling comes last, once
			// create has ensured a layout exists.
			updateButtons();
			applyStyle();
			return dialog;
		}

		/**
		 * Acts on the builder's copy of the positive button; before a layout exists it does
		 * nothing.
		 */
		public void setPositiveButtonEnabled(boolean enable) {
			if (positiveButton != null)
				positiveButton.setEnabled(enable);
		}

		/**
		 * Has no null check, so call it only once positiveButton is set, after create or
		 * setPositiveButton with a layout.
		 */
		public void setBottomButtonVisable(boolean visable) {
			if (visable) {
				positiveButton.setVisibility(View.VISIBLE);
			} else {
				positiveButton.setVisibility(View.GONE);
			}
		}

		public void setBottomButtonText(String text) {
			// The text is stored so a later create uses it; the visible button changes only once
			// it exists.
			this.positiveButtonText = text;
			if (positiveButton != null) {
				positiveButton.setText(text);
			}
		}

		public void setBottomButtonText(int textId) {
			setBottomButtonText(context.getString(textId));
		}
	}

	/**
	 * Set by the builder to its positive button, so code holding only the dialog can change that
	 * button.
	 */
	private Button bottomButton;

	public void setBottomButtonEnabled(boolean enabled) {
		if (bottomButton != null) {
			bottomButton.setEnabled(enabled);
		}
	}

	/**
	 * Requires bottomButton to be set, that is, a positive text given before create or through
	 * setPositiveButton afterwards.
	 */
	public void setBottomButtonVisable(boolean visable) {
		if (visable) {
			bottomButton.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.GONE);
		}
	}

}
