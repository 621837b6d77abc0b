/*
 * Base for the app's screens. onCreate makes the status bar translucent, records the screen size,
 * inflates getLayoutId, then calls readIntentExtras, initViews and bindListeners in that order, so
 * views are built only after extras are read. It also listens to the add-routine popup opened by
 * showPopupMenu and maps its three items to AddInfoActivity types 0, 1 and 2.
 */
package com.ralvito.dataanalysis.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.util.StatusBarUtils;
import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.utils.UITools;
import com.ralvito.dataanalysis.widget.dialog.AddRoutineDialog;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements AddRoutineDialog.OnDialogItemClickListener {

  public abstract int getLayoutId();

  public abstract void readIntentExtras();

  public abstract void initViews();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.INSTANCE.setTranslucentStatusBar(this, false);
    // The screen size is recorded before the content view exists, so subclass setup can use it.
    UITools.setScreenSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, this);
    setContentView(getLayoutId());
    readIntentExtras();
    initViews();
    bindListeners();
  }


  @Override
  public void onDialogItemClick(View v) {
    int id = v.getId();
    if (id == R.id.pop_addMarketInfo) {
      // Mask 2 makes the static helper force type 0.
      AddInfoActivity.Companion.start(AddInfoActivity.Companion, this, 0, 2, null);
    } else if (id == R.id.pop_addSelloInfo) {
      AddInfoActivity.Companion.start(this, 1);
    } else if (id == R.id.pop_addGoodsInfo) {
      AddInfoActivity.Companion.start(this, 2);
    }
  }

  public abstract void bindListeners();

  public final void showPopupMenu() {
    AddRoutineDialog addRoutineDialog = new AddRoutineDialog(this, R.style.push_animation_dialog_style);
    // Clicks on the dialog's items come back to onDialogItemClick on this activity.
    addRoutineDialog.setOnDialogItemClickListener((AddRoutineDialog.OnDialogItemClickListener) this);
    addRoutineDialog.showAtTopRight();
  }

  private HashMap viewCache;

  /**
   * Memoizes findViewById by resource id. Subclasses override it with a map of their own.
   */
  public View findCachedView(int resId) {
    if (viewCache == null)
        viewCache = new HashMap();
    View view = (View) viewCache.get(resId);
    if (view == null) {
        view = findViewById(resId);
        viewCache.put(resId, view);
    }
    return view;
}
}
