package app.text.layout;

/** Platform part of a character style (Android adds nothing to it). */
public final class PlatformCharacterStyle {
}
