package app.navigation3;

import androidx.fragment.app.q_2;

public interface FragmentCallback<A, R> {
   /**
    * A and R are not used by invoke, which returns a plain Object.
    */
   public Object invoke(q_2 fragment);
}
