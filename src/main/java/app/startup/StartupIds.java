/*
 * Holds an integer resource id for androidx startup.
 */
package app.startup;

public abstract class StartupIds {
    public static int androidx_startup = 2131820750;
}
