// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): plain, topic (un)subscriptions fail.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IllegalStateException("Firebase Messaging is not available in this build"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forException(new IllegalStateException("Firebase Messaging is not available in this build"));
    }
}
