package app.sync;

import app.dispatch.LogHelper;

import no.rensavo.BeatApplication;

import app.blur.ApplicationStartupTask;

public final class StartupInitializer implements ApplicationStartupTask {
   public final UserActionsSynchronizer synchronizer;

   public StartupInitializer(UserActionsSynchronizer synchronizer) {
      this.synchronizer = synchronizer;
   }

   @Override
   public final void start(BeatApplication application) {
      // Logged before the observer is built, so the message appears even if setup throws.
      LogHelper.debug(this, SynchronizerInitLogMessage.INSTANCE);
      UserActionsSynchronizer synchronizer = this.synchronizer;
      // The null completion means nothing in this method waits on the observer.
      ObserveSyncTriggersCoroutine observer = new ObserveSyncTriggersCoroutine(synchronizer, null);
      kotlinx.coroutines.BuildersKt.launch(synchronizer.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, observer);
   }

   @Override
   public final int getPriority() {
      return 30000000;
   }
}
