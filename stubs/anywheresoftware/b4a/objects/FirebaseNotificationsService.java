// Stand-in for B4A's Firebase messaging wrapper (no Firebase here): a received intent carrying a "token" extra raises
// <event>_tokenrefresh(token); any other raises <event>_messagearrived with the intent's string extras as data.
// Subscribed topics are kept in SharedPreferences ("firebase_topics").
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void HandleIntent(Intent intent) {
            if (ba == null) return;
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            if (extras.getString("token") != null) {
                ba.raiseEvent(this, eventName + "_tokenrefresh", extras.getString("token"));
                return;
            }
            Map data = new Map();
            data.Initialize();
            for (String key : extras.keySet())
                if (extras.get(key) instanceof String) data.Put(key, extras.getString(key));
            RemoteMessageWrapper m = new RemoteMessageWrapper();
            m.setObject(data.getObject());
            ba.raiseEvent(this, eventName + "_messagearrived", m);
        }

        public void SubscribeToTopic(String topic) {
            // In this stub the topic is only stored in local preferences, unlike B4A's
            // FirebaseMessaging, whose SubscribeToTopic asks Firebase Cloud Messaging to subscribe
            // the device to that topic.
            android.content.SharedPreferences p = BA.applicationContext.getSharedPreferences("firebase_topics", Context.MODE_PRIVATE);
            Set<String> topics = new HashSet<>(p.getStringSet("topics", new HashSet<>()));
            topics.add(topic);
            p.edit().putStringSet("topics", topics).apply();
        }
    }

    public static class RemoteMessageWrapper extends AbsObjectWrapper<java.util.Map<Object, Object>> {
        public Map GetData() {
            return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), getObject());
        }
    }
}
