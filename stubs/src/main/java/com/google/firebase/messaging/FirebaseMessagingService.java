// Stand-in for Firebase's FirebaseMessagingService: a plain Service whose push callbacks do nothing
// until a subclass overrides them; a test (or caller) delivers messages and tokens directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
