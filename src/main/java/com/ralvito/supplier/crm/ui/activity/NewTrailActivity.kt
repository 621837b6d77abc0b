/*
 * Runs the screen for creating a new supplier lead or editing an existing one, chosen by the
 * "isEdit" extra. Child screens opened from the form send their results back as EventBus events,
 * and the onEvent handlers copy those results into the selection lists, the contact list and the
 * form rows. In edit mode the form is first filled from the detail that SupplierCrmViewModel
 * fetches. onSubmit checks the form in a fixed order and flattens the state into a string map for
 * addTrail. The observers in observeViewModel then show a toast and finish the screen when the
 * save succeeds. The lists and codes in the fields are the state that every step reads and writes.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.util.EmojiInputFilter
import com.util.KeyboardUtils
import com.d.a.view.hide
import com.d.a.view.setOnClickAction
import com.google.gson.Gson
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds.ViewIds
import com.ralvito.supplier.crm.bean.AreaSelectResult
import com.ralvito.supplier.crm.bean.BrandBean
import com.ralvito.supplier.crm.bean.CategoryBean
import com.ralvito.supplier.crm.bean.CompanyBean
import com.ralvito.supplier.crm.bean.ContactDeleteEvent
import com.ralvito.supplier.crm.bean.ContactDetailBean
import com.ralvito.supplier.crm.bean.EventAddMessageBean
import com.ralvito.supplier.crm.bean.EventTrailEdit
import com.ralvito.supplier.crm.bean.GetAreaEventBean
import com.ralvito.supplier.crm.bean.MockAddTrail
import com.ralvito.supplier.crm.bean.MockSupplierCheck
import com.ralvito.supplier.crm.bean.MockTrailInfo
import com.ralvito.supplier.crm.bean.TrailDetailBean
import com.ralvito.supplier.crm.bean.TrailSelectBean
import com.ralvito.supplier.crm.ui.view.AddressItem
import com.ralvito.supplier.crm.ui.view.AreaPickerDialog
import com.ralvito.supplier.crm.ui.view.VisitItem
import com.ralvito.supplier.crm.ui.view.VisitItemTrail
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加线索 页面
 */
class NewTrailActivity : ToolbarBaseActivity() {
    /**
     * Holds the mode flag and the launcher that other screens use to open this form.
     */
    companion object {
        /**
         * This flag lives in the companion, so it is shared by every instance. Other classes can
         * read it, but only initData sets it, and it keeps the value from the last screen that was
         * opened.
         */
        var isEdit = false
            private set

        private var emptyText = ""

        /**
         * initData reads back both extras under the same keys. The default empty supplierId is
         * what new-lead mode sends.
         */
        fun start(
            context: Context,
            editMode: Boolean = false,
            supplierId: String = ""
        ) {
            context.startActivity(Intent(context, NewTrailActivity::class.java).apply {
                putExtra("isEdit", editMode)
                putExtra("supplierId", supplierId)
            })
        }
    }

    private lateinit var viewmodel: SupplierCrmViewModel
    /**
     * Stays false in new mode until the name check on focus loss marks the name as usable. Edit
     * mode starts it at true because the existing name is taken as already valid.
     */
    private var supplierNameAvailable = false
    /**
     * Compared against "1" and "2" to decide whether the branch-company row is shown and required.
     */
    private var userType = ""
    /**
     * The three codes come from the address picker event or from the loaded detail. They are sent
     * unchanged as provinceCode, cityCode and districtCode.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var districtCode = ""
    private var selectType =
        ""   //1:企业规模 2:来源 3:业务模式 4:意向度
    private var supplierId: String = ""
    /**
     * Each contact's index in this list matches both the index of its row in llContacts and that
     * row's tag. The add, edit and delete handlers keep the three in step.
     */
    private var contacts = ArrayList<ContactDetailBean>()
    private var patternList = ArrayList<TrailSelectBean>()
    private var scaleList = ArrayList<TrailSelectBean>()
    private var sourceList = ArrayList<TrailSelectBean>()
    private var intentList = ArrayList<TrailSelectBean>()
    private var brands = ArrayList<BrandBean>()
    private var categories = ArrayList<CategoryBean>()
    private var companies = ArrayList<CompanyBean>()
    /**
     * Null until the area screen answers or a detail is loaded. onSubmit reads areaCodes from it
     * with a non-null assertion.
     */
    private var areaSelectResult: AreaSelectResult? = null
    private var trailDetail: TrailDetailBean? = null
    /**
     * Set to -1 when adding a contact and to a row's index when one is tapped. The
     * ContactDetailBean and ContactDeleteEvent handlers use it to know which entry to replace or
     * remove.
     */
    private var selectedContactIndex = -1

    /**
     * Builds one contact row. The position is stored in the row's tag instead of being captured in
     * the click lambda, so the delete handler can renumber rows later.
     */
    private fun createContactItem(name: String, position: Int): VisitItem {
        return VisitItem(this).apply {
            setTextLabelColor(AndroidUtils.getColor2(this@NewTrailActivity, R.color.contact_label))
            tag = position
            // The index is read from the tag at click time, so a row that has moved after a
            // deletion still opens the right contact.
            setOnClickAction {
                selectedContactIndex = this.tag as Int
                // Posts as a sticky event every other contact whose mobile number differs from the
                // tapped one, so the next screen can pick the list up after it registers. Any
                // other contact that shares the tapped contact's number is left out as well.
                EventBus.getDefault().postSticky(contacts.filter { contact -> contact.contactMobilePhone != contacts[selectedContactIndex].contactMobilePhone })
                ContactDetailActivity.start(
                    this@NewTrailActivity,
                    "",
                    true,
                    "",
                    contacts[selectedContactIndex]
                )
            }
            setTextLabel(name)
            setBottomShow(true)
            setRightImageVisible(false)
        }
    }

    /**
     * Sets up state from the intent and the current user, then configures the rows that differ
     * between the new and edit modes.
     */
    private fun initData() {
        userType = AndroidUtils.getAppComponent(this).getUserType()
        viewmodel =
            ViewModelProviders.of(this).get(SupplierCrmViewModel::class.java)
        // The safe call and the false fallback cover a missing intent. Every caller of start
        // passes the flag explicitly.
        isEdit = intent?.getBooleanExtra("isEdit", false) ?: false
        supplierId = intent.getStringExtra("supplierId")
        (findCachedView(ViewIds.itemFollowPeople) as VisitItem).setTextByRight(AndroidUtils.getAppComponent(this).getUserName())
        (findCachedView(ViewIds.itemFollowPeople) as VisitItem).setRightImageVisible(false)
        (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).setBottomShow(true)
        if (isEdit) {
            supplierNameAvailable = true
            setToolbarTitleRes(R.string.trail_edit_title)
            setRightTextRes(R.string.trail_edit_action)
            setLeftTextRes(R.string.trail_back_action)
            // The result arrives through the detail observer, which is registered only after
            // initData returns. LiveData delivers the latest value once an active observer is
            // attached, so the order still works.
            viewmodel.fetchTrailDetail(supplierId)
        } else {
            setToolbarTitleRes(R.string.trail_new_title)
            setRightTextRes(R.string.trail_new_action)
            setLeftTextRes(R.string.trail_back_action)
            (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).refreshClickListener()
        }
        AndroidUtils.setBottomLinesVisible(findCachedView(ViewIds.llSource) as LinearLayout)
        // Only these two user types get a clickable branch-company row, and onSubmit requires a
        // company only for them. For everyone else the row is hidden.
        if (userType == "1" || userType == "2") {
            (findCachedView(ViewIds.itemBranchCompany) as VisitItem).setOnClickAction {
                CompanySelectActivity.start(this, companies, "")
            }
        } else {
            (findCachedView(ViewIds.itemBranchCompany) as VisitItem).hide()
            (findCachedView(ViewIds.itemFollowPeople) as VisitItem).setBottomShow(false)
        }
        (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).getEditTextView().apply {
            // Emoji are blocked and the name is capped at 30 characters. The name text is also
            // limited to three visible lines.
            filters = arrayOf<InputFilter>(EmojiInputFilter(), InputFilter.LengthFilter(30))
            maxLines = 3
        }
        (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).getRightTextView().maxLines = 3
    }

    /**
     * Copies a loaded lead into the form fields and the selection lists, so that onSubmit can send
     * it back unchanged if nothing is edited.
     */
    private fun fillDetail(data: TrailDetailBean) {
        // A clueStatus of "1" only changes the title. In every other case the supplier-name row
        // gets its click listener refreshed instead.
        when {
            data.clueStatus == "1" -> {
                setToolbarTitleRes(R.string.trail_clue_title)
            }
            else -> {
                (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).refreshClickListener()
            }
        }
        // The NotNull getters make sure these codes are strings, which onSubmit puts straight into
        // the request map.
        provinceCode = data.getProvinceCodeNotNull()
        cityCode = data.getCityCodeNotNull()
        districtCode = data.getDistrictCodeNotNull()
        // Takes over the detail's list object. Every later add, replace or delete on contacts
        // changes that same list.
        contacts = data.contactInfos
        categories = data.basicInfo.categoryInfos
        // Marks each loaded category and brand as selected, so the pickers open with them already
        // checked.
        categories.forEach {
            it.apply {
                isSelected = true
            }
        }
        brands = data.basicInfo.brandInfos
        brands.forEach {
            it.apply {
                isSelected = true
            }
        }
        areaSelectResult = AreaSelectResult()
        // An area code of "1" means the whole country, and historyAreaCodes is then left unset.
        // Otherwise every code is joined with commas; codes "a" and "b" become "a,,b," with the
        // trailing comma dropped, giving "a,b".
        if (data.basicInfo.areaInfos.any { it.areaCode == "1" }) {
            areaSelectResult?.apply {
                country = "全国"
                countryCode = "1"
            }
        } else {
            // The trailing comma is only dropped when one exists, so an empty area list gives an
            // empty string.
            var input = ""
            data.basicInfo.areaInfos.forEach {
                input += ("${it.areaCode},")
            }
            if (input.endsWith(",")) {
                input = input.dropLast(1)
            }
            areaSelectResult?.apply {
                historyAreaCodes = input
            }
        }
        // Each picker list gets a single preselected entry. onSubmit sends an id only when a list
        // holds exactly one entry, so these entries are what get resubmitted. The entries are
        // appended, not used as replacements.
        sourceList.add(TrailSelectBean().apply {
            name = data.basicInfo.showsource
            type = data.basicInfo.sourceId.toString()
            isSelected = true
        })
        // The detail carries the company by name only, without its id.
        companies.add(CompanyBean().apply {
            name = data.basicInfo.company
            isSelected = true
        })
        patternList.add(TrailSelectBean().apply {
            name = data.basicInfo.showModel
            type = data.basicInfo.modelId.toString()
            isSelected = true
        })
        scaleList.add(TrailSelectBean().apply {
            name = data.basicInfo.scaleLevel
            type = data.basicInfo.scaleLevelId.toString()
            isSelected = true
        })
        intentList.add(TrailSelectBean().apply {
            name = data.intention
            type = data.intentionId.toString()
            isSelected = true
        })
        (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).setTextByRight(data.supplierName)
        (findCachedView(ViewIds.itemAddress) as AddressItem).address = data.province + "/" + data.city + "/" + data.district
        (findCachedView(ViewIds.itemAddress) as AddressItem).addressDetail = data.getContactAddressNotNull()
        // Rows are inserted at their own index, so each row's index and tag match its position in
        // contacts.
        contacts.forEachIndexed { index, bean ->
            (findCachedView(ViewIds.llContacts) as LinearLayout).addView(
                createContactItem(
                    bean.contactName,
                    index
                ), index
            )
        }
        AndroidUtils.setBottomLinesVisible(findCachedView(ViewIds.llCompany) as LinearLayout)
        (findCachedView(ViewIds.itemManageCategory) as VisitItem).setTextByRight(getCategoryNames())
        (findCachedView(ViewIds.itemMainBrand) as VisitItem).setTextByRight(getBrandNames())
        // Builds the visible area text the same way as the codes above, but from the area names.
        var input = ""
        data.basicInfo.areaInfos.forEach {
            input += ("${it.areaNotNull},")
        }
        if (input.endsWith(",")) {
            input = input.dropLast(1)
        }
        (findCachedView(ViewIds.itemMainArea) as VisitItem).setTextByRight(input)
        (findCachedView(ViewIds.itemBusinessModel) as VisitItem).setTextByRight(data.basicInfo.showModel)
        (findCachedView(ViewIds.itemEnterpriseScale) as VisitItem).setTextByRight(data.basicInfo.scaleLevel)
        (findCachedView(ViewIds.itemIntention) as VisitItem).setTextByRight(if (data.intention.isNullOrEmpty()) "无" else data.intention)
        (findCachedView(ViewIds.itemSource) as VisitItem).setTextByRight(data.basicInfo.source)
        (findCachedView(ViewIds.itemFollowPeople) as VisitItem).setTextByRight(data.basicInfo.showFollPwrson)
        (findCachedView(ViewIds.itemBranchCompany) as VisitItem).setTextByRight(data.basicInfo.company)
        (findCachedView(ViewIds.itemSingleRemarks) as VisitItem).setTextByRight(data.basicInfo.showRemark)
    }

    /**
     * Wires every row to its picker screen or action. The selection buttons also record
     * selectType, which the TrailSelectEvent handler uses to route the reply.
     */
    private fun initListeners() {
        (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).getEditTextView().setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The duplicate check runs only when the name field loses focus with text in it.
                // In new mode supplierId is empty, so the check covers every existing supplier.
                val name = (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).getTextByRight()
                if (!name.isNullOrEmpty()) {
                    viewmodel.checkSupplier(name, supplierId)
                }
            }
        }

        (findCachedView(ViewIds.itemAddress) as AddressItem).setOnClickListener {
            KeyboardUtils.hideKeyboard(this, findCachedView(ViewIds.itemAddress) as AddressItem)
            // The keyboard is hidden first so it does not cover the dialog. The chosen address
            // comes back as a GetAreaEventBean.
            AreaPickerDialog.Companion.newInstance("", "", "").show(supportFragmentManager, "ta")
        }

        (findCachedView(ViewIds.tvAddNewContact) as TextView).setOnClickAction { onAddContact() }

        (findCachedView(ViewIds.tvLeftView) as TextView).setOnClickAction { finish() }

        (findCachedView(ViewIds.rightView) as TextView).setOnClickAction { onSubmit() }

        AndroidUtils.setBottomLinesVisible(findCachedView(ViewIds.llCompany) as LinearLayout)

        (findCachedView(ViewIds.itemEnterpriseScale) as VisitItem).setOnClickAction {
            // startActivity returns at once, so setting selectType after the call still happens
            // before any reply event can arrive.
            TrailSelectActivity.start(this, scaleList, "1")
            selectType = "1"
        }
        (findCachedView(ViewIds.itemSource) as VisitItem).setOnClickAction {
            TrailSelectActivity.start(this, sourceList, "2")
            selectType = "2"
        }
        (findCachedView(ViewIds.itemBusinessModel) as VisitItem).setOnClickAction {
            TrailSelectActivity.start(this, patternList, "3")
            selectType = "3"
        }
        (findCachedView(ViewIds.itemIntention) as VisitItem).setOnClickAction {
            TrailSelectActivity.start(this, intentList, "4")
            selectType = "4"
        }
        (findCachedView(ViewIds.itemMainBrand) as VisitItem).setOnClickAction { BrandSelectActivity.start(this, brands, "") }

        (findCachedView(ViewIds.itemManageCategory) as VisitItem).setOnClickAction { CategorySelectActivity.start(this, categories, "") }

        (findCachedView(ViewIds.itemMainArea) as VisitItem).setOnClickAction {
            // Passes the current codes, or an empty string if nothing has been chosen yet.
            SelectAreaActivity.launch(
                this,
                areaSelectResult?.areaCodes ?: ""
            )
        }
        (findCachedView(ViewIds.itemSingleRemarks) as VisitItem).setOnClickAction {
            // The type "1" passed here is the same value the EventAddMessageBean handler checks
            // before it updates the remarks row. The current remark is passed along for editing.
            AddMessageActivity.Companion.start(
                this,
                "1",
                getString(R.string.remarks),
                getString(R.string.remarks),
                (findCachedView(ViewIds.itemSingleRemarks) as VisitItem).getTextByRight()
            )
        }
    }

    /**
     * All three observers share one pattern. They dismiss the progress dialog, treat errCode 0
     * with data as success, and otherwise show the server message or a generic request error.
     */
    private fun observeViewModel() {
        viewmodel.getSupplierCheckBean2().observe(this, Observer<MockSupplierCheck> {
            dismissProgressDialog()
            when {
                it?.errCode == 0 && it.data != null -> {
                    // When repeat is false, the server's content is shown and the name is blocked.
                    // When repeat is true, the name is accepted. onSubmit refuses to save while
                    // the name is blocked.
                    if (!it.data.repeat) {
                        ToastUtils.showToast(this, it.data.content)
                        supplierNameAvailable = false
                    } else {
                        supplierNameAvailable = true
                    }
                }
                // Also covers a null response, since it?.message is then null.
                it?.message.isNullOrEmpty() -> {
                    ToastUtils.showToast(this, AndroidUtils.getStringRes(this, R.string.request_error))
                }
                else -> {
                    ToastUtils.showToast(this, it.message)
                }
            }
        })

        viewmodel.getAddTrailBean2().observe(this, Observer<MockAddTrail> {
            dismissProgressDialog()
            when {
                it?.errCode == 0 && it.data != null -> {
                    ToastUtils.showToast(this, "保存成功")
                    // Tells other screens which supplier was saved and whether it was created or
                    // edited, based on the shared mode flag.
                    EventBus.getDefault()
                        .post(
                            EventTrailEdit(
                                it.data.supplierId,
                                if (isEdit) EventTrailEdit.TrailEditType.EDIT else EventTrailEdit.TrailEditType.NEW
                            )
                        )
                    finish()
                }
                it?.message.isNullOrEmpty() -> {
                    ToastUtils.showToast(this, AndroidUtils.getStringRes(this, R.string.request_error))
                }
                else -> {
                    ToastUtils.showToast(this, it.message)
                }
            }
        })

        // On success the detail is kept in trailDetail and passed to fillDetail.
        viewmodel.getTrailDetailBean2().observe(this, Observer<MockTrailInfo> {
            dismissProgressDialog()
            when {
                it?.errCode == 0 && it.data != null -> {
                    trailDetail = it.data
                    fillDetail(it.data)
                }
                it?.message.isNullOrEmpty() -> {
                    ToastUtils.showToast(this, AndroidUtils.getStringRes(this, R.string.request_error))
                }
                else -> {
                    ToastUtils.showToast(this, it.message)
                }
            }
        })
    }

    /**
     * The limit is five contacts. Resetting the index to -1 makes the returned ContactDetailBean
     * count as a new contact. The full current list goes out as a sticky event for the add screen.
     */
    private fun onAddContact() {
        if (contacts.size >= 5) {
            ToastUtils.showToast(this, AndroidUtils.getStringRes(this, R.string.contact_limit_tip))
            return
        }
        selectedContactIndex = -1
        EventBus.getDefault().postSticky(contacts)
        AddOrEditContactActivity.start(this, true)
    }

    /**
     * Checks the form and sends one request. Only the first failed check is shown, and nothing is
     * sent while any check fails.
     */
    private fun onSubmit() {
        val name = (findCachedView(ViewIds.itemSupplierName) as VisitItemTrail).getTextByRight()
        val detailAddress = (findCachedView(ViewIds.itemAddress) as AddressItem).addressDetail
        val manageCategory = categories
        val mainArea = (findCachedView(ViewIds.itemMainArea) as VisitItem).getTextByRight()
        val branchCompany = (findCachedView(ViewIds.itemBranchCompany) as VisitItem).getTextByRight()

        // The checks run in this order: name, name availability, province/city/district, detailed
        // address, at least one contact, at least one category, main area and source. Brands are
        // not checked, so the brand list may be empty.
        val tip: String? = when {
            name.isNullOrEmpty() -> {
                "请输入供应商名称"
            }
            !supplierNameAvailable -> {
                "供应商已存在"
            }
            TextUtils.isEmpty((findCachedView(ViewIds.itemAddress) as AddressItem).address) -> {
                "请输选择省市区"
            }
            detailAddress.isNullOrEmpty() -> {
                "请输入详细地址"
            }
            contacts.size == 0 -> {
                "请添加联系人"
            }
            manageCategory.size < 1 -> {
                "请选择经营类别"
            }
            mainArea.isNullOrEmpty() -> {
                "请选择主营区域"
            }
            sourceList.size == 0 -> {
                "请选择来源"
            }
            else -> {
                null
            }
        }
        if (!tip.isNullOrEmpty()) {
            ToastUtils.showToast(this, tip)
            return
        }
        // The follow-up person is always the signed-in user, not the text in the follow-person
        // row.
        val userId = AndroidUtils.getAppComponent(this).getUserId()
        if (userId.isNullOrEmpty()) {
            ToastUtils.showToast(this, "请选择跟进人")
            return
        }
        if (userType == "1" || userType == "2") {
            if (branchCompany.isNullOrEmpty()) {
                ToastUtils.showToast(this, "请选择所属分公司")
                return
            }
        }
        val param = HashMap<String, String>()
        param["supplierId"] = supplierId
        param["supplierName"] = name
        param["provinceCode"] = provinceCode
        param["cityCode"] = cityCode
        param["districtCode"] = districtCode
        // The assertion relies on the earlier check that rejects an empty or null detailed
        // address.
        param["contactAddress"] = detailAddress!!
        // Ids are joined with commas and the trailing comma is dropped. Ids 3 and 7 give "3,7,",
        // which becomes "3,7". An empty list gives "", and dropLast leaves that as "".
        param["categories"] = categories.fold("") { acc, cate ->
            "$acc${cate.getcategoryId()},"
        }.dropLast(1)

        param["brands"] = brands.fold("") { acc, brand ->
            "$acc${brand.brandId},"
        }.dropLast(1)
        param["areas"] = areaSelectResult!!.areaCodes
        // Each of these ids is sent only when exactly one entry is selected. Zero or several
        // entries send an empty string. Scale reads selectionId, while the other three read type.
        param["modelId"] = if (patternList.size == 1) {
            patternList[0].type
        } else {
            ""
        }
        param["scaleLevelId"] = if (scaleList.size == 1) {
            scaleList[0].selectionId
        } else {
            ""
        }
        param["intentionId"] = if (intentList.size == 1) {
            intentList[0].type
        } else {
            ""
        }
        param["sourceId"] = if (sourceList.size == 1) {
            sourceList[0].type
        } else {
            ""
        }
        param["followPersonId"] = userId
        param["company"] = branchCompany

        // The remark key is left out of the map entirely when the remark is empty.
        val remark = (findCachedView(ViewIds.itemSingleRemarks) as VisitItem).getTextByRight()

        if (remark.length > 0)
            param["remark"] = remark

        // Contacts travel as one JSON array string inside the form map.
        val contactInfos = Gson().toJson(contacts)
        param["contactInfos"] = contactInfos
        viewmodel.addTrail(param)
    }

    /**
     * Joins names with commas and trims only a trailing comma, so an empty list gives "".
     */
    private fun getCategoryNames() =
        categories.fold("") { acc, cate -> "$acc${cate.getcategoryName()}," }
            .let { if (it.endsWith(",")) it.dropLast(1) else it }

    private fun getBrandNames() =
        brands.fold("") { acc, brand -> "$acc${brand.brandName}," }
            .let { if (it.endsWith(",")) it.dropLast(1) else it }

    /**
     * Created on first lookup and holds views by resource id for the life of the activity.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks a view up once by its id and then returns it from the cache.
     */
    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var cachedView = viewCache!![resId]
        // A null lookup is stored as null, which reads the same as a miss, so ids that are not
        // found are looked up again on each call.
        if (cachedView == null) {
            cachedView = findViewById(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    /**
     * The layout must be set before any view lookups. Registering with EventBus before initData
     * means the screen is subscribed before any child screen can be opened.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_trail)
        EventBus.getDefault().register(this)
        initData()
        initListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Takes the new area choice and shows its country, province and city separated by spaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: AreaSelectResult) {
        areaSelectResult = bean
        // Clearing historyAreaCodes means the codes loaded by fillDetail no longer travel with the
        // new choice.
        areaSelectResult!!.apply {
            historyAreaCodes = ""
        }
        areaSelectResult!!.run {
            (findCachedView(ViewIds.itemMainArea) as VisitItem).setTextByRight("$country $province $city")
        }
    }

    /**
     * Removes the contact that was last tapped. This depends on selectedContactIndex still
     * pointing at that contact.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ContactDeleteEvent) {
        contacts.removeAt(selectedContactIndex)
        (findCachedView(ViewIds.llContacts) as LinearLayout).removeViewAt(selectedContactIndex)
        // Rows after the removed one shift down by one, so their tags are reset to match. If row 1
        // of 3 is deleted, the old row 2 becomes row 1 and gets tag 1.
        for (i in selectedContactIndex until contacts.size) {
            (findCachedView(ViewIds.llContacts) as LinearLayout).getChildAt(i).tag = i
        }
    }

    /**
     * Receives a contact that was added or edited. The selected index decides whether it replaces
     * an entry or is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ContactDetailBean) {
        // The tag is the current size, which is the index the contact gets when appended. With two
        // contacts, the new row is tagged 2.
        val contact = createContactItem(bean.contactName, contacts.size)
        // When editing, the existing row is reused and only its label changes, so its tag stays
        // correct.
        if (selectedContactIndex != -1) {
            contacts.removeAt(selectedContactIndex)
            contacts.add(selectedContactIndex, bean)
            ((findCachedView(ViewIds.llContacts) as LinearLayout).getChildAt(selectedContactIndex) as VisitItem)
                .setTextLabel(bean.contactName)
        } else {
            // The row goes in before the container's last child, so whatever view is last in
            // llContacts stays last.
            contacts.add(bean)
            (findCachedView(ViewIds.llContacts) as LinearLayout).addView(contact, (findCachedView(ViewIds.llContacts) as LinearLayout).childCount - 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventAddMessageBean) {
        // Only messages of type "1" update the remarks row, which matches the type the remarks row
        // sends.
        if (event.type == "1") {
            (findCachedView(ViewIds.itemSingleRemarks) as VisitItem).setTextByRight(event.msg)
        }
    }

    /**
     * The displayed address and the three codes are set together, so what is shown and what is
     * submitted come from the same choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: GetAreaEventBean) {
        (findCachedView(ViewIds.itemAddress) as AddressItem).address = bean.prov + "/" + bean.city + "/" + bean.town
        provinceCode = bean.provinceCode
        cityCode = bean.cityCode
        districtCode = bean.districtCode
    }

    /**
     * An empty result is ignored, so clearing all brands in the picker keeps the previous
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: BrandSelectActivity.BrandSelectedEvent) {
        if (bean.data.isEmpty()) {
            return
        }
        // The cast assumes the event carries an ArrayList. Later picker launches and onSubmit use
        // this list.
        brands = bean.data as ArrayList<BrandBean>
        val names = getBrandNames()
        (findCachedView(ViewIds.itemMainBrand) as VisitItem).setTextByRight(names)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: CategorySelectActivity.CategorySelectedEvent) {
        if (bean.data.isEmpty()) {
            return
        }
        categories = bean.data as ArrayList<CategoryBean>
        (findCachedView(ViewIds.itemManageCategory) as VisitItem).setTextByRight(getCategoryNames())
    }

    /**
     * Shows the first chosen company's name, and that name is what onSubmit sends as company.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: CompanySelectActivity.CompanySelectedEvent) {
        if (bean.data.isEmpty()) {
            return
        }
        (findCachedView(ViewIds.itemBranchCompany) as VisitItem).setTextByRight(bean.data[0].name)
        companies = bean.data as ArrayList<CompanyBean>
    }

    /**
     * selectType was set by whichever row opened the picker. A value outside "1" to "4" updates
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: TrailSelectActivity.TrailSelectEvent) {
        if (bean.data.isEmpty()) {
            return
        }
        val name = bean.data[0].name
        // Only the first entry's name is shown, but the whole list is stored. onSubmit sends an id
        // only when that list holds exactly one entry.
        when (selectType) {
            "1" -> {
                //"1:企业规模 2:来源 3:业务模式 4:意向度 "
                (findCachedView(ViewIds.itemEnterpriseScale) as VisitItem).setTextByRight(name)
                scaleList = bean.data as ArrayList<TrailSelectBean>
            }
            "2" -> {
                (findCachedView(ViewIds.itemSource) as VisitItem).setTextByRight(name)
                sourceList = bean.data as ArrayList<TrailSelectBean>
            }
            "3" -> {
                (findCachedView(ViewIds.itemBusinessModel) as VisitItem).setTextByRight(name)
                patternList = bean.data as ArrayList<TrailSelectBean>
            }
            "4" -> {
                (findCachedView(ViewIds.itemIntention) as VisitItem).setTextByRight(name)
                intentList = bean.data as ArrayList<TrailSelectBean>
            }
        }
    }

}
