package com.ixtetro.irda.accessory;

parcelable Device;
