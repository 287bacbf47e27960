package app.sync;

/** The host a layout node is attached to (the view showing the composition). */
public interface NodeOwner {
}
