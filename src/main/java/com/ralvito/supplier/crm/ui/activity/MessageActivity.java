/*
 * Shows two message lists, system and visit, as pages of a view pager, with a tab indicator above
 * them and an edit toggle in the header. onCreate builds the fragments and adapter, wires the edit
 * and back buttons, binds the indicator to the pager and then adds a page listener. The titles
 * list and the fragments list share indices: page i shows fragments[i] under titles[i]. The edit
 * toggle flips one shared EventEditMsgBean and posts it over EventBus. The edit button is hidden
 * when the selected list shows its empty view, or when an event reports an empty system list.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.util.DisplayUtils;
import com.common.util.IntentUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.EventBusMsgListNoData;
import com.ralvito.supplier.crm.bean.EventEditMsgBean;
import com.ralvito.supplier.crm.ui.adapter.MessagePagerAdapter;
import com.ralvito.supplier.crm.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public final class MessageActivity extends BaseProgressActivity {
    public static final MessageActivity.Companion Companion = new MessageActivity.Companion(null);
    private HashMap viewCache;
    /**
     * The constructor fills this in the same order in which setupFragments adds the system and
     * visit fragments, so a tab index is also a fragment index.
     */
    private ArrayList<String> titles = new ArrayList();
    /**
     * One instance lasts for the activity's life. Each toggle changes it and posts that same
     * object, so subscribers read its current edit flag.
     */
    private EventEditMsgBean editBean = new EventEditMsgBean();
    /**
     * onPageSelected indexes this list by page position, so it must hold one fragment per page
     * before any page is selected.
     */
    private ArrayList<MessageListFragment> fragments = new ArrayList();

    public MessageActivity() {
        titles.add("系统消息");
        titles.add("拜访消息");
    }

    private void setupMagicIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator((Context) this);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // Line height and corner radius leave a 1dp margin above and below the dimension.
                // For example, a 30px dimension at density 3 gives a circleHeight of 3px, a line
                // height of 30 - 6 = 24px, a radius of 12px (fully rounded ends) and a 3px y
                // offset.
                float mHeight = context.getResources().getDimension(R.dimen.fe);
                float circleHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 1.0d);
                linePagerIndicator.setLineHeight(mHeight - (2.0f * circleHeight));
                linePagerIndicator.setRoundRadius((mHeight - (2.0f * circleHeight)) / 2.0f);
                linePagerIndicator.setYOffset(circleHeight);
                linePagerIndicator.setColors(Color.parseColor("#FF7F08"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                // The navigator passes indices from 0 to getCount() - 1, so titles.get stays in
                // bounds as long as the list is not changed.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextColor(Color.parseColor("#FF9908"));
                simplePagerTitleView.setClipColor(-1);
                simplePagerTitleView.setTextSize(DisplayUtils.dpToPx(context, 13.0f));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
                        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                        // Tapping a title moves the pager; ViewPagerHelper.bind below carries
                        // pager scrolls back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        MagicIndicator magic = (MagicIndicator) findCachedView(ResourceIds.ViewIds.magic);
        Intrinsics.checkExpressionValueIsNotNull(magic, "magic");
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind((MagicIndicator) findCachedView(ResourceIds.ViewIds.magic), (ViewPager) findCachedView(ResourceIds.ViewIds.viewPager));
    }

    private void setupEditButton() {
        TextView edit = (TextView) findCachedView(ResourceIds.ViewIds.edit);
        Intrinsics.checkExpressionValueIsNotNull(edit, "edit");
        // setOnClickAction takes a one-argument function. Each listener class below is such a
        // function, and its invoke casts the argument to View and returns Unit.
        ViewExtKt.setOnClickAction((View) edit, new EditClickListener());
        ImageView leftView = (ImageView) findCachedView(ResourceIds.ViewIds.leftView);
        Intrinsics.checkExpressionValueIsNotNull(leftView, "leftView");
        ViewExtKt.setOnClickAction((View) leftView, new CloseClickListener());
    }

    private final class EditClickListener extends Lambda implements Function1 {
        EditClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onEditClick((View) p1);
            return Unit.INSTANCE;
        }

        public final void onEditClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Flips the flag, relabels the button to match the new state (the done label while
            // editing, the edit label otherwise), then posts the bean to EventBus subscribers.
            editBean.setEdit(!editBean.isEdit());
            if (editBean.isEdit()) {
                TextView edit = (TextView) findCachedView(ResourceIds.ViewIds.edit);
                Intrinsics.checkExpressionValueIsNotNull(edit, "edit");
                edit.setText("完成");
            } else {
                TextView edit = (TextView) findCachedView(ResourceIds.ViewIds.edit);
                Intrinsics.checkExpressionValueIsNotNull(edit, "edit");
                edit.setText("编辑");
            }
            EventBus.getDefault().post(editBean);
        }
    }

    private final class CloseClickListener extends Lambda implements Function1 {
        CloseClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onClick((View) p1);
            return Unit.INSTANCE;
        }

        public final void onClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            MessageActivity.this.finish();
        }
    }

    private void setupPageListener() {
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the selected list's own empty state: the edit button is hidden while that
                // page shows its empty view and shown otherwise, so switching pages restores it.
                if (fragments.get(position).isEmptyShown()) {
                    TextView edit = (TextView) findCachedView(ResourceIds.ViewIds.edit);
                    Intrinsics.checkExpressionValueIsNotNull(edit, "edit");
                    edit.setVisibility(View.GONE);
                    return;
                }
                TextView edit = (TextView) findCachedView(ResourceIds.ViewIds.edit);
                Intrinsics.checkExpressionValueIsNotNull(edit, "edit");
                edit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupFragments() {
        // Creates one fragment per message type. The order here is the page order and has to match
        // the order of titles.
        MessageListFragment msgFragment = new MessageListFragment().newInstance(MessageListFragment.Companion.getSystemType());
        MessageListFragment visitFragment = new MessageListFragment().newInstance(MessageListFragment.Companion.getVisitType());
        fragments.add(msgFragment);
        fragments.add(visitFragment);
        // The adapter is built from this list in this order, so page positions and fragment
        // indices agree.
        MessagePagerAdapter messagePagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), fragments);
        ViewPager viewPager = (ViewPager) findCachedView(ResourceIds.ViewIds.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        viewPager.setAdapter(messagePagerAdapter);
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A stored null is treated as a miss and looked up again with findViewById.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        EventBus.getDefault().register(this);
        // setupPageListener indexes fragments and the indicator binds to this pager, so the
        // fragments and the adapter are created first.
        setupFragments();
        setupEditButton();
        setupMagicIndicator();
        setupPageListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventBusMsgListNoData msgListNoData) {
        Intrinsics.checkParameterIsNotNull(msgListNoData, "msgListNoData");
        // Only an empty-list event from the system type hides the button, and this handler never
        // shows it again; onPageSelected shows it when a non-empty page is selected.
        if (msgListNoData.isListIsNoData() && msgListNoData.getType() == MessageListFragment.Companion.getSystemType()) {
            TextView edit = (TextView) findCachedView(ResourceIds.ViewIds.edit);
            Intrinsics.checkExpressionValueIsNotNull(edit, "edit");
            edit.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the titles the navigator
     * reads.
     */
    public final ArrayList<String> getTitles() {
        return titles;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts the screen without extras; the screen builds the same two tabs on every launch.
         */
        public static void start(Context cxt) {
            Intrinsics.checkParameterIsNotNull(cxt, "cxt");
            cxt.startActivity(IntentUtils.createIntent(cxt, MessageActivity.class, new Pair[0]));
        }
    }
}
