/*
 * Shows a contact form that is pre-filled when a ContactDetailBean arrives in the intent, and
 * validates it when the toolbar's right-hand view is tapped. Valid input either goes to
 * SupplierCrmViewModel.editContact or, in trail mode, is posted as a new bean over EventBus. start
 * writes the isFromTrail, supplierId and bean extras that initViews reads back. In trail mode the
 * existing contacts arrive as a sticky EventBus list, so the screen registers in onCreate and
 * unregisters in onDestroy. In edit mode the screen closes only after the observed
 * contactEditBean2 result succeeds, and it then posts EventEditContact.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.util.EmojiInputFilter
import com.util.KeyboardUtils
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.ContactDetailBean
import com.ralvito.supplier.crm.bean.EventEditContact
import com.ralvito.supplier.crm.bean.MockContactEditResult
import com.ralvito.supplier.crm.ui.view.GenderDialog
import com.ralvito.supplier.crm.ui.view.VisitItem
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel
import kotlinx.android.synthetic.main.a_.*
import kotlinx.android.synthetic.main.view_toolbar.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加或编辑联系人
 *
 */
class AddOrEditContactActivity : ToolbarBaseActivity() {
    /**
     * Created on first use; the callback writes the chosen gender text into itemSex, and
     * submitContact maps that text to a code.
     */
    private val selectSexDialog by lazy {
        GenderDialog(this) {
            itemSex.setTextByRight(it)
        }
    }
    private lateinit var viewmodel: SupplierCrmViewModel
    private var isFromTrail = false // 是否是拜访轨迹添加的联系人
    private var supplierId = ""
    private var contactBean: ContactDetailBean? = null
    /**
     * Replaced by onEvent; if no sticky list is posted it stays empty and the duplicate-phone
     * check in submitContact never matches.
     */
    private var contacts = ArrayList<ContactDetailBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)
        // Registered before initViews so that a pending sticky contact list is delivered to
        // onEvent.
        EventBus.getDefault().register(this)
        initViews()
        bindListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initViews() {
        val intent = intent
        viewmodel = ViewModelProviders.of(this).get(SupplierCrmViewModel::class.java)
        isFromTrail = intent.getBooleanExtra("isFromTrail", false)
        // Only used as the supplierId entry of the edit-mode request map.
        supplierId = intent.getStringExtra("supplierId")
        if (intent != null && intent.hasExtra("bean")) {
            intent.getSerializableExtra("bean")?.let { contactBean = it as ContactDetailBean }
        }
        // start passes a null bean by default, so add mode leaves every field empty.
        if (contactBean != null) {
            fillContactInfo()
        }
        setToolbarTitleRes(R.string.ai)
        setRightTextRes(R.string.bn)
        itemName.resetEtClickListener()
        itemPhone.resetEtClickListener()
        itemPosition.resetEtClickListener()
        itemDepartment.resetEtClickListener()
        itemEmail.resetEtClickListener()
        // The 11-digit limit matches the length check in submitContact.
        itemPhone.getEditTextView().filters = arrayOf(InputFilter.LengthFilter(11))
        itemPhone.getEditTextView().inputType = InputType.TYPE_CLASS_NUMBER
        AndroidUtils.setBottomLinesVisible(llParent)
        // Name, position and department are capped at 25 characters and pass through
        // EmojiInputFilter; email and WeChat get neither filter here.
        itemName.getEditTextView().filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(25))
        itemPosition.getEditTextView().filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(25))
        itemDepartment.getEditTextView().filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(25))
    }

    /**
     * 填充展示联系人信息
     */
    private fun fillContactInfo() {
        contactBean!!.let {
            itemName.setTextByRight(it.contactName)
            itemPhone.setTextByRight(it.contactMobilePhone)
            itemPosition.setTextByRight(it.contactPost)
            itemDepartment.setTextByRight(it.contactDepartment)
            itemEmail.setTextByRight(it.contactMail)
            itemWeChat.setTextByRight(it.contactWechat)
            itemSex.setTextByRight(it.showSex)
        }
    }

    private fun bindListeners() {
        rightView.setOnClickAction {
            submitContact()
        }
        // The extra fields stay hidden until this is tapped, so WeChat only becomes editable and
        // the gender dialog only opens after expansion.
        llMore.setOnClickAction {
            llMore.visibility = View.GONE
            llMoreInfo.visibility = View.VISIBLE
            itemWeChat.resetEtClickListener()
            itemSex.setOnClickAction {
                selectSexDialog.show()
            }
        }
    }

    private fun observeViewModel() {
        viewmodel.contactEditBean2.observe(
                this,
                androidx.lifecycle.Observer<MockContactEditResult> {
                    dismissProgressDialog()
                    // Success needs a non-null result, errCode 0 and non-null data; anything else
                    // keeps the screen open.
                    if (it != null && it.errCode == 0 && it.data != null) {
                        EventBus.getDefault().post(EventEditContact())
                        finish()
                    } else if (it == null || it.message.isNullOrEmpty()) {
                        ToastUtils.showToast(this, AndroidUtils.getStringRes(this, R.string.cq))
                    } else {
                        ToastUtils.showToast(this, it.message)
                    }
                }
        )
    }

    private fun submitContact() {
        val name = itemName.getTextByRight()
        val phone = itemPhone.getTextByRight()
        val post = itemPosition.getTextByRight()
        val dep = itemDepartment.getTextByRight()
        val email = itemEmail.getTextByRight()
        val sexStr = itemSex.getTextByRight()
        // For example "男" gives "1", "女" gives "2", and an empty or any other text gives "0".
        val sex = when (sexStr) {
            "男" -> "1"
            "女" -> "2"
            else -> "0"
        }
        // msg holds the first failed check; each successful path returns early, so the toast below
        // appears only on a validation failure or a duplicate.
        val msg: String = when {
            name.isNullOrEmpty() -> "请输入姓名"
            phone.isNullOrEmpty() -> "请输入电话号"
            // "13800000000" passes this check, while "23800000000" or a 10-digit number falls
            // through to the format message.
            phone.startsWith("1") && phone.length == 11 -> {
                when {
                    post.isNullOrEmpty() -> "请输入职务"
                    else -> {
                        KeyboardUtils.hideKeyboard(this, itemPosition)
                        // Edit mode sends the fields as a string map, and contactId is empty when
                        // no bean was passed in.
                        if (!isFromTrail) {
                            val map = HashMap<String, String>()
                            map["contactId"] = contactBean?.contactId ?: ""
                            map["contactName"] = name ?: ""
                            map["contactMobilePhone"] = phone ?: ""
                            map["contactPost"] = post ?: ""
                            map["contactDepartment"] = dep
                            map["contactMail"] = email
                            map["contactSex"] = sex ?: ""
                            map["contactWechat"] = itemWeChat.getTextByRight()
                            map["supplierId"] = supplierId
                            // The observer dismisses this dialog when contactEditBean2 emits.
                            showProgressDialog()
                            viewmodel.editContact(map)
                            return
                        }
                        // Duplicates are detected only by mobile phone, and only against the list
                        // received through onEvent.
                        var isContains = false
                        contacts.forEach {
                            if (it.contactMobilePhone == phone) {
                                isContains = true
                            }
                        }
                        if (isContains) "已有此电话的联系人" else {
                            // The new bean has a null first argument and empty strings in its
                            // first and last string slots; EventBus hands it to whoever subscribes
                            // to ContactDetailBean.
                            val bean = ContactDetailBean(null, "", name, phone, post, dep, email, sex, "")
                            EventBus.getDefault().post(bean)
                            finish()
                            return
                        }
                    }
                }
            }
            else -> "手机号格式不对"
        }
        ToastUtils.showToast(this, msg)
    }

    /**
     * Being sticky, this also receives a list posted before the activity registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ArrayList<ContactDetailBean>) {
        // Removing the sticky event stops a later instance from receiving the same list.
        EventBus.getDefault().removeStickyEvent(event)
        contacts = event
    }

    companion object {
        /**
         * 页面跳转
         *
         * @param context 上下文
         */
        fun start(context: Context, isTrail: Boolean = false, supplierId: String = "", bean: ContactDetailBean? = null) {
            // The extra keys must match the ones initViews reads.
            val intent = Intent(context, AddOrEditContactActivity::class.java)
            intent.putExtra("isFromTrail", isTrail)
            intent.putExtra("supplierId", supplierId)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }
}
