/*
 * Fastjson type token that lets a JSON array decode as List<String>.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class MyRemotesTypeRef extends TypeReference<List<String>> {
}
