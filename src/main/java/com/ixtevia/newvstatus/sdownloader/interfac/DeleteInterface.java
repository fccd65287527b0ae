/*
 * Declares one no-argument callback that an implementer runs when notified.
 */
package com.ixtevia.newvstatus.sdownloader.interfac;

public interface DeleteInterface {
    public void callback();
}
