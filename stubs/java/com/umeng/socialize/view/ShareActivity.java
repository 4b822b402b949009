package com.umeng.socialize.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's share editing page. Only named as an Intent target by the
 * in-tree QQSsoHandler, which nothing creates; it has no page of its own.
 */
public class ShareActivity extends Activity {
}
