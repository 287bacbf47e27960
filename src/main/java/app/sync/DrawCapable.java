package app.sync;

/** A node that draws, around or over its content. */
public interface DrawCapable {
    void draw(ContentDrawer drawer);
}
