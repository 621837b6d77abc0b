/*
 * Lets the user pick service areas (the whole country, whole provinces or single cities) from a
 * list fetched from the server, with a search box that narrows it, and posts the result on
 * EventBus. onCreate builds the list and the country row, then loadAreas fetches allAreas;
 * restoreSelection marks the codes passed in, and filterAreas fills items and filteredAreas from
 * the query. Row clicks in both binders go to toggleSelect, which flips isSelect flags on those
 * shared objects and keeps the province and country flags in step. The toolbar's right text runs
 * submitSelection, which reads the flags, posts an AreaSelectResult and closes the screen.
 */
package com.ralvito.supplier.crm.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.d.a.view.getTrimmedText
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.api.ApiClient
import com.ralvito.supplier.crm.bean.AreaSelectResult
import com.ralvito.supplier.crm.bean.MockTrailAreas
import com.ralvito.supplier.crm.bean.TrailAreaBean
import com.ralvito.supplier.crm.bean.TrailAreaBean2
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.base.ResultCallback
import com.ralvito.supplier.crm.ui.adapter.CityBinder
import com.ralvito.supplier.crm.ui.adapter.ProvinceBinder
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.ToastUtils
import kotlinx.android.synthetic.main.b0.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 选择地址
 */
class SelectAreaActivity : ToolbarBaseActivity() {

    private val adapter = MultiTypeAdapter()

    /**
     * Backing list for the adapter: the country row first (only when the query is empty), then the
     * provinces of filteredAreas; filterAreas rebuilds it.
     */
    private val items = Items()
    /**
     * Full province list from the server, replaced on a successful load; the "all selected" checks
     * and the city counts in toggleSelect read this list, not the filtered one.
     */
    private var allAreas = arrayListOf<TrailAreaBean>()

    /*countryBean*/
    private lateinit var countryBean: TrailAreaBean2

    /**
     * Comma-separated codes of an earlier selection, read from the intent; "1" stands for the
     * whole country, matching what submitSelection posts.
     */
    private var selectCodes = ""

    /**
     * Set only after a successful load. Without it, clearing the search box early would run
     * filterAreas on an empty allAreas and show the "not found" error.
     */
    private var dataLoaded = false

    companion object {
        fun launch(ctx: Context, selectCodes: String?) {
            ctx.startActivity(Intent(ctx, SelectAreaActivity::class.java).apply {
                putExtra("selectCodes", selectCodes)
            })
        }
    }

    /**
     * The binders pass an id pair: equal ids are treated as the country row, cityId -1 as a
     * province, anything else as a city inside province areaId.
     */
    private fun toggleSelect(areaId: Int, cityId: Int) {
        if (areaId == cityId) {
            //点击全国
            val currentSelected = !countryBean.isSelect
            countryBean.isSelect = currentSelected
            //改变所有列表项
            filteredAreas.forEach {
                it.isSelect = currentSelected
                it.list.forEach {
                    it.isSelect = currentSelected
                }
            }
        } else if (cityId == -1) {
            //点击省份
            val areaBean = filteredAreas.firstOrNull { it.id == areaId }!!
            val currentSelected = !areaBean.isSelect

            //修改省份
            areaBean.isSelect = currentSelected
            //修改省份下的所有城市
            areaBean.list.forEach { it.isSelect = currentSelected }

            if (!currentSelected) {
                //置空country选中
                countryBean.isSelect = false
            } else {
                // The country flag is only ever set here, never cleared; it stays as it was unless
                // every province in allAreas is selected.
                allAreas.all {
                    it.isSelect
                }.let { isAllAreasAreSelected ->
                    if (isAllAreasAreSelected) {
                        countryBean.isSelect = true
                    }
                }
            }
        } else {
            //点击城市
            val taparea = filteredAreas.firstOrNull { it.id == areaId }!!
            val tapCity = taparea.list.firstOrNull { it.id == cityId }!!

            val currentSelected = !tapCity.isSelect
            tapCity.isSelect = currentSelected

            if (!currentSelected) {
                //置空country选中
                countryBean.isSelect = false

                //置空area的选中
                taparea.isSelect = false
            } else {
                //更新列表
                val areaInSourceData = allAreas.filter {
                    it.code == taparea.code
                }[0]
                taparea.isSelect = (taparea.list.filter { it.isSelect }.size == areaInSourceData.list.size)

                //检查是否所有地区都已选中
                if (allAreas.all {
                            it.isSelect
                        }
                ) {
                    countryBean.isSelect = true
                }
            }
        }

        // A single click can change many rows (country, province, cities), so the whole list is
        // redrawn.
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        selectCodes = intent.getStringExtra("selectCodes") ?: ""
        // Synthetic row that is not in allAreas; it must exist before any click or submit reads
        // it.
        countryBean = TrailAreaBean2("-1", "全国", -1, -1, null, false)

        //初始化列表绑定器
        adapter.apply {
            // Both binders route every click to toggleSelect, which holds all the selection logic.
            register(TrailAreaBean::class.java, ProvinceBinder { areaId, cityId ->
                toggleSelect(areaId, cityId)
            })
            register(TrailAreaBean2::class.java, CityBinder { areaId, cityId ->
                toggleSelect(areaId, cityId)
            })
        }
        // The same Items instance is shared, so filterAreas can change it in place and then notify
        // the adapter.
        adapter.items = items

        rvList.setHasFixedSize(true)
        with(rvList) {
            layoutManager = LinearLayoutManager(
                this@SelectAreaActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = this@SelectAreaActivity.adapter
        }

        setToolbarTitleRes(R.string.d7)

        // Called last, because the success callback fills items and notifies the adapter set up
        // above.
        loadAreas()
    }

    private fun isSearchAction(actionId: Int): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> true
            else -> false
        }
    }

    private fun initSearchListeners() {
        //处理用户键盘回车搜索
        searchInputView.setOnEditorActionListener({ _, actionId, _ ->
            if (isSearchAction(actionId)) {
                //搜索时要调转到已筛选区
                if (searchInputView.text.toString().trim().isNotEmpty()) {
                    // A search runs only on the keyboard's search action with a non-empty query;
                    // typing alone does not filter.
                    filterAreas()
                }
            }
            // The action is always consumed, whatever it is.
            true
        })

        //编辑监听
        searchInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!this@SelectAreaActivity.dataLoaded) return

                val q = searchInputView.text.toString().trim()
                // Emptying the query wipes every selection and shows the full list with the
                // country row again.
                if (q.isEmpty()) {
                    clearSelection()
                    filterAreas()
                }
            }
        })

        //处理toolbar点击
        setRightTextRes(R.string.c2)
        setRightTextClickListener {
            submitSelection()
        }
    }

    /**
     * 清除页面选中项
     */
    private fun clearSelection() {
        countryBean.isSelect = false

        // Flags are cleared without a redraw; the filterAreas call that follows notifies the
        // adapter.
        allAreas?.forEach {
            it.isSelect = false
            it.list.forEach {
                it.isSelect = false
            }
        }
    }

    private fun submitSelection() {
        // A selected country row takes priority, and only the label and code "1" are sent.
        if (countryBean.isSelect) {
            EventBus.getDefault().post(AreaSelectResult("全国", "1"))
        } else {
            //是否选中任一地区
            if (filteredAreas.none { area ->
                        area.list.any { it.isSelect }
                    }
            ) {
                ToastUtils.showToast(this, "你还未选择主营区域")
                return
            }

            //收集地区数据
            var coveredAreas = ""
            var coveredCodes = ""
            var coveredCityAreas = ""
            var coveredCityCodes = ""

            // A selected province sends its own name and code and skips its cities; otherwise each
            // selected city is sent. Example: province A selected and city b1 of B selected gives
            // coveredCodes "A" and coveredCityCodes "b1".
            filteredAreas.forEach { areaInFilteredAreas ->
                if (areaInFilteredAreas.isSelect) {
                    coveredAreas += areaInFilteredAreas.area + ","
                    coveredCodes += areaInFilteredAreas.code + ","
                } else {
                    areaInFilteredAreas.list.forEach { cityInFilteredAreas ->
                        if (cityInFilteredAreas.isSelect) {
                            coveredCityAreas += cityInFilteredAreas.area + ","
                            coveredCityCodes += cityInFilteredAreas.code + ","
                        }
                    }
                }
            }
            // Trims the trailing comma left by the loop; an empty string stays empty.
            coveredAreas = if (coveredAreas.endsWith(",")) coveredAreas.dropLast(1) else coveredAreas //去掉最后一个","
            coveredCodes = if (coveredCodes.endsWith(",")) coveredCodes.dropLast(1) else coveredCodes
            coveredCityAreas = if (coveredCityAreas.endsWith(",")) coveredCityAreas.dropLast(1) else coveredCityAreas
            coveredCityCodes = if (coveredCityCodes.endsWith(",")) coveredCityCodes.dropLast(1) else coveredCityCodes

            EventBus.getDefault().post(
                AreaSelectResult(
                    "",
                    "",
                    coveredAreas,
                    coveredCityAreas,
                    coveredCodes,
                    coveredCityCodes
                )
            )
        }

        // Reached after either post, but not after the early return for an empty choice.
        this@SelectAreaActivity.finish()
    }

    private fun loadAreas() {
        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog()
        HttpHelper.getInstance().request(ApiClient.getService().getTrailAreas(),
                object : ResultCallback<MockTrailAreas>() {
                    override fun onSuccess(response: MockTrailAreas) {
                        dismissProgressDialog()
                        if (response.errCode == 0) {
                            // Unchecked cast; it assumes the response list is an ArrayList.
                            allAreas = response.data as ArrayList<TrailAreaBean>
                            dataLoaded = true

                            // Restores the flags before the list is built, so the first render
                            // shows the earlier selection.
                            restoreSelection()
                            filterAreas()
                        } else {
                            ToastUtils.showToast(this@SelectAreaActivity, response.message)
                        }
                    }

                    override fun onError(message: String?, err: Throwable) {
                        ToastUtils.showToast(
                            this@SelectAreaActivity,
                            AndroidUtils.getStringRes(this@SelectAreaActivity, R.string.cq)
                        )
                        dismissProgressDialog()
                    }
                }, false)
    }

    private fun restoreSelection() {
        //重置页面选中
        if (selectCodes.isNotEmpty()) {
            // Example: "A,b1" marks province A and all its cities, then city b1 on its own; the
            // whole-country flag is set only when "1" is present.
            val selectedCodeArray = selectCodes.split(",")
            if (selectedCodeArray.contains("1")) {
                //全国
                countryBean.isSelect = true
                //更新全部地区
                allAreas.forEach {
                    it.isSelect = true
                    it.list.forEach {
                        it.isSelect = true
                    }
                }
            } else {
                //非全国。根据code先后更新各个地区
                allAreas.forEach { area ->
                    if (selectedCodeArray.contains(area.code)) {
                        area.isSelect = true
                        area.list.forEach { it.isSelect = true }
                    } else {
                        area.list.forEach { city ->
                            if (selectedCodeArray.contains(city.code)) {
                                city.isSelect = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The provinces currently shown; toggleSelect and submitSelection read these objects.
     */
    private var filteredAreas = arrayListOf<TrailAreaBean>()

    /**
     * With an empty query every name contains "", so the filter keeps all provinces and
     * filteredAreas becomes a new list of the same objects as allAreas. With query q, a province
     * whose name matches is kept whole; any other province is replaced by a new TrailAreaBean that
     * holds only the cities matching q. The province flag of that new object is separate from the
     * one in allAreas.
     */
    private fun filterAreas() =
            with(items) {
                clear()

                val q = searchInputView.getTrimmedText()
                //搜索词为空
                if (q.isEmpty()) {
                    add(countryBean)
                    filteredAreas = ArrayList(allAreas)
                }

                val filteredList = allAreas.filter { it.area.contains(q) || it.list.any { it.area.contains(q) } }
                if (filteredList.isEmpty()) {
                    eeView.showError("暂未搜到相关区域")
                } else {
                    if (q.isNotEmpty()) {
                        filteredAreas = arrayListOf()
                        filteredList.forEach {
                            if (it.area.contains(q)) {
                                filteredAreas.add(it)
                            } else {
                                val cities = it.list.filter { it.area.contains(q) }
                                val newArea = TrailAreaBean(it.code, it.area, it.id, it.lev, cities, it.isSelect, it.isShowCity)
                                filteredAreas.add(newArea)
                            }
                        }
                    }

                    eeView.stopRefreshingAndHide()
                    addAll(filteredAreas)
                    adapter.notifyDataSetChanged()
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic views rvList and searchInputView are used.
        setContentView(R.layout.b0)
        // Runs before the listeners because it sets countryBean, which clearSelection and
        // submitSelection read.
        initRecyclerView()
        initSearchListeners()
    }

}
