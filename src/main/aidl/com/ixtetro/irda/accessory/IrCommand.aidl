package com.ixtetro.irda.accessory;

parcelable IrCommand;
