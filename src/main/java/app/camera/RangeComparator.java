/*
 * Orders int ranges stored as two-element start and end arrays.
 */
package app.camera;

import java.util.Comparator;

/**
 * Compares two range arrays by their width: widest first for mode 0, narrowest first otherwise.
 */
public final class RangeComparator implements Comparator {
    public final int mode;

    public RangeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object lhsObj, Object rhsObj) {
        // Both branches delegate the same way, because the direction is chosen inside
        // compareRanges.
        switch(mode) {
            case 0:
                return compareRanges((int[]) lhsObj, (int[]) rhsObj);
            default:
                return compareRanges((int[]) lhsObj, (int[]) rhsObj);
        }
    }

    /**
     * With lhs {10,30} and rhs {15,20}, mode 0 gives 5 - 20 = -15, so the wider lhs sorts first;
     * any other mode gives 15 and puts it last.
     */
    public final int compareRanges(int[] lhs, int[] rhs) {
        switch (mode) {
            case 0:
                return (rhs[1] - rhs[0]) - (lhs[1] - lhs[0]);
            default:
                return (lhs[1] - lhs[0]) - (rhs[1] - rhs[0]);
        }
    }
}
