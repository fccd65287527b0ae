/*
 * Declares one callback that hands its implementer an int position.
 */
package com.ixtevia.newvstatus.sdownloader.interfac;

public interface SaverInterface {
    public void callback(int position);
}
