package com.ixtetro.irda.accessory;

parcelable Brand;
