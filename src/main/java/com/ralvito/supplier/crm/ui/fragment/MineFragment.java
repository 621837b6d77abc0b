/*
 * Shows the "mine" screen: the user's name, role label and company name, plus a two-row
 * RecyclerView built from MineBean entries. onViewCreated registers for EventBus, binds the list
 * adapter and logout button, then loadUserInfo fills the header text and calls refreshItems.
 * refreshItems rebuilds the list as one top entry and one bottom entry, with the bottom entry
 * depending on the stored role. Clicks on entries are matched by label text in dispatchTopItem and
 * dispatchBottomItem. Logging out, from the dialog or from an EventBusLoginOutBean event, clears
 * the login fields held by the app component.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.bean.EventBusLoginOutBean;
import com.ralvito.supplier.crm.bean.MineBean;
import com.ralvito.supplier.crm.ui.activity.AboutUsActivity;
import com.ralvito.supplier.crm.ui.activity.LoginActivity;
import com.ralvito.supplier.crm.ui.activity.MessageActivity;
import com.ralvito.supplier.crm.ui.activity.MineShowActivity;
import com.ralvito.supplier.crm.ui.activity.VisitListActivity;
import com.ralvito.supplier.crm.ui.adapter.MineBottomAdapter;
import com.ralvito.supplier.crm.ui.adapter.MineTopAdapter;
import com.ralvito.supplier.crm.ui.view.OperationDialog;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 * <p>
 * 布局为RecyclerView展示两布十个MineBean样式的item
 * 具体显示那些item，根据用户角色判断动态显示
 */

public final class MineFragment extends BaseListFragment {

  /**
   * Role codes compared against the app component's getRole(); only adminRole changes which bottom
   * entries appear.
   */
  private final String adminRole = "1";   // 管理员
  private final String managerRole = "2"; // 经理
  private final String staffRole = "3";   // 职员
  /**
   * Starts as the admin code and is replaced in loadUserInfo, which runs before the first
   * refreshItems call.
   */
  private String role = "1";
  /**
   * Single worker thread; it is shut down in onDestroy, so nothing can be queued after that.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * The adapter's backing list; refreshItems clears and refills it in place, and the linker in
   * setupRecyclerView expects the top entry at position 0 and the bottom entry at position 1.
   */
  private me.drakeet.multitype.Items items = new me.drakeet.multitype.Items();
  private me.drakeet.multitype.MultiTypeAdapter adapter = new me.drakeet.multitype.MultiTypeAdapter();
  /**
   * One bean is reused for both entries: each add method sets its arrays and bunderType, then
   * stores the result of clone() in items.
   */
  private MineBean mineBean = new MineBean();
  /**
   * Set in addBottomItems and passed to AboutUsActivity when the matching bottom entry is clicked.
   */
  private String versionName;

  /**
   * Unregisters from EventBus and stops the executor when the fragment itself is destroyed, not
   * just its view.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    executor.shutdown();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.cp, container, false);
  }

  @Override
  public void onLazyLoad() {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewCreated can run again for the same instance after its view is rebuilt, while the
    // registration lasts until onDestroy, so registering twice is avoided.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    com.util.StatusBarUtils.INSTANCE.setMarginForStatusBar(getActivity(), findCachedView(ResourceIds.ViewIds.outLogin));
    // The adapter must be attached before loadUserInfo, because that path ends in refreshItems,
    // which notifies the adapter.
    setupRecyclerView();
    setupLogoutButton();
    loadUserInfo();
  }

  /**
   * 获取用户信息和公司信息
   */
  private void loadUserInfo() {
    // The background task only posts a Runnable back to the main thread, so every view and field
    // update below runs on the UI thread.
    executor.execute(
        () -> getActivity().runOnUiThread(
            () -> {
              TextView name = (TextView) findCachedView(ResourceIds.ViewIds.name);
              name.setText(AndroidUtils.getAppComponent(getActivity()).getUserName());

              // role is stored before refreshItems runs so that addBottomItems sees the current
              // user's role.
              role = AndroidUtils.getAppComponent(getActivity()).getRole();
              String currentRole = AndroidUtils.getAppComponent(getActivity()).getRole();
              // Maps the role code to a label, for example "2" becomes 经理, and any code other than
              // "1", "2" or "3" keeps 其他.
              String position_tmp = "其他";
              if (adminRole.equals(currentRole)) {
                position_tmp = "管理员";
              } else if (managerRole.equals(currentRole)) {
                position_tmp = "经理";
              } else if (staffRole.equals(currentRole)) {
                position_tmp = "职员";
              }
              TextView position = (TextView) findCachedView(ResourceIds.ViewIds.position);
              position.setText(position_tmp);

              TextView companyName = (TextView) findCachedView(ResourceIds.ViewIds.companyName);
              companyName.setText(AndroidUtils.getAppComponent(getActivity()).getCompanyName());

              refreshItems();
            }
        )
    );
  }

  /**
   * 设置退出登录监听
   */
  private void setupLogoutButton() {
    // The click opens an OperationDialog with one choice; the Kotlin lambdas return Unit.INSTANCE
    // because they implement Kotlin function types.
    TextView outLogin = (TextView) findCachedView(ResourceIds.ViewIds.outLogin);
    com.d.a.view.ViewExtKt.setOnClickAction(
        outLogin,
        it -> {
          Context context = getActivity();
          List<String> dialogContents = kotlin.collections.CollectionsKt.listOf(
              getString(R.string.e5)
          );
          kotlin.jvm.functions.Function1<String, kotlin.Unit> dialogListener = content -> {
            // The chosen text is compared with the same string resource used to build the dialog,
            // so the option label is its identifier.
            if (content.equals(getString(R.string.e5))) {
              //退出登录清除登录状态
              clearLoginState();

              // Login state is cleared before LoginActivity is started, so the next screen sees
              // the user as logged out.
              LoginActivity.Companion.start(getActivity(), true);
            }
            return kotlin.Unit.INSTANCE;
          };

          new OperationDialog(context, dialogContents, dialogListener).show();
          return kotlin.Unit.INSTANCE;
        }
    );
  }

  /**
   * 配置RecyclerView
   */
  private void setupRecyclerView() {
    // Both binders are registered for MineBean, and the linker returns the adapter position as the
    // binder index: position 0 uses MineTopAdapter and position 1 uses MineBottomAdapter.
    adapter
        .register(MineBean.class)
        .to(
            new MineTopAdapter(s -> {
                  dispatchTopItem(s);
                  return kotlin.Unit.INSTANCE;
                }
            ),
            new MineBottomAdapter(s -> {
                  dispatchBottomItem(s);
                  return kotlin.Unit.INSTANCE;
                }
            )
        ).withLinker((me.drakeet.multitype.Linker<MineBean>) (position, bean) -> position);
    adapter.setItems((List<?>) items);
    RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.ViewIds.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  /**
   * 刷新数据源
   */
  public final void refreshItems() {
    // The top entry must be added before the bottom one, because the linker chooses each binder by
    // position.
    items.clear();
    addTopItems();
    addBottomItems();
    adapter.notifyDataSetChanged();
  }

  /**
   * 添加上方RecyclerView中每项数据
   */
  private void addTopItems() {
    // Rebuilds the top grid: the list is cleared first, so repeated refreshes do not duplicate the
    // six label and icon pairs.
    ArrayList<MineBean.TopBean> topItems = mineBean.getTopArray();
    topItems.clear();
    topItems.add(mineBean.new TopBean(getString(R.string.dh), R.drawable.gp));
    topItems.add(mineBean.new TopBean(getString(R.string.dj), R.drawable.gs));
    topItems.add(mineBean.new TopBean(getString(R.string.dc), R.drawable.gj));
    topItems.add(mineBean.new TopBean(getString(R.string.df), R.drawable.go));
    topItems.add(mineBean.new TopBean(getString(R.string.dd), R.drawable.gl));
    topItems.add(mineBean.new TopBean(getString(R.string.de), R.drawable.gn));

    // bunderType is set on the shared bean just before clone(), so each stored entry keeps its own
    // type value.
    mineBean.bunderType = 2;
    Object copy = mineBean.clone();
    items.add(copy);
  }

  /**
   * 添加下方RecyclerView中每项数据
   */
  private void addBottomItems() {
    try {
      // This local list shadows the field items; the adapter list is reached through this.items
      // below.
      ArrayList<String> items = mineBean.bottomArray;
      items.clear();
      items.add(getString(R.string.dg));
      // Only the admin code "1" gets the extra entry, so an admin sees four bottom labels and any
      // other role sees three.
      if (role != null && role.equals(adminRole)) {
        items.add(getString(R.string.di));
      }
      items.add(getString(R.string.db));
      items.add(getString(R.string.dk));

      // Reads the installed version name, stores it in the bean for display and keeps it for the
      // about screen.
      PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
      mineBean.versions = pInfo.versionName;
      this.versionName = pInfo.versionName;
      mineBean.bunderType = 1;
      Object copy = mineBean.clone();
      this.items.add(copy);

    } catch (Throwable e) {
      // Rethrows any failure, including the checked exception from getPackageInfo, unchanged and
      // without wrapping it.
      throw rethrow(e);
    }
  }

  /**
   * 退出登录
   */
  private void clearLoginState() {
    // Marks the user as logged out, blanks the token and user id, then stops the alias service.
    AndroidUtils.getAppComponent(getActivity()).setLoggedIn(false);
    AndroidUtils.getAppComponent(getActivity()).setToken("");
    AndroidUtils.getAppComponent(getActivity()).setUserId("");
    App.Companion.stopSetAliasService(getActivity());
  }

  /**
   * RecyclerView上方每项的点击事件
   */
  private void dispatchTopItem(String item) {
    // Items are matched by their displayed label, so these resource strings must match those used
    // in addTopItems.
    if (item.equals(getString(R.string.dh))) {
      VisitListActivity.Companion.startMine(getActivity());
    } else if (item.equals(getString(R.string.dj))) {
      MineShowActivity.Companion.start(getActivity());
    } else if (item.equals(getString(R.string.dc)) || item.equals(getString(R.string.df)) ||
        item.equals(getString(R.string.dd)) || item.equals(getString(R.string.de))) {
      // These four entries all show the same toast message instead of opening a screen.
      ToastUtils.showToast(this, getString(R.string.bk));
    }
  }

  /**
   * RecyclerView下方每项的点击事件
   */
  private void dispatchBottomItem(String item) {
    // Labels match those added in addBottomItems; the entry shown only to admins shows a toast.
    if (item.equals(getString(R.string.dg))) {
      MessageActivity.Companion.start(getActivity());
    } else if (item.equals(getString(R.string.di))) {
      ToastUtils.showToast(this, getString(R.string.bk));
    } else if (item.equals(getString(R.string.db))) {
      AboutUsActivity.Companion.start(getActivity(), versionName);
    } else if (item.equals(getString(R.string.dk))) {
    }
  }

  /**
   * 收到退出登录事件时清除登录状态
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEvent(EventBusLoginOutBean loginOutBean) {
    // Delivered on the main thread; it only clears the stored login state and does not open the
    // login screen.
    if (loginOutBean.isOut()) {
      clearLoginState();
    }
  }

  @Override
  public void onLazyUnload() {

  }

  /**
   * Maps view ids to views found in the current view; it is created on first lookup and emptied in
   * onDestroyView.
   */
  private HashMap viewCache;

  @Override
  public void clearCachedViews() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    // A miss, or a cached null from an id that was not found, triggers a fresh findViewById.
    if (view == null) {
      View root = getView();
      // Before onCreateView or after the view is destroyed there is no root, so null is returned
      // and nothing is cached.
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached views belong to the destroyed hierarchy and must not be returned after the view is
    // recreated.
    clearCachedViews();
  }

  /**
   * 原样抛出受检异常
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original Throwable is thrown as is; the call
    // site's throw just tells the compiler this path ends.
    throw (T) thrown;
  }
}
