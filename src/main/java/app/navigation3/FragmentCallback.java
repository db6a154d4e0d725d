package app.navigation3;

import androidx.fragment.app.FragmentFactory;

public interface FragmentCallback<R> {
   /**
    * Builds the screen's fragment (Cicerone's fragment creator).
    */
   public R invoke(FragmentFactory fragment);
}
