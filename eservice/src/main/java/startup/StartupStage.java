package startup;

/**
 * Startup stages.
 * Stages are ordered and can be compared using isAtLeast().
 */
public enum StartupStage {
    OFF(0),
    ENGINE(1),
    BIND(2),
    PREVIEW(3);

    public final int level;

    StartupStage(int level) {
        this.level = level;
    }

    /** Check if this stage is at least as advanced as other. */
    public final boolean isAtLeast(StartupStage other) {
        return this.level >= other.level;
    }
}
