/*
 * Shows one labelled row of a visit form: a title, a required mark, a right-hand value held in
 * both a read-only TextView and an EditText, a trailing image and a bottom line. The constructor
 * inflates the layout and applies the VisitItem attributes, and every child is then reached
 * through getCachedView, which memoises findViewById. Editing starts with a click: once
 * refreshClickListener has installed etClickListener, a tap brings up and focuses the EditText,
 * forces the keyboard and drops the row's own click listener. A global-layout observer puts that
 * listener back when the keyboard closes, and getTextByRight reads whichever value view is
 * focusable.
 */
package com.ralvito.supplier.crm.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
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
import com.ralvito.supplier.crm.R.styleable as StyleableAttrs
import com.ralvito.supplier.crm.ResourceIds.ViewIds

/**
 * crm 拜访条目组件
 */
class VisitItemTrail : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors end here, so the layout is inflated and the attributes applied
     * exactly once per instance. Property initializers have already run by the time this body
     * executes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * Stays false for rows built without attrs, because setRequired is only called from
     * initAttributes or by callers.
     */
    private var required: Boolean = false

    /**
     * Created on the first getCachedView call and never cleared, so a child view replaced after
     * inflation would still be served from the stale entry.
     */
    private var viewCache: HashMap<Int, View>? = null

    // 监听键盘, 键盘收起后的关闭前一次输入框点击监听，恢复自身点击事件，避免控件被锁死
    private fun observeKeyboard(context: Context) {

        // Without an Activity there is no window to measure, so no observer is added and
        // etClickListener is only restored through refreshClickListener.
        if (context !is Activity) {
            return
        }

        val decorView = context.window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Kept per listener instance, so each registration must see an open keyboard before a
            // closed layout counts.
            private var keyboardOpened = false

            override fun onGlobalLayout() {

                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                val rootViewHeight = decorView.rootView.height
                // Pixels hidden below the visible frame. For example, a root height of 1920 with a
                // visible bottom of 1100 gives 820, which is over the raw 200 px threshold and
                // counts as open. A later bottom of 1920 gives 0, which counts as closed.
                val keyHeight = rootViewHeight - rect.bottom

                if (keyHeight > 200) {
                    // 键盘弹出
                    keyboardOpened = true
                } else if (keyboardOpened) {
                    // 键盘收起
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on the first closed-keyboard layout after an
                        // open one, so each
                        // click registers and then drops one listener. Below JELLY_BEAN it stays
                        // registered.
                        decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    // Re-arms click-to-edit so the next tap on the row can reopen the keyboard.
                    setClickListenerSuper(etClickListener)
                }
            }
        })
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

        // 统一控件内边距基准线
        val paddingBaseline = DisplayUtils.getDimensionPixelSize2(context, R.dimen.jc)
        setPadding(
                paddingBaseline,
                0,
                paddingBaseline,
                0
        )

        // Attaches the inflated children directly to this layout, so findViewById in getCachedView
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.ek, this, true)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.VisitItem)

            // getString returns null for an unset attribute, and that null is assigned as the
            // label text.
            typedArray.getString(StyleableAttrs.VisitItem_itemTitle).let {
                getCachedView(ViewIds.visitItemTvLabel)
                        .let { it2 -> it2 as TextView }
                        .let { textView -> textView.text = it }
            }
            typedArray.getString(StyleableAttrs.VisitItem_itemHint).let {
                getCachedView(ViewIds.visitItemEt)
                        .let { it2 -> it2 as EditText }
                        .hint = it
                getCachedView(ViewIds.visitItemTvText)
                        .let { it2 -> it2 as TextView }
                        .hint = it
            }
            // The attribute defaults to true, so rows declared in XML are required unless they say
            // otherwise.
            setRequired(typedArray.getBoolean(StyleableAttrs.VisitItem_itemRequired, true))
            // Runs after setRequired, so this visibility call is the one the mark keeps after
            // inflation.
            getCachedView(ViewIds.visitItemTvMark)
                    .let { it as TextView }
                    .setInvisibleOrVisible(!required)

            val rightTextColor = typedArray.getColor(StyleableAttrs.VisitItem_itemValueColor,
                    DisplayUtils.getColorCompat(context, R.color.ei))
            (getCachedView(ViewIds.visitItemTvText) as TextView).setTextColor(rightTextColor)
            (getCachedView(ViewIds.visitItemEt) as EditText).setTextColor(rightTextColor)

            // When itemNoArrow is true, false is passed to setVisibleOrGone for the trailing
            // image.
            val isTransform = typedArray.getBoolean(StyleableAttrs.VisitItem_itemNoArrow, false)
            getCachedView(ViewIds.visitItemImageRight).setVisibleOrGone(!isTransform)

            // Falls back to resource id 0 when itemTrailingImage is not set.
            val rightImgRes = typedArray.getResourceId(StyleableAttrs.VisitItem_itemTrailingImage, 0)
            (getCachedView(ViewIds.visitItemImageRight) as ImageView).setImageResource(rightImgRes)

            typedArray.recycle()
        }

        setMinHeight(DisplayUtils.getDimensionPixelSize2(context, R.dimen.jb))
        // 过滤表情符号
        (getCachedView(ViewIds.visitItemEt) as EditText).filters = arrayOf(EmojiInputFilter())
    }

    private val etClickListener: OnClickListener by lazy {
        object : OnClickListener {
            override fun onClick(view: View) {
                // Each click registers a fresh keyboard observer.
                observeKeyboard(context)

                getCachedView(ViewIds.visitItemTvText)
                        .let { it as TextView }
                        .setInvisibleOrVisible(true)

                getCachedView(ViewIds.visitItemEt)
                        .let { it as EditText }
                        .setVisibleOrGone(true)

                (getCachedView(ViewIds.visitItemEt) as EditText).isFocusable = true
                (getCachedView(ViewIds.visitItemEt) as EditText).isFocusableInTouchMode = true
                (getCachedView(ViewIds.visitItemEt) as EditText).requestFocus()
                (getCachedView(ViewIds.visitItemEt) as EditText).requestFocusFromTouch()
                (getCachedView(ViewIds.visitItemEt) as EditText).setCursorVisible(true)

                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                    showSoftInput(getCachedView(ViewIds.visitItemEt), InputMethodManager.SHOW_FORCED)
                    toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                }

                // Removes the row listener so further taps reach the EditText instead of
                // re-running this setup.
                setClickListenerSuper(null)
            }
        }
    }

    /**
     * Goes straight to View's setter, bypassing the public override.
     */
    private fun setClickListenerSuper(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    private fun updateHintVisibility() {
        if (required) {
            // Only the TextView is checked, so typing in the EditText does not change the mark
            // until setTextByRight runs. For example, text "  " trims to empty, so true is passed;
            // null text passes false.
            getCachedView(ViewIds.visitItemTvMark).setVisibleOrGone((getCachedView(ViewIds.visitItemTvText) as TextView).text?.trim()
                    ?.isEmpty() ?: false)
        } else {
            getCachedView(ViewIds.visitItemTvMark).setInvisibleOrVisible(true)
        }
    }

    /**
     * Not called by the constructor, so rows only gain click-to-edit after this is called. It also
     * replaces any listener set through setOnClickListener.
     */
    fun refreshClickListener() {
        setClickListenerSuper(etClickListener)
    }

    /**
     * Looks up each id once with findViewById and serves later calls from viewCache.
     */
    fun getCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view: View

        if (viewCache!!.containsKey(viewId)) {
            view = viewCache!!.get(viewId)!!
        } else {
            // The result is assigned to a non-null View, so an id missing from the layout throws
            // here rather than caching null.
            findViewById<View>(viewId).let {
                view = it
                viewCache!!.put(viewId, view)
            }
        }

        return view
    }

    /**
     * @return 输入框组件
     */
    fun getEditTextView(): EditText {
        return getCachedView(ViewIds.visitItemEt) as EditText
    }

    /**
     * @return 文本操作组件
     */
    fun getRightTextView(): TextView {
        return getCachedView(ViewIds.visitItemTvText) as TextView
    }

    /**
     * 获取当前右侧显示的通过输入框或文本框的内容
     */
    fun getTextByRight(): String {
        // Once etClickListener has made the EditText focusable, this reads the EditText; otherwise
        // it reads the TextView. The text is trimmed either way.
        return if ((getCachedView(ViewIds.visitItemEt) as EditText).isFocusable) {
            getCachedView(ViewIds.visitItemEt) as EditText
        } else {
            getCachedView(ViewIds.visitItemTvText) as TextView
        }.getTrimmedText()
    }

    /**
     * 设置条目底部添加占位线
     */
    fun setBottomShow(isShow: Boolean) {
        if (!isShow) {
            getCachedView(ViewIds.visitItemBottomLine).makeInvisible()
        } else {
            getCachedView(ViewIds.visitItemBottomLine).showText("")
        }
    }

    /**
     * 设置组件输入限制条件
     * @param limit 允许输入的字符
     */
    fun setDigits(limit: String) {
        (getCachedView(ViewIds.visitItemEt) as EditText).keyListener = DigitsKeyListener.getInstance(limit)
    }

    /**
     * 设置输入类型
     */
    fun setInputType(inputType: Int) {
        (getCachedView(ViewIds.visitItemEt) as EditText).inputType = inputType
    }

    /**
     * 整体组件的点击监听
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // A listener set here replaces etClickListener, and it is itself replaced when a
        // registered keyboard observer sees the keyboard close.
        super.setOnClickListener(listener)
    }

    /**
     * 修改其是否必填
     * 决定是否显示标记**号的组件
     */
    fun setRequired(required: Boolean) {
        this.required = required
        // Refreshes the mark immediately using the current TextView text.
        updateHintVisibility()
    }

    /**
     * 设置右侧的文本内容
     */
    fun setTextByRight(text: String?) {
        (getCachedView(ViewIds.visitItemTvText) as TextView).text = text
        (getCachedView(ViewIds.visitItemEt) as EditText).setText(text)
        // Moves the cursor to the end. For example, "abc" gives selection 3; a null text leaves
        // the selection alone.
        text?.let {
            (getCachedView(ViewIds.visitItemEt) as EditText).setSelection((getCachedView(ViewIds.visitItemEt) as EditText).text.length)
        }
        // Recomputes the mark, since a required row shows it based on whether the new text trims
        // to empty.
        updateHintVisibility()
    }

    /**
     * 设置标题文字
     */
    fun setTextLabel(text: String?) {
        (getCachedView(ViewIds.visitItemTvLabel) as TextView).text = text?.trim()
    }

    /**
     * 设置标题颜色
     */
    fun setTextLabelColor(color: Int) {
        (getCachedView(ViewIds.visitItemTvLabel) as TextView).setTextColor(color)
    }
}
