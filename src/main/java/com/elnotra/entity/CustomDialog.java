/*
 * Builds a themed Dialog from one inflated layout whose title bar, content area and button row are
 * shown or hidden according to which Builder setters were called. Each setter stores its value in
 * a field, and if the layout already exists (inflated by setBackGroud or an earlier create) it
 * also writes straight into the views. create() inflates the layout when needed, sizes the content
 * panel from ScreenAdapter, applies the stored values, wires the buttons to the small listener
 * classes in this package and returns the dialog. The Builder keeps that dialog for show, dismiss
 * and the listeners, which read it when clicked.
 */
package com.elnotra.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

/**
 * Keeps a reference to its positive button, so a caller holding only the dialog can enable or
 * disable it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses R.style.Dialog as the default theme.
     */
    public CustomDialog(Context context) {
        this(context, R.style.Dialog);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private View contentView;
        /**
         * The inflated dialog_layout. It stays null until setBackGroud or create inflates it, and
         * every setter checks it to choose between storing only and also updating the views.
         */
        private View  layoutView ;
        private String title;
        private int theme;
        private String message;
        private String negativeButtonText;
        private String positiveButtonText;

        private Drawable icon;
        /**
         * -1 means no resource id was set; when both forms are set, create uses this id over the
         * drawable.
         */
        private int     iconResId;
        /**
         * -1 keeps the layout's own background for the title image button.
         */
        private int imageButtonBackground;
        /**
         * Package-visible so the listener classes in this package can call it at click time.
         */
        DialogInterface.OnClickListener negativeListener;

        DialogInterface.OnClickListener positiveListener;
        
        View.OnClickListener imageButtonListener;
        /**
         * The dialog from the most recent create(); null before then, and show, dismiss and every
         * listener read it.
         */
        CustomDialog dialog ;

        /**
         * Both constructors set the -1 sentinels for the icon and the image button background;
         * this one also keeps the theme that create() passes to the dialog.
         */
        public Builder(Context context, int theme) {
            this.context    		= context;
            this.imageButtonBackground = -1 ;
            this.iconResId   		= -1 ;
            this.theme     			= theme;
        }
        public Builder(Context context) {
    		this.context    		= context;
    		this.imageButtonBackground = -1 ;
    		this.iconResId   		= -1 ;
    		this.theme     			= R.style.Dialog;
    	}

        /**
         * Resolves the resource through the context and delegates to the String overload.
         */
        public Builder setMessage(int message) {
            return setMessage((String) context.getText(message));
        }

        /**
         * Only stored. create() writes it to the message view, and a non-null message wins over
         * contentView.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(int title) {
            return setTitle((String) context.getText(title));
        }
        /**
         * Once the layout exists, it also makes the title bar and title text visible at once;
         * otherwise create() applies the title later.
         */
        public Builder setTitle(String title) {
            this.title = title;
            if( layoutView != null ){
            	layoutView.findViewById(R.id.linerlayout_title).setVisibility( View.VISIBLE );
            	layoutView.findViewById(R.id.title).setVisibility( View.VISIBLE );
            	((TextView)layoutView.findViewById(R.id.title)).setText( title );
            }
            return this;
        }

        /**
         * Stored for create(), where a resource id other than -1 takes precedence over a drawable
         * icon.
         */
        public Builder setIcon(int iconResId) {
            this.iconResId = iconResId ;
            if( layoutView != null ){
            	layoutView.findViewById(R.id.linerlayout_title).setVisibility( View.VISIBLE );
            	layoutView.findViewById(R.id.ico).setVisibility( View.VISIBLE );
            	((ImageView)layoutView.findViewById(R.id.ico)).setImageResource( iconResId );
            }
            return this;
        }
        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            if( layoutView != null ){
            	layoutView.findViewById(R.id.linerlayout_title).setVisibility( View.VISIBLE );
            	layoutView.findViewById(R.id.ico).setVisibility( View.VISIBLE );
            	((ImageView)layoutView.findViewById(R.id.ico)).setImageDrawable( icon );
            }
            return this;
        }

        /**
         * On an existing layout it shows the title image button and wires it through
         * TitleImageButtonListener; without a layout, create() does the same wiring with
         * CreateTitleImageButtonListener.
         */
        public Builder setImageButtonClickListener(View.OnClickListener listener) {
        	this.imageButtonListener = listener;
            if( layoutView != null ){
            	ImageButton imageButton = (ImageButton)layoutView.findViewById(R.id.imgbtn_title);
            	imageButton.setVisibility( View.VISIBLE );
            	imageButton.setOnClickListener( new TitleImageButtonListener(this, imageButton) );
            }
            return this;
        }

        /**
         * On an existing layout it applies the background at once; otherwise create() applies it
         * when the value is not -1 and shows the button.
         */
        public Builder setImageButtonBackGround(int imageButtonBackground)
        {
        	this.imageButtonBackground = imageButtonBackground ;
        	if( layoutView != null ){
        		((ImageButton)layoutView.findViewById(R.id.imgbtn_title)).setBackgroundResource(imageButtonBackground ) ;
        	}
        	return this ;
        }

        @SuppressWarnings("deprecation")
        public Builder setView(View v) {
            contentView = v;
            if( layoutView != null ){
        		RelativeLayout contentLayout = (RelativeLayout) layoutView.findViewById(R.id.content);
        		contentLayout.removeAllViews() ;
        		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
        				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        		contentView.setLayoutParams(lp);
        		contentLayout.addView(contentView);

            	contentLayout.setVisibility( View.VISIBLE );
            }
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            return setPositiveButton( (String) context.getText(positiveButtonText), listener);
        }

        private Button positiveButton;
        /**
         * Stores the text and listener. On an existing layout it also updates the button at once,
         * reflows the row, and wires a handler that calls the listener or, when the listener is
         * null, just dismisses.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
        	Logger.d("IxtetroDialog.Builder" , "setPositiveButton.........positiveButtonText="+positiveButtonText+",listener="+listener);
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;

            if( layoutView != null ){
            	Button	positiveBtn = (Button)layoutView.findViewById(R.id.positiveButton);
            	// the layout may already exist (setBackGroud) before create() made the dialog
            	if( dialog != null )
            		dialog.positiveButton = positiveBtn;
            	// The Builder keeps its own reference so that setPositiveButtonEnabled works even
            	// before create() has made a dialog.
            	positiveButton = 	positiveBtn ;

            	positiveBtn.setText( positiveButtonText );

            	adjustButtons() ;

            	if( positiveListener != null )
            		positiveBtn.setOnClickListener( new PositiveButtonListener(this) );
            	else
            		((Button)layoutView.findViewById(R.id.positiveButton)).setOnClickListener( new PositiveDismissListener(this) );

            	// Forces the button row visible, even if an earlier create() hid it.
            	layoutView.findViewById(R.id.relativelayout_dialog_btns).setVisibility( View.VISIBLE );
            }

            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            return setNegativeButton((String) context.getText(negativeButtonText), listener);
        }

        /**
         * The negative counterpart of setPositiveButton. It does not record the button, so there
         * is no enable toggle for it.
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {

        	Logger.d("IxtetroDialog.Builder" , "setPositiveButton.........setNegativeButton="+negativeButtonText+",listener="+listener);
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;

            if( layoutView != null ){
            	((Button)layoutView.findViewById(R.id.negativeButton)).setText( negativeButtonText ) ;

            	adjustButtons() ;

            	if( negativeListener != null )
					((Button)layoutView.findViewById(R.id.negativeButton)).setOnClickListener( new NegativeButtonListener(this) );
				else
					((Button)layoutView.findViewById(R.id.negativeButton)).setOnClickListener( new NegativeDismissListener(this) );

            	layoutView.findViewById(R.id.relativelayout_dialog_btns).setVisibility( View.VISIBLE );
            }

            return this;
        }

        /**
         * Inflates the layout early if needed, so the background lands on the content area. From
         * then on the setters update the views directly. Unlike the setters, it does not return
         * the Builder.
         */
        public void setBackGroud(int imgId)
        {
        	  if(layoutView==null)
        		  layoutView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_layout, null);
        	 ( (ViewGroup) layoutView.findViewById(R.id.content)).setBackgroundResource(imgId);
        }
       /**
        * Does nothing before create() or when the dialog is already hidden.
        */
       public void dismiss()
       {
    	   if(dialog!=null && dialog.isShowing())
    		   dialog.dismiss() ;
       }

       /**
        * Does nothing before create() or when the dialog is already showing.
        */
       public void show()
       {
    	   if(dialog!=null && !dialog.isShowing())
    		   dialog.show() ;
       }

        @SuppressWarnings("deprecation")
        public CustomDialog create() {
        	dialog = new CustomDialog(context, theme);

        	if( layoutView == null )
        		layoutView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_layout, null);

    		RelativeLayout rlayoutContent = (RelativeLayout) layoutView.findViewById(R.id.rlayout_dialog_content);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlayoutContent.getLayoutParams() ;
			// The panel width is the shorter screen side minus two thirds of buttonHeight, in
			// integer arithmetic. For example, a 1080x1920 screen with buttonHeight 150 gives 1080
			// - 100 = 980.
			lp.width = ScreenAdapter.screenWidth < ScreenAdapter.screenHeight ? ScreenAdapter.screenWidth : ScreenAdapter.screenHeight ;
			lp.width -= ScreenAdapter.buttonHeight * 2 / 3 ;
			rlayoutContent.setLayoutParams(lp);

    		// A layout left over from an earlier create() still belongs to the old dialog, and
    		// adding a view that already has a parent would throw.
    		if( layoutView.getParent() != null )
    			((ViewGroup) layoutView.getParent()).removeView(layoutView);
    		dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
    						android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

    		((TextView)layoutView.findViewById(R.id.title)).setText( title );

    		// The title image button is shown when a click listener or a background was set, and
    		// each check shows it on its own.
    		if( imageButtonListener != null ){
    			ImageButton	imageBtn = (ImageButton)layoutView.findViewById(R.id.imgbtn_title);
    			imageBtn.setVisibility( View.VISIBLE );
    			imageBtn.setOnClickListener( new CreateTitleImageButtonListener(this, imageBtn) );
    		}

    		if( imageButtonBackground != -1 ){
    			ImageButton	imageBtn = (ImageButton)layoutView.findViewById(R.id.imgbtn_title);
    			imageBtn.setBackgroundResource(imageButtonBackground) ;
    			imageBtn.setVisibility( View.VISIBLE );
    		}

    		 // Without text the positive button is hidden, even if a listener was given.
    		 if (positiveButtonText != null) {
    			 Button	positiveBtn = (Button)layoutView.findViewById(R.id.positiveButton) ;
    			 positiveBtn.setText(positiveButtonText);

    			 // Recorded on both the dialog and the Builder, so either setPositiveButtonEnabled
    			 // can reach it.
    			 dialog.positiveButton = positiveBtn ;
    			 positiveButton = positiveBtn ;

    			 if (positiveListener != null)
    				 positiveBtn.setOnClickListener( new CreatePositiveButtonListener(this) );
    			 else
    				 ((Button)layoutView.findViewById(R.id.positiveButton)).setOnClickListener( new CreatePositiveDismissListener(this) );
    		 } else {
    			 layoutView.findViewById(R.id.positiveButton).setVisibility( View.GONE );
    		 }
    		 if (negativeButtonText != null) {
    			 Button	negativeBtn = (Button)layoutView.findViewById(R.id.negativeButton);
    			 negativeBtn.setText( negativeButtonText );
    			 if (negativeListener != null)
    				 negativeBtn.setOnClickListener( new CreateNegativeButtonListener(this) );
    			 else
    				 ((Button)layoutView.findViewById(R.id.negativeButton)).setOnClickListener( new CreateNegativeDismissListener(this) );
    		 } else {
    			 layoutView.findViewById(R.id.negativeButton).setVisibility( View.GONE );
    		 }

    		 // Runs after both buttons were set up, so its visibility and margin choices override
    		 // those made above.
    		 adjustButtons() ;

    		 // A message takes precedence; contentView is added only when the message is null.
    		 if (message != null) {
    			 ((TextView) layoutView.findViewById(R.id.message)).setText(message);
    		 } else if (contentView != null) {
    			 // if no message set
    			 // add the contentView to the dialog body
    			 ((RelativeLayout) layoutView.findViewById(R.id.content)).removeAllViews();
    			 android.widget.RelativeLayout.LayoutParams lp1 = new android.widget.RelativeLayout.LayoutParams(
    					 android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    			 lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
    			 contentView.setLayoutParams(lp1);

    			 ((RelativeLayout) layoutView.findViewById(R.id.content))
    			 .addView(contentView);
    		 }


				dialog.setContentView(layoutView);

 			     // Icon priority is resource id, then drawable; with neither, the icon view is
 			     // hidden.
 			     if( icon == null && iconResId == -1 ){
 	 			 	((ImageView)layoutView.findViewById(R.id.ico)).setVisibility( View.GONE );
 			     }else if( iconResId != -1 ){
 			    		((ImageView)layoutView.findViewById(R.id.ico)).setImageResource( iconResId );
 			     }else{
 			    		((ImageView)layoutView.findViewById(R.id.ico)).setImageDrawable( icon );
 			     }

 			     // Both icon forms and the title are tested here.
 			     if( icon == null && iconResId == -1 && title == null ){
 			    	 layoutView.findViewById(R.id.linerlayout_title).setVisibility(View.GONE) ;
 			     }

 			    // The row is hidden only when both texts are null or empty and both listeners are
 			    // null. A listener without text keeps the row visible even though adjustButtons
 			    // has hidden both buttons, and an empty text with no listeners hides the row.
 			    if( (positiveButtonText == null || positiveButtonText.equals("") )
 			    		&& (negativeButtonText == null || negativeButtonText.equals("") )
 			    		&& positiveListener == null && negativeListener == null  ){
 			    	// Both branches log the decision at error level through Logger.
 			    	Logger.e("IxtetroDialog.Builder","create..........两个按钮都为空");
	 			    	layoutView.findViewById(R.id.relativelayout_dialog_btns).setVisibility(View.GONE) ;
 			    }else{
 			    	Logger.e("IxtetroDialog.Builder","create..........按钮区域可见 " );
	 		    	layoutView.findViewById(R.id.relativelayout_dialog_btns).setVisibility(View.VISIBLE ) ;
 			    }


    		 // The dialog is returned unshown; call show() on it or Builder.show().
    		 return dialog ;
        }
       /**
        * Acts only on the button recorded by setPositiveButton or create(); before either, it does
        * nothing.
        */
       public void setPositiveButtonEnabled(boolean enabled)
       {
    	   if(positiveButton!=null)
    		   positiveButton.setEnabled(enabled) ;
       }
       /**
        * Lays out the button row from which texts are non-null and needs layoutView to be
        * non-null. With neither text, both buttons are hidden. With one, that button gets side
        * margins of one buttonHeight and vertical margins of a tenth, and the txtview_btn_flag
        * view is hidden. With both, every margin is a tenth and the flag view is shown. For
        * example, buttonHeight 150 gives side margins of 150 for a single button and 15 for two.
        */
       private void adjustButtons()
       {
 			 Button positiveBtn = (Button)layoutView.findViewById(R.id.positiveButton) ;
 			 RelativeLayout.LayoutParams positiveLp = (RelativeLayout.LayoutParams) positiveBtn.getLayoutParams();
 			 Button negativeBtn = (Button)layoutView.findViewById(R.id.negativeButton) ;
 			 RelativeLayout.LayoutParams negativeLp = (RelativeLayout.LayoutParams) negativeBtn.getLayoutParams();
       		if( (positiveButtonText == null && negativeButtonText == null) ){
  	      	 	positiveBtn.setVisibility(View.GONE) ;
  	      	 	negativeBtn.setVisibility(View.GONE) ;
  			 }else if(positiveButtonText != null && negativeButtonText == null ) {
	      		 positiveBtn.setVisibility(View.VISIBLE) ;
	      	 	 negativeBtn.setVisibility(View.GONE) ;
	      	 	 layoutView.findViewById(R.id.txtview_btn_flag).setVisibility(View.GONE) ;
	      		 positiveLp.height = ScreenAdapter.buttonHeight ;
	      		 positiveLp.leftMargin = ScreenAdapter.buttonHeight ;
	      		 positiveLp.rightMargin = ScreenAdapter.buttonHeight ;
	      		 positiveLp.topMargin = ScreenAdapter.buttonHeight / 10 ;
	      		 positiveLp.bottomMargin = ScreenAdapter.buttonHeight / 10 ;
  			 }else if(positiveButtonText == null && negativeButtonText != null ){
  			 	 negativeBtn.setVisibility(View.VISIBLE) ;
  			 	 positiveBtn.setVisibility(View.GONE) ;
  			 	 layoutView.findViewById(R.id.txtview_btn_flag).setVisibility(View.GONE) ;
  			 	 negativeLp.height = ScreenAdapter.buttonHeight ;
  			 	 negativeLp.leftMargin = ScreenAdapter.buttonHeight ;
  			 	 negativeLp.rightMargin = ScreenAdapter.buttonHeight ;
  			 	 negativeLp.topMargin = ScreenAdapter.buttonHeight / 10 ;
  			 	 negativeLp.bottomMargin = ScreenAdapter.buttonHeight / 10 ;
  			 }else{
 			 	 positiveBtn.setVisibility(View.VISIBLE) ;
 			 	 negativeBtn.setVisibility(View.VISIBLE) ;
 			 	 layoutView.findViewById(R.id.txtview_btn_flag).setVisibility(View.VISIBLE) ;
 			 	 positiveLp.height = ScreenAdapter.buttonHeight ;
 			 	 positiveLp.leftMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 positiveLp.rightMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 positiveLp.topMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 positiveLp.bottomMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 negativeLp.height = ScreenAdapter.buttonHeight ;
 			 	 // Copies the positive button's width so the two buttons match.
 			 	 negativeLp.width = positiveLp.width ;
 			 	 negativeLp.leftMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 negativeLp.rightMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 negativeLp.topMargin = ScreenAdapter.buttonHeight / 10 ;
 			 	 negativeLp.bottomMargin = ScreenAdapter.buttonHeight / 10 ;
 			 }
 			 // Reapplying the params makes the changed margins and heights take effect.
 			 positiveBtn.setLayoutParams(positiveLp) ;
 			 negativeBtn.setLayoutParams(negativeLp) ;
       }
    }

	/**
	 * Set by create(), and by Builder.setPositiveButton when a dialog already exists.
	 */
	private Button positiveButton;
	/**
	 * Does nothing until the positive button has been recorded.
	 */
	public void setPositiveButtonEnabled(boolean enabled) {
		if (positiveButton != null) {
			positiveButton.setEnabled(enabled);
		}
	}
}
