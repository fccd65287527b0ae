// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Tasks): finished tasks, made by the other stand-ins.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public <X extends Throwable> TResult getResult(Class<X> exceptionType) {
                return result;
            }

            @Override
            public Exception getException() {
                return null;
            }
        };
    }

    public static <TResult> Task<TResult> forException(final Exception exception) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public TResult getResult() {
                throw new RuntimeExecutionException(exception);
            }

            @Override
            public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                throw new RuntimeExecutionException(exception);
            }

            @Override
            public Exception getException() {
                return exception;
            }
        };
    }
}
