package comparators;

import java.util.Comparator;

import model.BrandInfo;

/** Orders brand search results by where the query matched in the name, earliest match first (kind 7: the brand list search). */
public final class BrandComparator implements Comparator<BrandInfo> {
    public final int kind;

    public BrandComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BrandInfo a, BrandInfo b) {
        return Integer.compare(a.matchIndex, b.matchIndex);
    }
}
