package app.sync;

import kotlin.jvm.functions.Function0;

/** A draw scope that can also draw the content it decorates, with drawContent. */
public final class ContentDrawer {
    public final CanvasScope drawScope;
    public final Function0 content;

    public ContentDrawer(CanvasScope drawScope, Function0 content) {
        this.drawScope = drawScope;
        this.content = content;
    }

    public void drawContent() {
        if (this.content != null) {
            this.content.invoke();
        }
    }

    public int getLayoutDirection() {
        return this.drawScope.layoutDirection;
    }
}
