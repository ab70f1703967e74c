package cn.zenrorio.dudumusic;

/**
 * The build's constants (a Gradle build generates this class; this Maven build has it written out).
 */
public final class BuildConfig {

    /** the type of this build: release */
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
