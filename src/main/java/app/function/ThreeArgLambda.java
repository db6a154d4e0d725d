package app.function;

import F7.k_2;

public final class ThreeArgLambda extends k_2 {

    public ThreeArgLambda() {
        // Every instance passes the same constant 3 to k_2.
        super(3);
    }
}
