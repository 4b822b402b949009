/*
 * Collects an email, a sex and a birthday for retrieving a password, and builds a User only when
 * the input passes checks. The constructor attaches the inflated layout, then initViews looks up
 * the widgets, prefills the email and gives the birthday button a listener built around this view.
 * The birthday field is package-visible and is not assigned anywhere in this class.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogViewRetrievePassword extends RelativeLayout
{
	private EditText emailEdit;
	private RadioGroup sexGroup;
	TextView birthdayText;
	private ImageButton birthdayButton;
	
	Date birthday;
	
	Context context;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public DialogViewRetrievePassword(Context context, String email)
	{
		super(context);
		this.context = context;
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dialog_retrieve_password_inpput, null);
		
		// Must come before initViews, since initViews searches this view's own children and the
		// inflated layout has no parent until it is added here.
		addView(layout);
		
		//装载数据
		initViews(email);
	}
	
	private void initViews(String email)
	{
		emailEdit = (EditText)findViewById(R.id.edittext_retrieve_password_user_email);
		if(email != null)
			emailEdit.setText(email);
		
		sexGroup = (RadioGroup)findViewById(R.id.radiogroup_retrieve_password_user_sex_select);
		birthdayText = (TextView)findViewById(R.id.txtview_retrieve_password_user_birthday);
		birthdayText.setTextColor(Color.RED);
		birthdayButton = (ImageButton)findViewById(R.id.imgbtn_retrieve_password_user_select_birthday);
		birthdayButton.setOnClickListener(new BirthdayPickerClickListener(this));
	}
	
	private boolean checkInput()
	{
		boolean result = false;
		
		// The birthday is tested before the email, so one call shows at most one toast; an empty
		// email fails the pattern and gets the format message.
		if(birthday == null)
			Toast.makeText(context, "未选择生日", Toast.LENGTH_SHORT).show();
		else if(emailEdit.getText() != null && emailEdit.getText().toString().trim().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
		{
			result = true;
		}
		else
			Toast.makeText(context, R.string.TiQiaLoginActivity_notice_login_email_format_wrong, Toast.LENGTH_SHORT).show();
		
		return result;
	}
	
	public User getInputUser()
	{
		// Stays null when checkInput fails, after checkInput has already shown the reason.
		User user = null;
		
		if(checkInput())
		{
			user = new User();
			user.setBirthday(birthday);
			user.setEmail(emailEdit.getText().toString().trim());
			// Any state other than the male button being checked, including no selection, gives
			// Female.
			user.setSex(sexGroup.getCheckedRadioButtonId() == R.id.radiobtn_retrieve_password_user_sex_male ? "Male" : "Female");
		}
		
		return user;
	}
}
