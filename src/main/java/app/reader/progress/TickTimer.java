/*
 * Reports reading time in one-minute ticks. start schedules a repeating task that hands the
 * listener 60 seconds every minute and moves the start mark forward. stopAndGetElapsedSeconds
 * cancels the timer and returns the seconds since the last tick or the start. startTime is null
 * while stopped, and the task and stop read and write it under the object's lock.
 */
package app.reader.progress;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class TickTimer {

    public final PeriodicUpdateHandler listener;
    public final long intervalMillis;
    public final int intervalSeconds;
    public Timer timer;
    public Long startTime;

    public TickTimer(PeriodicUpdateHandler listener) {
        super();
        this.intervalMillis = TimeUnit.MINUTES.toMillis(1L);
        this.listener = listener;
        // The interval converts to whole seconds: 60000 ms gives 60, the amount each tick reports.
        this.intervalSeconds = (int)TimeUnit.MILLISECONDS.toSeconds(intervalMillis);
    }

    public final void start() {
        startTime = SystemClock.elapsedRealtime();
        Timer current = timer;
        if(current != null) {
            current.cancel();
        }
        // Any earlier timer is cancelled first, so a restart leaves only one schedule running.
        timer = new Timer(false);
        TimerTask scheduleRunnable = new TimerTask() {
            @Override
            public final void run() {
                listener.invoke(intervalSeconds);
                synchronized (TickTimer.this) {
                    // The start mark moves only while running, so a tick that races with stop does
                    // not bring startTime back.
                    if(startTime != null) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                }
            }
        };

        timer.schedule(scheduleRunnable, intervalMillis, intervalMillis);
    }

    public final synchronized int stopAndGetElapsedSeconds() {
        Timer current = timer;
        if(current != null) {
            current.cancel();
        }

        int result = 0;
        if(startTime != null) {
            // Example: a stop 25 s after the last tick returns 25, since full minutes were already
            // passed to the listener.
            result = (int)TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - startTime.longValue());
        }

        startTime = null;

        return result;
    }
}
