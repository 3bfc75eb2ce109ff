/*
 * A home-screen widget provider whose single button, bound in onUpdate, sends an explicit
 * broadcast back to this provider with no action. onReceive treats that action-less intent as a
 * tap: refreshWidget rebinds the button, opens SetttingActivity and pushes the views to the
 * widgets of this provider, while intents carrying an action go on to the base class.
 */
package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rallarex.keypadscreenlock.securescreenlock.R;

public class PinWidget extends AppWidgetProvider {
    private void refreshWidget(Context context) {
        Intent intent = new Intent(context, PinWidget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
        rv.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        Intent intent2 = new Intent(context, SetttingActivity.class);
        // Starting an activity from a receiver's context, outside any task, requires the new-task
        // flag.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(new ComponentName(context, this.getClass()),rv);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the button's own broadcast lacks an action; system widget updates carry one.
        if (intent.getAction() == null) {
            refreshWidget(context);
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        Intent intent = new Intent(context, PinWidget.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
        rv.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }
}
