package app.navigation3;

import androidx.fragment.app.q_2;

import destination.Destination;

public interface FragmentFactory extends Destination {
   /**
    * Builds this destination's h_2 using the q_2 passed in.
    */
   androidx.fragment.app.h_2 createFragment(q_2 factory);
}
