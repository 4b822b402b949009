/*
 * Declares no members, so it adds no state or behavior to subclasses.
 */
package com.ixtetro.icontrol.net;

public abstract class RemoteApiBase {
}
