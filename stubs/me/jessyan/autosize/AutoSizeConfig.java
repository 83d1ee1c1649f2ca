// Stand-in for AutoSize's AutoSizeConfig (me.jessyan.autosize): holds the app's settings; the
// stand-in adapts no screen density, so the views keep the device's own.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean customFragment;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether fragments are adapted as well as activities. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        // The flag is only stored here and nothing reads it, whereas AutoSize would then adapt
        // fragments as well.
        this.customFragment = customFragment;
        return this;
    }
}
