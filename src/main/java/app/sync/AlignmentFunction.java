package app.sync;

import kotlin.jvm.functions.Function2;

/**
 * Offset of wrapped content in its extra space (a packed int size), as a packed int offset: tag 19
 * aligns vertically by the alignment's vertical bias, tag 20 horizontally (mirrored for layout direction 1).
 */
public final class AlignmentFunction implements Function2 {
    public final Alignment alignment;
    public final byte tag;

    public AlignmentFunction(Alignment alignment, byte tag) {
        this.alignment = alignment;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object size, Object layoutDirection) {
        long space = (Long) size;
        if (this.tag == 19) {
            return (long) Alignment.offset(this.alignment.verticalBias, (int) space, 0) & 0xFFFFFFFFL;
        }
        float bias = ((Integer) layoutDirection) == 1 ? -this.alignment.horizontalBias : this.alignment.horizontalBias;
        return (long) Alignment.offset(bias, (int) (space >> 32), 0) << 32;
    }
}
