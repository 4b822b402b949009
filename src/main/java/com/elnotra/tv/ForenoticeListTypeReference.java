/*
 * Captures List<TvForenotice> as a fastjson TypeReference subclass, so the element type survives
 * erasure at parse time.
 */
package com.elnotra.tv;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

class ForenoticeListTypeReference extends TypeReference<List<TvForenotice>> {
    final TvForenoticeCache cacheHelper;

    ForenoticeListTypeReference(final TvForenoticeCache tvForenoticeCache) {
        this.cacheHelper = tvForenoticeCache;
    }
}
