// Stand-in for the B4A runtime's NotificationWrapper: an Android notification on its own channel.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    public final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;
    private int importance;
    private int icon;
    private Notification.Builder builder;

    public void Initialize2(int importance) {
        this.importance = importance;
    }

    /** the drawable of that name in the app's resources */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    /** title, text and the activity that a tap opens */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = BA.applicationContext;
        String channel = "channel_" + importance;
        NotificationManager nm = c.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel(channel, c.getPackageName(), importance));
        PendingIntent pi = PendingIntent.getActivity(c, 0, new Intent(c, (Class<?>) activity),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new Notification.Builder(c, channel).setSmallIcon(icon).setContentTitle(title).setContentText(body)
                .setContentIntent(pi).setAutoCancel(true);
    }

    public void Notify(int id) {
        BA.applicationContext.getSystemService(NotificationManager.class).notify(id, builder.build());
    }
}
