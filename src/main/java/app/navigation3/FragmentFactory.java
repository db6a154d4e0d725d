package app.navigation3;

import destination.Destination;

public interface FragmentFactory extends Destination {
   /**
    * Builds this destination's fragment using the FragmentFactory passed in.
    */
   androidx.fragment.app.Fragment createFragment(androidx.fragment.app.FragmentFactory factory);
}
