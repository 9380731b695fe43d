/*
 * Holds constant int arrays as public static fields of an abstract class; nothing here runs beyond
 * their initialization. Some arrays are empty, and each of the rest lists a few int values.
 */
package app.styleable;

public abstract class StyleableAttrs {
    /**
     * Each EMPTY_ field is its own zero-length array, so no two of them are == to each other even
     * though their contents match.
     */
    public static final int[] EMPTY_A = new int[0];

    /**
     * final fixes only the reference; code that reads one of these fields can still write its
     * elements, and every other reader sees the change.
     */
    public static final int[] ATTRS_B = new int[]{16842931};
    public static final int[] ATTRS_C = new int[]{16843071};
    /**
     * Values inside every non-empty array appear in ascending order, even where small and large
     * values are mixed, as in ATTRS_F.
     */
    public static final int[] ATTRS_D = new int[]{2130968696, 2130968703, 2130968921, 2130969241, 2130969861, 2130970021};
    public static final int[] EMPTY_E = new int[0];
    public static final int[] ATTRS_F = new int[]{16843033, 2130969827, 2130970004, 2130970005};
    public static final int[] ATTRS_G = new int[]{16843074, 2130969998, 2130969999, 2130970000};
    public static final int[] ATTRS_H = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] EMPTY_I = new int[0];

    public static final int[] EMPTY_J = new int[0];

    public static final int[] ATTRS_K = new int[]{2130968669};
    public static final int[] ATTRS_L = new int[]{16843016, 2130968864, 2130968865, 2130968866};
    public static final int[] ATTRS_M = new int[]{16843015, 2130968771, 2130968781, 2130968782};
    public static final int[] EMPTY_N = new int[0];

    public static final int[] EMPTY_O = new int[0];

    public static final int[] ATTRS_P = new int[]{16843436, 16843437};
    public static final int[] ATTRS_Q = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] EMPTY_R = new int[0];

    public static final int[] EMPTY_S = new int[0];

    public static final int[] ATTRS_T = new int[]{16843126, 16843465, 2130969614};
    public static final int[] ATTRS_U = new int[]{2130969616, 2130969623};
    public static final int[] ATTRS_V = new int[]{16842930, 16843126, 16843131, 16843362, 2130969650};
    public static final int[] EMPTY_W = new int[0];

    public static final int[] EMPTY_X = new int[0];

    public static final int[] EMPTY_Y = new int[0];

    public static final int[] ATTRS_Z = new int[]{16842752, 16842970, 2130969618, 2130969621, 2130969978};
    public static final int[] ATTRS_A2 = new int[]{16842964, 2130968705, 2130968706};
    public static final int[] ATTRS_B2 = new int[]{16842960, 16842994, 16842995};
}
