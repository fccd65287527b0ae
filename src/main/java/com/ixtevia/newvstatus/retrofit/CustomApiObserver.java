/*
 * Observes a String call and sends each failure to exactly one callback. HTTP 502 goes to
 * onBadGateway with the code as text, HTTP 400 goes to onBadRequest with the exception message,
 * and anything else goes to onCommonError. Values and completion are ignored unless a subclass
 * overrides them.
 */
package com.ixtevia.newvstatus.retrofit;

import java.net.HttpURLConnection;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/** An observer of a server call that sorts its failures: bad gateway, bad request, or any other error. */
public abstract class CustomApiObserver extends DisposableObserver<String> {

    @Override
    public void onNext(String response) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == HttpURLConnection.HTTP_BAD_GATEWAY) {
                onBadGateway(String.valueOf(code));
                return;
            }
            if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                onBadRequest(e.getMessage());
                return;
            }
        }
        // String.valueOf turns a null message into the text "null" rather than passing null.
        onCommonError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onCommonError(String message);

    public abstract void onBadGateway(String errorCode);

    public abstract void onBadRequest(String error);
}
