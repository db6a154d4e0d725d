package app.navigation3;

import androidx.fragment.app.FragmentFactory;

import destination.Destination;

public interface FragmentFactory extends Destination {
   /**
    * Builds this destination's h_2 using the FragmentFactory passed in.
    */
   androidx.fragment.app.Fragment createFragment(FragmentFactory factory);
}
