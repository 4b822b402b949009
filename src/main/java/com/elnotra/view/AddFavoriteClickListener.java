/*
 * Forwards a tap on the favorites grid's add cell to the adapter's handler as an add-favorite
 * message, so setFavoriteHandler must have been called on the adapter first.
 */
package com.elnotra.view;

import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class AddFavoriteClickListener implements View.OnClickListener
{

    final FavoriteConfigAdapter adapter;

    public void onClick(View view)
    {
	    Logger.d("FavoriteConfigAdapter",
                "convertView.....onClick...........MSG_ADD_FAVORITE_CHANNEL_SHOW_ADD_DIALOG");
        adapter.favoriteHandler.sendMessage(adapter.favoriteHandler.obtainMessage(FavoriteConfigAdapter.addFavoriteMsg));
    }

    AddFavoriteClickListener(FavoriteConfigAdapter favoriteConfigAdapter)
    {
        adapter = favoriteConfigAdapter;
    }
}
