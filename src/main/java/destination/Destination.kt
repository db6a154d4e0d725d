package destination

import com.github.terrakok.cicerone.Screen

/** A place the app navigates to: a Cicerone screen. */
interface Destination : Screen
