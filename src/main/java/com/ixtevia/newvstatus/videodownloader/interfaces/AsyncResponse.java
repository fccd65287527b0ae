/*
 * Callback delivering one long result to its implementer when work finishes.
 */
package com.ixtevia.newvstatus.videodownloader.interfaces;

public interface AsyncResponse
{
    void processFinish(long output);
}
