package app.sync

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow

/** Ends a floating menu's session: the owner learns that the menu has closed. */
fun interface MenuSession {
    fun end()
}

/**
 * A view that shows a floating action-mode menu (RequestTask variant 0). menuTransform may replace
 * the callback; showTask and hideTask are posted when the caller is not on the view's thread.
 */
class ToolbarHost(
    @JvmField val view: View,
    @JvmField val session: MenuSession,
    @JvmField var menuTransform: ((ToolbarCallback) -> ToolbarCallback?)? = null,
) {
    @JvmField var showTask: ShowToolbarTask? = null
    @JvmField var hideTask: Runnable? = null
    @JvmField var actionMode: ActionMode? = null
}

/** The menu to show: item titles and what a click on item i does. */
class MenuRequest(@JvmField val titles: List<String>, @JvmField val onItem: (Int) -> Unit)

/** Completed when the menu is gone, which ends RequestTask's wait. */
class ToolbarCompletion {
    @JvmField val deferred = Completion()
}

/** What a menu action does: kind 0 fills the menu with the request's items, kind 1 runs a clicked item and closes the menu. */
class MenuAction(private val host: ToolbarHost, private val request: MenuRequest, private val kind: Int) {
    fun invoke(menu: Menu?, item: MenuItem?): Boolean {
        if (kind == 0) {
            request.titles.forEachIndexed { i, title -> menu!!.add(Menu.NONE, i, i, title) }
        } else {
            request.onItem(item!!.itemId)
            host.actionMode?.finish()
        }
        return true
    }
}

/** The action-mode callback of one showing: fill, click, and on destroy complete. */
class ToolbarCallback(
    private val completion: ToolbarCompletion,
    private val fill: MenuAction,
    private val click: MenuAction,
    private val view: View,
) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = fill.invoke(menu, null)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = click.invoke(null, item)

    override fun onDestroyActionMode(mode: ActionMode) {
        completion.deferred.complete()
    }

    /** The floating menu stands over the whole view. */
    fun contentRect(outRect: Rect) {
        outRect.set(0, 0, view.width, view.height)
    }
}

/** Makes callback a floating action mode's callback. */
class FloatingCallback(private val callback: ToolbarCallback) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = callback.onCreateActionMode(mode, menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = callback.onPrepareActionMode(mode, menu)

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = callback.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode) = callback.onDestroyActionMode(mode)

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) = callback.contentRect(outRect)
}

/**
 * Shows the floating menu on the view's own thread (posted by RequestTask variant 0); when no
 * action mode starts the wait is completed at once.
 */
class ShowToolbarTask(
    private val host: ToolbarHost,
    private val callback: ToolbarCallback,
    private val completion: ToolbarCompletion,
    @Suppress("unused") kind: Int,
) : Runnable {
    override fun run() {
        val mode = host.view.startActionMode(FloatingCallback(callback), ActionMode.TYPE_FLOATING)
        if (mode == null) completion.deferred.complete() else host.actionMode = mode
    }
}

/** Runs on the view's thread: kind 4 (RequestTask's hide task) closes the host's menu. */
class HostRunnable(private val host: ToolbarHost, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) host.actionMode?.finish()
    }
}

/** Holds the action being awaited (RequestTask variant 1) in current while it is pending. */
class ActiveHolder {
    @JvmField val current = MutableStateFlow<PendingAction?>(null)
}

/** An action that is pending until its completion completes. */
class PendingAction {
    @JvmField val completion = Completion()
}
