/*
 * Shared byte constants plus a helper that folds a 64-bit value into an int hash; loading the
 * class also resolves three charsets and runs a size check over the empty array.
 */
package app.sync;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtils {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * XORs the high 32 bits into the low 32, as Long.hashCode does: 0x100000002 gives 1 ^ 2 = 3.
     */
    public static int hashLong(long value) {
        return (int)(value ^ (value >>> 32));
    }

    static {

        Charset.forName("US-ASCII");
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        // bounds check of a reader over the empty buffer; it cannot fail
        int length = EMPTY_BYTES.length;
        try {
            if (length < 0) {
                throw MalformedDataException.negativeSize();
            }
            int limit = length;
            if (limit < 0) {
                throw MalformedDataException.sizeOverflow();
            }
            if (limit > Integer.MAX_VALUE) {
                throw MalformedDataException.limitExceeded();
            }
        } catch (MalformedDataException e) {
            // Being unchecked, this exception would abort loading of the class.
            throw new IllegalArgumentException(e);
        }
    }
}
