package com.ixtetro.irda.accessory;

parcelable DeviceType;
