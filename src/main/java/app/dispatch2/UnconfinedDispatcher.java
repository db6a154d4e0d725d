/*
 * Exposes one shared INSTANCE of this r_2 subclass, adding no members of its own.
 */
package app.dispatch2;

import F7.r_2;

public final class UnconfinedDispatcher extends r_2 {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();
}
