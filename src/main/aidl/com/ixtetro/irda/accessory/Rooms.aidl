package com.ixtetro.irda.accessory;

parcelable Rooms;
