package actiondialog;

/** Implemented by the fragment component: injects an action dialog once, on attach. */
public interface ActionDialogFragmentInjector {
  void inject(ActionDialogFragment fragment);
}
