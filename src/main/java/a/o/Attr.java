/*
 * Holds integer identifiers for style attributes covering fast-scroll drawables, font loading and
 * provider settings, and list layout options. Each is a compile-time constant, so any class that
 * reads one gets the value copied into its own bytecode, and changing a value here takes effect
 * only after those classes are recompiled.
 */
package a.o;

/**
 * Being final, the class cannot be subclassed, and it is used only through its static fields.
 */
public final class Attr {
    public static final int alpha = 2130903084;
    public static final int fastScrollEnabled = 2130903345;
    public static final int fastScrollHorizontalThumbDrawable = 2130903346;
    public static final int fastScrollHorizontalTrackDrawable = 2130903347;
    public static final int fastScrollVerticalThumbDrawable = 2130903348;
    public static final int fastScrollVerticalTrackDrawable = 2130903349;
    public static final int font = 2130903352;
    public static final int fontProviderAuthority = 2130903354;
    public static final int fontProviderCerts = 2130903355;
    public static final int fontProviderFetchStrategy = 2130903356;
    public static final int fontProviderFetchTimeout = 2130903357;
    public static final int fontProviderPackage = 2130903358;
    public static final int fontProviderQuery = 2130903359;
    public static final int fontStyle = 2130903360;
    public static final int fontVariationSettings = 2130903361;
    public static final int fontWeight = 2130903362;
    public static final int layoutManager = 2130903427;
    public static final int reverseLayout = 2130903578;
    public static final int spanCount = 2130903605;
    public static final int stackFromEnd = 2130903611;
    public static final int ttcIndex = 2130903726;
    /**
     * This value is lower than the two fields above it, so the fields are not sorted by value and
     * should be looked up by name.
     */
    public static final int recyclerViewStyle = 2130903577;
}
