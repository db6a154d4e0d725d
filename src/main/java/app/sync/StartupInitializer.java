/*
 * Startup task that logs a debug message, then launches ObserveSyncTriggersCoroutine in the
 * synchronizer's syncScope and returns at once.
 */
package app.sync;

import app.dispatch.LogHelper;

import no.rensavo.BeatApplication;

import app.blur.ApplicationStartupTask;

public final class StartupInitializer implements ApplicationStartupTask {
   public final SyncRepository synchronizer;

   public StartupInitializer(SyncRepository synchronizer) {
      this.synchronizer = synchronizer;
   }

   @Override
   public final void start(BeatApplication application) {
      LogHelper.INSTANCE.debug(this, SynchronizerInitLogMessage.INSTANCE);
      SyncRepository synchronizer = this.synchronizer;
      // Nothing in this method waits on the observer.
      ObserveSyncTriggersCoroutine observer = new ObserveSyncTriggersCoroutine(synchronizer);
      // An empty extra context and default start schedule the coroutine immediately in syncScope's
      // own context, so its lifetime follows that scope.
      kotlinx.coroutines.BuildersKt.launch(synchronizer.syncScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, observer);
   }

   @Override
   public final int getPriority() {
      // Fixed priority reported to whatever runs ApplicationStartupTask instances.
      return 30000000;
   }
}
