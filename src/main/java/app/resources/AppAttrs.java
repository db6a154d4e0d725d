package app.resources;

public final class  AppAttrs {

    public static final int[] colorAttrs;

    public static final int[] styleAttrs;

    static {

        // These arrays are public and mutable; callers must not write into them.
        colorAttrs = new int[]{2130969240, 2130969707};
        styleAttrs = new int[]{16842931, 2130969253, 2130969254, 2130969255, 2130969304, 2130969317, 2130969318};
    }
}
