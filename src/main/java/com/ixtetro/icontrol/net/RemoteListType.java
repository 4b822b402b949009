/*
 * Named fastjson TypeReference capturing List<Remote> for SearchRemotesTask's cloud results; it
 * keeps the task that created it.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.model.Remote;

import java.util.List;

class RemoteListType extends TypeReference<List<Remote>> {
    final SearchRemotesTask task;

    RemoteListType(SearchRemotesTask task) {
        this.task = task;
    }
}
