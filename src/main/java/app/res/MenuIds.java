/*
 * Holds two public static int fields in name order, 2131558400 and 2131558401.
 */
package app.res;

public abstract class MenuIds {
    public static int popupcheckmenu = 2131558400;
    public static int ucrop_menu_activity = 2131558401;
}
