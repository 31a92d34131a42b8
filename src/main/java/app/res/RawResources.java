/*
 * Names the integer identifiers of raw resources as static fields, so callers can pass them
 * wherever a raw resource id is expected.
 */
package app.res;

public abstract class RawResources {
    public static int beep = 2131755008;
    public static int bell = 2131755009;
    public static int default_assistant_create = 2131755010;
    public static int linphone_assistant_create = 2131755011;
    public static int linphonerc_default = 2131755012;
    public static int linphonerc_factory = 2131755013;
    public static int lpconfig = 2131755014;
    public static int paizhao = 2131755015;
    public static int record = 2131755016;
}
