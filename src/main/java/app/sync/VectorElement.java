package app.sync;

/** A node of a vector image: a group of nodes or a path. */
public abstract class VectorElement {
}
