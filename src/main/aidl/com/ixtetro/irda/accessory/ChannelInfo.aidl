package com.ixtetro.irda.accessory;

parcelable ChannelInfo;
