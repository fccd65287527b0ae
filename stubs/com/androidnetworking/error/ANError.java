// Stand-in for Fast Android Networking (com.androidnetworking.error.ANError): why a request failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause.toString(), cause);
    }
}
