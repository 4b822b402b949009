/*
 * Number entry made of an EditText between decrease and increase buttons, found by id once the
 * layout is inflated. The click listeners read and write the field through the package-private
 * step, MAXNUM and MINNUM fields. getInputNum checks the text against that range only when it
 * reads the value. Every method that touches the field or buttons, except setInputRange, assumes
 * onFinishInflate has already run.
 */
package com.elnotra.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sorce.remotel.R;

/**
 * 上下键+输入框
 * 
 */
public class UpDownEditText extends AbsoluteLayout {
	private static final String TAG = "UpDownEditText";
	EditText edittxt_up_down_edittext_input;// 输入框
	private Button btn_up_down_edittext_decrease;// 减少按钮
	private Button btn_up_down_edittext_increase;// 增加按钮
	int increase_num = 1;// 默认加减数目
	/**
	 * Range read by the button listeners and getInputNum; setInputRange replaces both bounds.
	 */
	int MAXNUM = 999, MINNUM = 0;// 默认输入范围 ：0~999
	boolean firstEdit = true;
	int inputNum;

	public UpDownEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UpDownEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpDownEditText(Context context) {
		super(context);
	}

	/**
	 * xml布局填充完毕后调用
	 */
	@Override
	protected void onFinishInflate() {
		edittxt_up_down_edittext_input = (EditText) findViewById(R.id.edittxt_up_down_edittext_input);
		edittxt_up_down_edittext_input.setOnTouchListener(new EditTextTouchListener(this));
		edittxt_up_down_edittext_input.addTextChangedListener(new EditTextWatcher(this));
		btn_up_down_edittext_decrease = (Button) findViewById(R.id.btn_up_down_edittext_decrease);
		btn_up_down_edittext_increase = (Button) findViewById(R.id.btn_up_down_edittext_increase);
		btn_up_down_edittext_increase.setOnClickListener(new IncreaseClickListener(this));
		btn_up_down_edittext_decrease.setOnClickListener(new DecreaseClickListener(this));
	}

	/**
	 * 设置是能可用
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		edittxt_up_down_edittext_input.setEnabled(enabled);
		btn_up_down_edittext_decrease.setEnabled(enabled);
		btn_up_down_edittext_increase.setEnabled(enabled);
	}

	/**
	 * 设置输入范围
	 */
	public void setInputRange(int min, int max) {
		MINNUM = min;
		MAXNUM = max;
		if (edittxt_up_down_edittext_input != null) {
			// Changing the range resets the shown value to the new minimum, but only once the
			// field exists.
			edittxt_up_down_edittext_input.setText(min + "");
		}
	}

	/**
	 * 获取输入数字
	 */
	public int getInputNum() {
		// -1 is the error result for empty or out-of-range text. With range 0 to 999, "42" returns
		// 42, while "1200" shows a toast and returns -1, though this.inputNum still keeps 1200.
		int inputNum = -1;

		String str = edittxt_up_down_edittext_input.getText().toString().trim();
		if (str == null || str.equals("")) {
			Toast.makeText(getContext(), "输入为空！", 1000).show();
		} else {
			this.inputNum = Integer.parseInt(str);
			if (this.inputNum < MINNUM || this.inputNum > MAXNUM) {
				Toast.makeText(getContext(), "输入超出范围！", 1000).show();
			} else {
				inputNum = this.inputNum;
			}
		}
		return inputNum;
	}

	/**
	 * 获取输入的string形式
	 */
	public String getInputString() {
		return edittxt_up_down_edittext_input.getText().toString().trim();
	}

	/**
	 * 禁止编辑输入框
	 */
	public void forbidEdit() {
		// Turning off focus and clicks stops typing into the field, while the buttons can still
		// change its value.
		edittxt_up_down_edittext_input.setFocusable(false);
		edittxt_up_down_edittext_input.setClickable(false);
	}

	/**
	 * 允许编辑输入框
	 */
	public void enableEdit() {
		edittxt_up_down_edittext_input.setFocusable(true);
		edittxt_up_down_edittext_input.setClickable(true);
	}

	/**
	 * 设置默认输入值
	 */

	public void setDefaultNum(int num) {
		// Sets the text without a range check; the check happens only when getInputNum reads it.
		edittxt_up_down_edittext_input.setText(num + "");
	}

	/**
	 * 设置默认输入值
	 */
	public void setDefaultNum(String str) {
		edittxt_up_down_edittext_input.setText(str);
	}

	/**
	 * 设置默认加减值
	 */
	public void setDefaultIncreaseNum(int defaultIncreaseNum) {
		this.increase_num = defaultIncreaseNum;
	}

}
