package app.sync

import android.view.View
import android.view.inputmethod.InputMethodManager

/** A text field's focus and the keyboard session it holds open (FlowEffectAction kind 1). */
class InputFieldState {
    @JvmField var hasFocus = false
    @JvmField var session: InputService? = null
}

/** The text a field shows and where its cursor is. */
class InputFieldValue(@JvmField val text: String, @JvmField val cursor: Int)

/** Keyboard options: the action key (an EditorInfo.IME_ACTION_ value) and whether input is one line. */
class ImeSettings(@JvmField val imeAction: Int, @JvmField val singleLine: Boolean)

/** The platform keyboard for a view: open shows it for a text, close hides it. */
class InputService(private val view: View) {
    /** The text, cursor and options being edited while a session is open. */
    @JvmField var text: String? = null
    @JvmField var cursor = 0
    @JvmField var options: ImeSettings? = null

    fun open(text: String, cursor: Int, options: ImeSettings) {
        this.text = text
        this.cursor = cursor
        this.options = options
        val manager = view.context.getSystemService(InputMethodManager::class.java)
        manager?.restartInput(view)
        manager?.showSoftInput(view, 0)
    }

    fun close() {
        text = null
        options = null
        view.context.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** Opens a field's keyboard session when it gains focus and closes it when focus goes. */
object InputSessions {
    @JvmStatic
    fun start(service: InputService, state: InputFieldState, text: String, options: ImeSettings, cursor: Int) {
        end(state)
        service.open(text, cursor, options)
        state.session = service
    }

    @JvmStatic
    fun end(state: InputFieldState) {
        state.session?.close()
        state.session = null
    }
}

/**
 * A control's pressed, hovered and focused look, kept by FlowEffectAction kind 2 from its
 * interactions; redraw runs when one of them changes (e.g. a view's invalidate).
 */
class InteractionFlags(@JvmField val redraw: Runnable) {
    @JvmField var pressed = false
    @JvmField var hovered = false
    @JvmField var focused = false
}
