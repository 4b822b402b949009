/*
 * Lets a user send gold and silver coins to an email address. The constructor shows the current
 * balances and limits each coin editor to between zero and that balance. checkInput validates the
 * email and the amounts, showing a toast for the first problem it finds, and the getters read the
 * values. The getters do no checks of their own, so valid values depend on checkInput.
 */
package com.elnotra.view;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.UpDownEditText;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.coins.UserCoinsInfo;

public class DialogViewShareCoins extends RelativeLayout 
{
	private EditText emailEdit;
	private UpDownEditText goldCoinsEdit;
	private UpDownEditText silverCoinsEdit;
	
	private TextView goldCoinsText;
	private TextView silverCoinsText;
	
	private Context context;
	
	public DialogViewShareCoins(Context context, UserCoinsInfo userCoins) 
	{
		super(context);
		
		this.context = context;
		
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dialog_share_coins, null);
		
		emailEdit = (EditText)layout.findViewById(R.id.edittxt_share_coins_email);
		goldCoinsEdit = (UpDownEditText)layout.findViewById(R.id.updown_editor_share_gold_coins);
		silverCoinsEdit = (UpDownEditText)layout.findViewById(R.id.updown_editor_share_silver_coins);
		
		goldCoinsText = (TextView)layout.findViewById(R.id.txtview_gold_coins);
		silverCoinsText = (TextView)layout.findViewById(R.id.txtview_silver_coins);
		
		if(userCoins != null)
		{
			// With 12 gold coins the label reads x12 and the gold editor accepts 0 to 12.
			goldCoinsText.setText("x" + userCoins.getGold_coins());
			silverCoinsText.setText("x" + userCoins.getSilver_coins());
			
			goldCoinsEdit.setInputRange(0, userCoins.getGold_coins());
			silverCoinsEdit.setInputRange(0, userCoins.getSilver_coins());
		}
		else
		{
			// Without coin info both editors are limited to zero, and the balance labels keep the
			// text from the layout.
			goldCoinsEdit.setInputRange(0, 0);
			silverCoinsEdit.setInputRange(0, 0);
		}
		
		addView(layout);
	}
	
	public boolean checkInput()
	{
		boolean result = false;
		Editable editable = emailEdit.getText();
		
		// The checks run in order and stop at the first failure. First comes a blank or
		// whitespace-only email, then an address that does not match the pattern, then both coin
		// amounts being zero. One coin of either kind is enough to pass.
		if(editable == null || editable.toString().trim().equals(""))
			Toast.makeText(context, R.string.TiQiaLoginActivity_notice_login_email_null, Toast.LENGTH_SHORT).show();
		else if(!editable.toString().trim().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
			Toast.makeText(context, R.string.TiQiaLoginActivity_notice_login_email_format_wrong, Toast.LENGTH_SHORT).show();
		else if(goldCoinsEdit.getInputNum() == 0 && silverCoinsEdit.getInputNum() == 0)
			Toast.makeText(context, R.string.user_share_coins_notice_not_add_coins, Toast.LENGTH_SHORT).show();
		else
			result = true;
		
		return result;
	}
	
	public int getShareGoldCoins()
	{
		return goldCoinsEdit.getInputNum();
	}
	
	public int getShareSilverCoins()
	{
		return silverCoinsEdit.getInputNum();
	}
	
	public String getEmail()
	{
		// Reads the text without a null check, unlike checkInput.
		return emailEdit.getText().toString().trim();
	}
}
