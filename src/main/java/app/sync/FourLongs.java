/*
 * Value holder for four packed long values, compared with ColorValues.areEqual and hashed in field
 * order.
 */
package app.sync;

public final class FourLongs {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public FourLongs(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof FourLongs)) {
            FourLongs fourLongs = (FourLongs) obj;
            // Equal only when all four fields match pairwise. Null or any other type yields false.
            if (ColorValues.areEqual(this.first, fourLongs.first) && ColorValues.areEqual(this.second, fourLongs.second) && ColorValues.areEqual(this.third, fourLongs.third) && ColorValues.areEqual(this.fourth, fourLongs.fourth)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts with first's hash times 31, folds second and third in through
        // SharedUtils.mixLongHash with multiplier 31, and adds fourth's hash last.
        return Long.hashCode(this.fourth) + SharedUtils.mixLongHash(SharedUtils.mixLongHash(Long.hashCode(this.first) * 31, 31, this.second), 31, this.third);
    }
}
