/*
 * Receives the forenotice requested by IrDAManager.loadProgramInfo and answers the service. A null
 * result reports failure code -11. Otherwise the notice becomes a one-element ProgramInfo array,
 * with the show image scaled to fit 130 by 156 when it loads and is not recycled, and is sent
 * through sendProgramInfos.
 */
package com.ixtetro.irda.accessory;

import android.graphics.Bitmap;

import com.elnotra.tv.TvForenoticeCache;
import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

class ProgramInfoCallback implements TvForenoticeCache.ForenoticeLoadListener {

    final IrDAManager manager;

    ProgramInfoCallback(final IrDAManager m) {
	manager = m;
    }

    @Override
    public void onLoaded(TvForenotice fore) {
	Logger.v("IrDAManager", "requestGetProgramInfo..........onLoaded....fore = " + fore);

	if (fore == null) {
	    manager.onServiceFailure(-11);

	} else {
	    ProgramInfo[] programInfos = new ProgramInfo[1];
	    ProgramInfo programInfo = IrDAManager.toProgramInfo(fore);
	    if (programInfo != null && fore.getTvshow_img() != null) {
		Bitmap pic = AsyncImageLoader.getInstance().loadTvShowImage(fore.getTvshow_img());
		// A missing or recycled bitmap leaves the program info without an image instead of failing
		// the reply.
		if (pic != null && !pic.isRecycled()) {
		    programInfo.image = IrDAManager.scaleBitmap(pic);
		}
	    }
	    programInfos[0] = programInfo;

	    manager.sendProgramInfos(programInfos);
	}

    }

}
