package app.function;

import app.routing.NavigationRouter;

public final class ThreeArgLambda extends NavigationRouter {

    public ThreeArgLambda() {
        // Every instance passes the same constant 3 to NavigationRouter.
        super(3);
    }
}
