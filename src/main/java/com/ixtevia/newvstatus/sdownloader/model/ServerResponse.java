/*
 * Gson maps a server JSON reply onto this class: the "status" key fills success and "message"
 * fills message. A missing key leaves the Java default, false or null.
 */
package com.ixtevia.newvstatus.sdownloader.model;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("status")
    public boolean success;

    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }
}
