/*
 * An IOException for encoded data whose sizes cannot be valid. The three factories return fixed
 * messages for a negative size, an overflowed size and a size over the limit.
 */
package app.sync;

import java.io.IOException;

/**
 * Encoded data whose sizes can't be right.
 */
public final class MalformedDataException extends IOException {
    public MalformedDataException(String message) {
        super(message);
    }

    public static MalformedDataException negativeSize() {
        return new MalformedDataException("A size was negative.");
    }

    public static MalformedDataException sizeOverflow() {
        return new MalformedDataException("A size overflowed.");
    }

    public static MalformedDataException limitExceeded() {
        return new MalformedDataException("A size exceeded the limit.");
    }
}
