/*
 * Mutable pairing of a name string with a KeyType, set together in the constructor and each
 * replaceable on its own through its setter.
 */
package com.elnotra.widget;

import com.ixtetro.icontrol.model.KeyType;

public class RemoteKeyBinding {

    private String name;

    private KeyType keyType;

    public RemoteKeyBinding(String name, KeyType keyType) {
        this.name = name;
        this.keyType = keyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public void setKeyType(KeyType keyType) {
        this.keyType = keyType;
    }


}
