/*
 * Holds two shared holders. obtainCache lazily stores an empty ItemVector in sharedPool when the
 * holder yields null. Later calls get that same instance. wrap pairs a producer with null.
 */
package app.sync;

public abstract class PoolRegistry {
    public static final ThreadLocalHolder pool = new ThreadLocalHolder((byte) 14);
    public static final ThreadLocalHolder sharedPool = new ThreadLocalHolder((byte) 14);

    public static final ProducerWrapper wrap(Producer producer) {
        return new ProducerWrapper(producer, null);
    }

    public static final ItemVector obtainCache() {
        ThreadLocalHolder holder = sharedPool;
        ItemVector vector = (ItemVector) holder.get();
        if (vector == null) {
            vector = new ItemVector(new VectorItem[0]);
            holder.set(vector);
        }
        return vector;
    }
}
