/*
 * Hilt entry point that injects the dependencies of a SleepTimerDialogFragment.
 */
package app.ui.hilt;

public interface FragmentInjector {
  void inject(SleepTimerDialogFragment fragment);
}
