package app.sync;

public abstract class Defaults {
    /**
     * Both instances are created once, when the class loads.
     */
    public static final LocalValue defaultCodec = new LocalValue(new ValueFactory((byte) 7));
    public static final Registry defaultRegistry = new Registry();
}
