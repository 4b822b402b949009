/*
 * Opens an AppPromotion link with a view intent, choosing which link by the language given at
 * construction.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtetro.icontrol.entity.AppPromotion;
import com.ixtetro.icontrol.entity.Language;

class UrlOpenClickListener implements View.OnClickListener
{
	final MoreActivity activity;
	private final AppPromotion	urls;
	private final Language language;
	
	UrlOpenClickListener(MoreActivity activity, Language language, AppPromotion urls)
	{
		this.activity = activity;
		this.language = language;
		this.urls = urls;
	}
	
	@Override
	public void onClick(View v)
	{
	    String url = null;
	    // Only SIMPLIFIED_CHINESE gets the Chinese link; every other language, English for
	    // example, falls through to the English link.
	    switch (language)
	    {
	    	case SIMPLIFIED_CHINESE:
	    		url = this.urls.getUrl_cn();
	    		break;
	    	default:
	    		url = this.urls.getUrl_en();
	    		break;
	    }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
	}
}
