/*
 * Named fastjson TypeReference that captures List<Remote> so a response's concern object can be
 * read as a typed list; it keeps the task that created it.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.model.Remote;

import java.util.List;

class CloudRemoteListType extends TypeReference<List<Remote>> {
    final CloudSearchRemotesTask task;

    CloudRemoteListType(CloudSearchRemotesTask task) {
        this.task = task;
    }
}
