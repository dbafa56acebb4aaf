// Stand-in for Firebase Cloud Messaging, which no registry here serves. There is no push server
// here, so a topic subscription is never made: the Task it hands back completes unsuccessfully.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("No push server to subscribe to topic " + topic));
    }
}
