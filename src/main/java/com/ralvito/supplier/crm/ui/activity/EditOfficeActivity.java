/*
 * Builds a two-tab screen. initViewPager fills a ViewPager with two fragments through
 * ClueFragmentPagerAdapter. initIndicator then builds a CommonNavigator tab strip whose titles
 * come from the titles list, and ViewPagerHelper links it to the pager. Both steps find their
 * views through findCachedView, so setContentView must run first. The tab count comes from titles
 * and the page count from fragments, so the two lists have to stay the same length.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.ui.adapter.ClueFragmentPagerAdapter;
import com.ralvito.supplier.crm.ui.fragment.MarqueeFragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public final class EditOfficeActivity extends BaseProgressActivity {
   public static final EditOfficeActivity.Companion Companion = new EditOfficeActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Created on first use; maps a view id to the view found by findViewById and is read only
    * through findCachedView.
    */
   private HashMap viewCache16;
   /**
    * Tab labels in display order; the label at index i names pager page i, and the list size is
    * the navigator's tab count.
    */
   private ArrayList<String> titles;
   private ArrayList<MarqueeFragment> fragments;

   public EditOfficeActivity() {
      ArrayList<String> titleList = new ArrayList<>();
      titleList.add("角色");
      titleList.add("权限");
      this.titles = titleList;
      this.fragments = new ArrayList<>();
   }

   /**
    * Static accessor that lets the anonymous navigator adapter read the private titles field.
    */
   public static final ArrayList getTitles(EditOfficeActivity activity) {
      return activity.titles;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.aj);
      // The pager gets its adapter here, before initIndicator binds the indicator to that same
      // pager.
      this.initViewPager();
      this.initIndicator();
   }

   private final void initIndicator() {
      CommonNavigator commonNavigator = new CommonNavigator((Context)this);
      commonNavigator.setAdapter((CommonNavigatorAdapter)(new CommonNavigatorAdapter() {
         @Override
         public int getCount() {
            // Returns 0 when titles is null; otherwise one tab per title, which is two as built in
            // the constructor.
            return EditOfficeActivity.getTitles(EditOfficeActivity.this) == null ? 0
                    : EditOfficeActivity.getTitles(EditOfficeActivity.this).size();
         }

         @Override
         public IPagerIndicator getIndicator(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            float height = context.getResources().getDimension(R.dimen.fe);
            float offset = UIUtil.dip2px(context, 1.0D);
            // Leaves 1 dp of space above and below the line within the dimension's height: if the
            // dimension is 10 px and 1 dp is 3 px, the line is 10 - 2*3 = 4 px tall.
            float lineHeight = height - 2 * offset;
            indicator.setLineHeight(lineHeight);
            // Half the line height gives fully rounded ends, 2 px in the example above.
            indicator.setRoundRadius(lineHeight / 2.0F);
            indicator.setYOffset(offset);
            indicator.setColors(new Integer[]{Color.parseColor("#FF7F08")});
            return (IPagerIndicator)indicator;
         }

         @Override
         public IPagerTitleView getTitleView(Context context, final int index) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
            simplePagerTitleView.setText((String)EditOfficeActivity.getTitles(EditOfficeActivity.this).get(index));
            simplePagerTitleView.setTextColor(Color.parseColor("#FF9908"));
            // -1 is opaque white as an ARGB int and is used as the title's clip color.
            simplePagerTitleView.setClipColor(-1);
            simplePagerTitleView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  ViewPager editViewPager = (ViewPager)EditOfficeActivity.this.findCachedView(ViewIds.editViewPager);
                  Intrinsics.checkExpressionValueIsNotNull(editViewPager, "editViewPager");
                  // Tapping a title jumps the pager to the same index, so titles and pages must
                  // share one order.
                  editViewPager.setCurrentItem(index);
               }
            }));
            return (IPagerTitleView)simplePagerTitleView;
         }
      }));
      MagicIndicator magicIndicator = (MagicIndicator)this.findCachedView(ViewIds.editOfficeMagic);
      Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "editOfficeMagic");
      magicIndicator.setNavigator((IPagerNavigator)commonNavigator);
      // Forwards the pager's scroll and page-selection events to the indicator, so the tab strip
      // follows swipes.
      ViewPagerHelper.bind((MagicIndicator)this.findCachedView(ViewIds.editOfficeMagic), (ViewPager)this.findCachedView(ViewIds.editViewPager));
   }

   private final void initViewPager() {
      MarqueeFragment firstFragment = (new MarqueeFragment()).newInstance();
      MarqueeFragment secondFragment = (new MarqueeFragment()).newInstance();
      // Appends to the existing list, so this must run only once; a second call would leave four
      // pages against two titles.
      ArrayList<MarqueeFragment> fragmentList = this.fragments;
      fragmentList.add(firstFragment);
      fragmentList.add(secondFragment);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      ArrayList<MarqueeFragment> pagerFragments = this.fragments;
      ClueFragmentPagerAdapter mPagerAdapter = new ClueFragmentPagerAdapter(fragmentManager, pagerFragments);
      ViewPager editViewPager = (ViewPager)this.findCachedView(ViewIds.editViewPager);
      Intrinsics.checkExpressionValueIsNotNull(editViewPager, "editViewPager");
      editViewPager.setAdapter((PagerAdapter)mPagerAdapter);
   }

   @Override
   public View findCachedView(int id) {
      // The map is created on the first lookup. A view that findViewById cannot find is stored as
      // null, fails this check again and is searched for on every later call.
      if (this.viewCache16 == null) {
         this.viewCache16 = new HashMap();
      }

      View view = (View)this.viewCache16.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache16.put(id, view);
      }

      return view;
   }

   /**
    * Has no members beyond its constructors.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
