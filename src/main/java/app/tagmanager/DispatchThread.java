/*
 * Runs one worker thread that blocks on an unbounded queue and runs each dequeued Runnable in
 * order. The constructor starts the thread, so it is running as soon as the object exists. Once
 * any task throws a non-interrupt exception, the stopped flag is set. Later tasks are still taken
 * off the queue but discarded, and the loop itself never exits.
 */
package app.tagmanager;

import android.content.Context;

import logging.Logger;
import time.Clock;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Background thread that runs queued tasks until it is stopped.
 */
public final class DispatchThread extends Thread {

  public final Context appContext;
  public final LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();

  public volatile boolean stopped = false;
  public volatile Dispatcher callback;

  public final Clock clock = Clock.INSTANCE;

  public static DispatchThread instance;

  public DispatchThread(Context context) {
    super("GAThread");
    if (context != null) {
      // Keeps the application context rather than the one passed in; a null context is stored as
      // null.
      appContext = context.getApplicationContext();
    } else {
      appContext = context;
    }
    start();
  }

  @Override
  public final void run() {
    while (true) {
      try {
        Runnable task = (Runnable) taskQueue.take();
        if (!stopped) {
          task.run();
        }
      } catch (InterruptedException e) {
        // An interrupt is only logged, and the loop goes back to waiting on the queue.
        Logger.warn(e.toString());
      } catch (Exception e) {
        // Any other exception stops the processing of further tasks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        ps.flush();
        Logger.error("Error on Google TagManager Thread: " + new String(baos.toByteArray()));
        Logger.error("Google TagManager is shutting down.");
        stopped = true;
      }
    }
  }
}
