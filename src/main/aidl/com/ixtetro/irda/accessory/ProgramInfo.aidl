package com.ixtetro.irda.accessory;

parcelable ProgramInfo;
