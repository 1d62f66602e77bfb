/*
 * Shows text as if typed, one character every 80 ms. Each addText call queues a TextAdder; if
 * nothing is typing, the head of the queue starts at once on the caller's thread, and later
 * characters are posted to the main looper. When an adder runs out of characters it calls
 * advanceAction, which polls the next queued entry, so queued texts type in order, one after
 * another. clear drops the queue and flags the running entry as cancelled, which stops it at its
 * next tick.
 */
package com.quavitro.conversation.ui.views

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.LinkedList

class TypewriterView(context: Context, attributeSet: AttributeSet) : AppCompatTextView(context, attributeSet) {

    private val pending: LinkedList<Repeater> = LinkedList()
    private var currentRepeater: Repeater? = null
    /**
     * True from the moment an entry starts until advance finds the queue empty; addText only
     * starts typing itself when this is false.
     */
    private var typing: Boolean = false

    private val advanceAction = Runnable { advance(this) }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }

    companion object {
        /**
         * Moves to the next queued entry; when the queue is empty it clears typing so the next
         * addText starts immediately.
         */
        private fun advance(typewriter: TypewriterView) {
            typewriter.typing = true
            val next = typewriter.pending.poll()
            if (next == null) {
                typewriter.typing = false
                return
            }
            typewriter.currentRepeater = next
            next.run()
        }
    }

    fun addText(text: String): TypewriterView {
        pending.add(TextAdder(text, advanceAction))
        if (!typing) {
            typing = true
            val next = pending.poll()
            if (next == null) {
                typing = false
                return this
            }
            currentRepeater = next
            next.run()
        }
        return this
    }

    fun clear() {
        pending.clear()
        if (currentRepeater != null) {
            currentRepeater?.cancel()
            typing = false
        }
    }

    abstract class Repeater(private val doneRunnable: Runnable) :
        Runnable {
        private val handler: Handler = Handler(Looper.getMainLooper())
        private var cancelled = false

        abstract override fun run()

        fun cancel() {
            cancelled = true
        }

        fun scheduleNext() {
            handler.postDelayed(this, 80)
        }

        fun finish() {
            // The done callback runs before the flag resets, so the next queued entry starts from
            // inside this call.
            doneRunnable.run()
            cancelled = false
        }

        fun isCancelled(): Boolean {
            return cancelled
        }
    }

    inner class TypeRunnable protected constructor() : Repeater(advanceAction) {
        override fun run() {
            if (isCancelled()) {
                return
            }
        }
    }

    inner class TextAdder(textToAdd: String, doneRunnable: Runnable) :
        Repeater(doneRunnable) {

        private var remaining: CharSequence = textToAdd

        override fun run() {
            if (isCancelled()) {
                return
            }

            if (remaining.isEmpty()) {
                finish()
                return
            }

            val nextChar = remaining.first()
            remaining = remaining.subSequence(1, remaining.length)
            // Rebuilds the whole text from the current content plus one character; for "hi" this
            // shows "h", then "hi" 80 ms later, and finishes on the third tick.
            setText("$text$nextChar")
            scheduleNext()
        }
    }

    inner class TextRemover protected constructor() : Repeater(advanceAction) {
        private lateinit var remaining: CharSequence

        override fun run() {
            if (isCancelled()) return
            if (remaining.isEmpty()) {
                finish()
                return
            }
            val nextChar = remaining[remaining.length - 1]
            remaining = remaining.subSequence(0, remaining.length - 1)
            setText(text.dropLast(1))
            scheduleNext()
        }
    }
}
