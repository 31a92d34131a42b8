package app.res;

/**
 * Names the integer identifiers of XML resources as static fields for lookup by name.
 */
public abstract class XmlIds {
    public static int authenticator = 2132017152;
    public static int contacts = 2132017153;
    public static int filepaths = 2132017154;
    public static int number_or_letters = 2132017155;
    public static int province_abbreviation = 2132017156;
    public static int syncadapter = 2132017157;
}
