/*
 * Shows the brands for one machine type, read from the launching intent, as a list beside a '#'
 * and A–Z letter index column. onCreate sets the type, builds the views, loads brands from
 * dataBaseManager, then calls displayBrands. displayBrands creates the list adapter on its first
 * call and refills the same adapter on later calls. updateLetterHighlight restyles the index entry
 * that matches the letter the adapter gives for the visible rows. A static instance reference
 * points to the live activity and is cleared in onDestroy.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.BrandListAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectActivity extends IControlBaseActivity {

    MachineType machineType;
    private RelativeLayout leftButtonLayout;
    private TextView titleView ;
    private TextView noticeView;
    private TextView netDisableNoticeView;
    private LinearLayout firstCharLayout ;

    private List<Brand> brands ;

    private final static char[] indexLetters = {'#','A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};

    ListView brandListView ;
    List<TextView> letterViews ;

    private Handler handler;
    String currentLetter;

    public static BrandSelectActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_brand_select);

        // An intent without this extra falls back to type number 1.
        int machineTypeNum = getIntent().getIntExtra("intent_params_machine_type", 1);
        machineType = MachineType.getType(machineTypeNum);
        instance = this;

        // Must run after machineType is set, because the title and the notice depend on it. It
        // must also run before displayBrands, which uses brandListView.
        initViews();
    
        brands = dataBaseManager.getSelectionBrands(machineType);
        Logger.d("MyDebug", "onCreate...................selected_machinetype = " + machineType);
        
        // A missing extra gives 0, which selects the second adapter variant in displayBrands.
        brandRequest = getIntent().getIntExtra("intent_params_key_brand_request", 0);
        Logger.e("MyDebug", "onCreate.....................................mRequest = "+brandRequest);
        displayBrands();
    }

    int brandRequest ;

    @Override
    protected void onDestroy() {
        // Only clears the reference if no newer instance has replaced it since.
        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
    }

    @Override
    protected void initViews() {
        handler = new BrandSelectHandler(this);

        titleView = (TextView) findViewById(R.id.txtview_title);
        titleView.setText(RemoteUtils.getMachineTypeName(machineType) + ": " + getString(R.string.public_dialog_tittle_select)+" " +getString(R.string.public_txt_brand));

        leftButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
        leftButtonLayout.setOnClickListener(new BrandSelectCancelClickListener(this));

        noticeView = (TextView) findViewById(R.id.txtview_brand_select_notice);
        if (machineType == MachineType.STB && Language.getLocalLangue() == Language.SIMPLIFIED_CHINESE) {
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setVisibility(View.GONE);
        }

        netDisableNoticeView = (TextView) findViewById(R.id.txtview_net_disable_notice);
        RemoteApi.getInstance(getApplicationContext());
        if (!NetworkUtil.checkNet()) {
            netDisableNoticeView.setVisibility(View.VISIBLE);
        } else {
            netDisableNoticeView.setVisibility(View.GONE);
        }

        brandListView = (ListView) findViewById(R.id.listview_brand_select);
        brandListView.setOnItemClickListener(new BrandItemClickListener(this));
        initLetterNav();
    }

    private void initLetterNav(){
        firstCharLayout = (LinearLayout) findViewById(R.id.linearlayout_first_char_select);

        // One LayoutParams object is shared by all 27 letter views, so every row gets the height
        // set below.
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        letterViews = new ArrayList<TextView>();

        // Rows use the longer screen side minus the top bar. For example, with 1920 px and a 330
        // px bar, each row is (1920 - 330) / 27 = 58 px.
        int topBarHeight = ScreenAdapter.dip2px(this.getApplicationContext(), 110.0F);
        int height = ScreenAdapter.screenHeight > ScreenAdapter.screenWidth ? (ScreenAdapter.screenHeight - topBarHeight) : (ScreenAdapter.screenWidth - topBarHeight);
        // Integer division drops the remainder: 1590 / 27 = 58 fills 1566 px, leaving 24 px
        // unused.
        lparam.height = height / indexLetters.length;

        for(char c : indexLetters){
            TextView tv = new TextView(getApplicationContext());
            tv.setLayoutParams(lparam);
            tv.setText(String.valueOf(c));
            tv.setTextAppearance(this, R.style.letterNavStyle);
            tv.setGravity(Gravity.CENTER);

            // The listener receives the view itself, so it can read which letter was tapped.
            tv.setOnClickListener(new LetterNavClickListener(this, tv));

            firstCharLayout.addView(tv);
            letterViews.add(tv);
        }
    }

    final void updateLetterHighlight() {
        // Returns early if the index column has not been built yet.
        if (letterViews == null)
            return;

        if (brandListView.getAdapter() == null)
            return;

        String letter = ((BrandListAdapter) brandListView.getAdapter()).getLetter(brandListView.getFirstVisiblePosition(), brandListView.getLastVisiblePosition());
        // If the adapter reports no letter, the current highlight is left as it is.
        if (letter == null || letter.equals(""))
            return;

        // Restyles the column only when the letter changes, not on every call.
        if (currentLetter == null || !currentLetter.equals(letter)) {
            Logger.i("MyDebug", "showLetter.....................刷新首字母显示");
            currentLetter = letter;
            for(TextView tv : letterViews){
                // The selected style goes only to the entry whose text equals the letter. A letter
                // outside the index leaves every entry in the normal style.
                if (tv.getText().toString().trim().equals(letter)) {
                    tv.setTextAppearance(this, R.style.letterNavStyle_selected);
                } else {
                    tv.setTextAppearance(this, R.style.letterNavStyle);
                }
            }
        }
    }
    
    final void displayBrands(){
        Logger.d("MyDebug", "display_brands............................................................last_selected_machinetype = " + machineType);

        // A null result from the database becomes an empty list, so the adapter always gets a
        // list.
        if(brands == null){
            brands = new ArrayList<Brand>();
        }
        
        BrandListAdapter brandListAdapter = null;
        // Only the first call creates an adapter. A positive brandRequest sets the fourth argument
        // to false, otherwise true; the fifth is always true.
        if(brandListView.getAdapter() == null){
            if( brandRequest > 0 )
            {
                brandListAdapter = new BrandListAdapter(getApplicationContext(), brands, handler, false, true);
            }
            else
            {
                brandListAdapter = new BrandListAdapter(getApplicationContext(), brands, handler, true, true);
            }
            brandListView.setAdapter(brandListAdapter);
        } else{
            ((BrandListAdapter)brandListView.getAdapter()).show_brands(brands);
            // After new data is shown, the list scrolls back to the first row.
            brandListView.setSelection(0);
        }
    }
}
