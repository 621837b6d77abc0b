/*
 * A form row that shows a label, a required mark, a value and a trailing image, and lets the value
 * be edited in place. The value lives in both a text view and an edit field. setTextByRight writes
 * both so they match, and getTextByRight reads whichever one is focusable. Once
 * resetEtClickListener has installed the edit listener, a tap hands the row to the edit field,
 * opens the keyboard and clears the row's own click listener. A layout watcher on the activity's
 * decor view then waits for the keyboard to close, copies the typed text back, restores the text
 * view and reinstalls the edit listener.
 */
package com.ralvito.supplier.crm.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.util.DisplayUtils
import com.util.EmojiInputFilter
import com.d.a.view.getTrimmedText
import com.d.a.view.makeInvisible
import com.d.a.view.setInvisibleOrVisible
import com.d.a.view.setVisibleOrGone
import com.d.a.view.showText
import com.ralvito.supplier.crm.R

@Suppress("unused")
class VisitItem : ConstraintLayout {

    /**
     * Whether a blank value should show the required mark. It is set from itemRequired, which
     * defaults to true, and through setRequired.
     */
    private var required: Boolean = false

    /**
     * Lazy, so the same listener instance is cleared on tap and put back after the keyboard
     * closes. The constructors do not install it, so tapping the row starts no editing until
     * resetEtClickListener runs.
     */
    private val etClickListener: OnClickListener by lazy {
        OnClickListener {
            // The watcher is registered before the views swap, so it sees the first layout pass
            // with the keyboard up.
            watchKeyboardVisibility(this.context)
            findViewById<TextView>(R.id.visitItemTvText).setInvisibleOrVisible(true)
            findViewById<EditText>(R.id.visitItemEt).setVisibleOrGone(true)
            // Focusability of the edit field doubles as the editing flag that getTextByRight
            // checks.
            findViewById<EditText>(R.id.visitItemEt).isFocusable = true
            findViewById<EditText>(R.id.visitItemEt).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.visitItemEt).requestFocus()
            findViewById<EditText>(R.id.visitItemEt).requestFocusFromTouch()
            findViewById<EditText>(R.id.visitItemEt).isCursorVisible = true
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .apply {
                    showSoftInput(findViewById<EditText>(R.id.visitItemEt), InputMethodManager.SHOW_FORCED)
                    toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                }
            // Clearing the row's listener while editing stops further taps from registering more
            // layout watchers. The watcher puts the listener back once the keyboard closes.
            setClickListenerBase(null)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    // Once the soft keyboard is hidden again, switch back from the edit field to the plain text view.
    private fun watchKeyboardVisibility(context: Context) {
        // Only an Activity context gets a watcher. With any other context, the row stays in edit
        // mode after the keyboard closes and the click listener is not restored.
        if (context is Activity) {
            val window = context.window
            val decorView = window.decorView
            decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Each watcher has its own flag, starting false, so layout passes before the
                // keyboard appears do not trigger the swap back.
                private var keyboardOpened = false

                override fun onGlobalLayout() {
                    val rect = Rect()
                    decorView.getWindowVisibleDisplayFrame(rect)
                    val screenHeight = decorView.rootView.height
                    val keyboardHeight = screenHeight - rect.bottom
                    // A gap of 200 px or less between the root height and the visible frame bottom
                    // counts as keyboard hidden. For example, root 1920 and bottom 1920 gives 0,
                    // so hidden; bottom 1100 gives 820, so still shown. Only a hide after a shown
                    // keyboard swaps the views back.
                    if (keyboardHeight > 200) {
                        keyboardOpened = true
                    } else if (keyboardOpened) {
                        findViewById<EditText>(R.id.visitItemEt).clearFocus()
                        findViewById<EditText>(R.id.visitItemEt).isFocusable = false
                        findViewById<EditText>(R.id.visitItemEt).isFocusableInTouchMode = false
                        // Copies the typed text into both views and reruns the required-mark check
                        // before the views swap back.
                        setTextByRight(findViewById<EditText>(R.id.visitItemEt).text.toString())
                        findViewById<EditText>(R.id.visitItemEt).setInvisibleOrVisible(true)
                        findViewById<TextView>(R.id.visitItemTvText).setVisibleOrGone(true)
                        findViewById<TextView>(R.id.visitItemTvText).isFocusable = true
                        findViewById<TextView>(R.id.visitItemTvText).isFocusableInTouchMode = true
                        findViewById<TextView>(R.id.visitItemTvText).requestFocus()
                        findViewById<TextView>(R.id.visitItemTvText).requestFocusFromTouch()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Ends this watcher, so the next tap registers a fresh one with its
                            // flag reset.
                            decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        setClickListenerBase(etClickListener)
                    }
                }
            })
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val padding = DisplayUtils.getDimensionPixelSize2(context, R.dimen.jc)
        setPadding(padding, 0, padding, 0)
        LayoutInflater.from(context).inflate(R.layout.ek, this, true)
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.VisitItem)
            ta.getString(R.styleable.VisitItem_itemTitle).also {
                findViewById<TextView>(R.id.visitItemTvLabel).text = it
            }
            ta.getString(R.styleable.VisitItem_itemHint).also {
                findViewById<EditText>(R.id.visitItemEt).hint = it
                findViewById<TextView>(R.id.visitItemTvText).hint = it
            }
            // Because the default is true, a row declared without itemRequired counts as required.
            ta.getBoolean(R.styleable.VisitItem_itemRequired, true).also {
                setRequired(it)
                findViewById<TextView>(R.id.visitItemTvMark).setInvisibleOrVisible(!required)
            }
            // Both value views get the same color, so switching between them does not change how
            // the value looks.
            val rightTextColor = ta.getColor(R.styleable.VisitItem_itemValueColor, DisplayUtils.getColorCompat(context, R.color.ei))
            findViewById<TextView>(R.id.visitItemTvText).setTextColor(rightTextColor)
            findViewById<EditText>(R.id.visitItemEt).setTextColor(rightTextColor)
            ta.getBoolean(R.styleable.VisitItem_itemNoArrow, false).also {
                findViewById<ImageView>(R.id.visitItemImageRight).setVisibleOrGone(!it)
            }
            // A missing attribute yields 0, which is passed to setImageResource unchanged.
            ta.getResourceId(R.styleable.VisitItem_itemTrailingImage, 0).let { resId ->
                findViewById<ImageView>(R.id.visitItemImageRight).setImageResource(resId)
            }
            // Recycled only inside this branch, since the typed array is obtained only when attrs
            // is present.
            ta.recycle()
        }
        // Set after inflation and attribute handling, so the row's minimum height comes from this
        // dimension.
        minHeight = DisplayUtils.getDimensionPixelSize2(context, R.dimen.jb)
        // Assigning a new array replaces any filters the inflated field already had.
        findViewById<EditText>(R.id.visitItemEt).filters = arrayOf(EmojiInputFilter())
    }

    /**
     * Lets the class change its own click listener through the superclass, separately from the
     * public override.
     */
    private fun setClickListenerBase(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    /**
     * When required, the mark shows only while the displayed text trims to empty. For example, "
     * " shows it and "a" hides it. When not required, the mark is left as it is.
     */
    private fun updateRequiredMark() {
        if (required) {
            findViewById<TextView>(R.id.visitItemTvMark).setVisibleOrGone(findViewById<TextView>(R.id.visitItemTvText).text?.trim()?.isEmpty() == true)
        }
    }

    fun addTextWatcher(watcher: TextWatcher) {
        findViewById<EditText>(R.id.visitItemEt).addTextChangedListener(watcher)
    }

    /**
     * Order matters here. setTextByRight may show the mark, and the next call hides it again, so
     * this row always ends with the mark and image hidden.
     */
    fun setLabelAndRight(label: String, right: String) {
        findViewById<TextView>(R.id.visitItemTvLabel).text = label.trim()
        setTextByRight(right)
        setMarkVisible(false)
        setRightImageVisible(false)
    }

    fun setMarkVisible(visible: Boolean) {
        findViewById<TextView>(R.id.visitItemTvMark).setVisibleOrGone(visible)
    }

    fun resetEtClickListener() {
        setClickListenerBase(etClickListener)
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        findViewById<EditText>(R.id.visitItemEt).removeTextChangedListener(watcher)
    }

    fun setRightImageVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.visitItemImageRight).setVisibleOrGone(visible)
    }

    fun getEditTextView(): EditText {
        return findViewById(R.id.visitItemEt)
    }

    fun getRightTextView(): TextView {
        return findViewById(R.id.visitItemTvText)
    }

    /**
     * While editing, the edit field holds the live input. Otherwise both views hold the same text
     * last written by setTextByRight.
     */
    fun getTextByRight(): String {
        return (if (findViewById<EditText>(R.id.visitItemEt).isFocusable) {
            findViewById<EditText>(R.id.visitItemEt)
        } else {
            findViewById<TextView>(R.id.visitItemTvText)
        }).getTrimmedText()
    }

    fun setBottomShow(show: Boolean) {
        if (!show) findViewById<View>(R.id.visitItemBottomLine).makeInvisible() else findViewById<View>(R.id.visitItemBottomLine).showText("")
    }

    /**
     * Replaces the field's key listener, so only characters found in limit can be typed.
     */
    fun setDigits(limit: String) {
        findViewById<EditText>(R.id.visitItemEt).keyListener = DigitsKeyListener.getInstance(limit)
    }

    fun setInputType(type: Int) {
        findViewById<EditText>(R.id.visitItemEt).inputType = type
    }

    /**
     * A listener set here is replaced by the edit listener when the keyboard watcher finishes an
     * edit cycle.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    fun setRequired(required: Boolean) {
        this.required = required
        updateRequiredMark()
    }

    fun setTextByRight(text: String?) {
        findViewById<TextView>(R.id.visitItemTvText).text = text
        findViewById<EditText>(R.id.visitItemEt).setText(text)
        // Moves the cursor to the end of the new text. With null, the selection is left untouched.
        text?.let { findViewById<EditText>(R.id.visitItemEt).setSelection(findViewById<EditText>(R.id.visitItemEt).text.length) }
        updateRequiredMark()
    }

    fun setTextLabel(label: String?) {
        // The label is trimmed, and null leaves the label empty.
        findViewById<TextView>(R.id.visitItemTvLabel).text = label?.trim()
    }

    fun setTextLabelColor(color: Int) {
        findViewById<TextView>(R.id.visitItemTvLabel).setTextColor(color)
    }
}
