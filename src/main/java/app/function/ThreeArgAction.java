package app.function;

import app.routing.NavigationRouter;

public final class ThreeArgAction extends NavigationRouter {

    public ThreeArgAction() {
        // Every instance passes the same constant 3 to NavigationRouter.
        super(3);
    }
}
