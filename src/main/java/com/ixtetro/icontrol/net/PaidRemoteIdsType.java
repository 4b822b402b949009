/*
 * Named fastjson TypeReference capturing List<String> for paid remote ids; it keeps the task that
 * created it.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class PaidRemoteIdsType extends TypeReference<List<String>> {

    final LoadPaidRemoteIdsTask task;

    PaidRemoteIdsType(LoadPaidRemoteIdsTask task) {
        this.task = task;
    }
}
