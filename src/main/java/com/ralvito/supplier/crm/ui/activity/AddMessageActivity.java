/*
 * Lets the user type a short text and hands it back as an event on the default EventBus rather
 * than as an activity result. Companion.start puts type, title, hint and an optional starting
 * message in the extras. initData reads them, builds the hint, limits input to maxLength
 * characters behind an emoji filter and pre-fills any existing message. initListeners wires the
 * right toolbar text to post an EventAddMessageBean and finish, and keeps the counter in step with
 * the text. Because initData runs before the watcher is added, pre-filling does not trigger the
 * watcher, so updateCount is called directly.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.util.EmojiInputFilter;
import android.text.TextUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.EventAddMessageBean;
import com.ralvito.supplier.crm.util.ToastUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;

public final class AddMessageActivity extends ToolbarBaseActivity {
  /**
   * The hint, the length filter and the counter all read this value, so they always agree. With
   * 100, the counter reads for example "37/100".
   */
  private static int maxLength = 100;

  /**
   * Writes "count/limit" into tvCount, so 5 characters give "5/100".
   */
  private final void updateCount( int count) {
    TextView tvCount = (TextView)findCachedView(ResourceIds.ViewIds.tvCount);
    StringBuilder countText = (new StringBuilder()).append( count).append( '/');
    int limit = maxLength;
    String text = countText.append( limit).toString();
    tvCount.setText( text);
  }

  private String type;
  private String title;
  private String hint;

  private final void initData() {
    String extra = getIntent().getStringExtra( "type");
    type = extra;
    extra = getIntent().getStringExtra( "title");
    title = extra;
    extra = getIntent().getStringExtra( "hint");
    hint = extra;

    // The title is null if the extra was not supplied.
    setToolbarTitle( this.title);
    EditText etContent = (EditText)findCachedView(ResourceIds.ViewIds.etContent);
    // The hint is a fixed prefix, then the hint extra, a middle phrase, the limit and a closing
    // character. With a limit of 100, the number 100 appears in the hint.
    StringBuilder hintText = (new StringBuilder( "请输入")).append( hint);
    hintText = hintText.append( ",不超过").append( maxLength);
    hintText = hintText.append( '字');
    etContent.setHint( hintText.toString());
    setRightTextRes( R.string.ev);
    etContent = (EditText)findCachedView(ResourceIds.ViewIds.etContent);
    // The emoji filter runs first, then LengthFilter caps the remaining text at maxLength
    // characters.
    etContent.setFilters( new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter( maxLength)});
    String message = getIntent().getStringExtra( "message");
    CharSequence messageText = message;
    boolean isEmpty;
    // Null and empty both mean there is nothing to pre-fill, so the counter keeps its layout
    // value.
    if (messageText != null && messageText.length() != 0) {
      isEmpty = false;
    } else {
      isEmpty = true;
    }

    if (!isEmpty) {
      ((EditText)this.findCachedView(ResourceIds.ViewIds.etContent)).setText( messageText);
      // The length is read back after setText because the filters may have shortened a long
      // message. The cursor then moves to the end and the counter shows that shortened length.
      int length = ((EditText)this.findCachedView(ResourceIds.ViewIds.etContent)).getText().length();
      ((EditText)this.findCachedView(ResourceIds.ViewIds.etContent)).setSelection( length);
      this.updateCount( length);
    }

  }

  private final void initListeners() {
    TextView rightView = (TextView)findCachedView(ResourceIds.ViewIds.rightView);
    ViewExtKt.setOnClickAction( rightView, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        EditText etContent = (EditText)AddMessageActivity.this.findCachedView(ResourceIds.ViewIds.etContent);
        // The text is trimmed, so input made only of whitespace counts as empty and shows the
        // empty-input toast.
        String content = ViewExtKt.getTrimmedText( etContent);
        if (!TextUtils.isEmpty( content)) {
          CharSequence contentText = content;
          if (contentText.length() != 0) {
            EventAddMessageBean bean;
            // Type "1" builds the bean directly. Other types check again that the content is
            // non-empty and then build the same bean.
            if ("1".equals( AddMessageActivity.access$getType$p( AddMessageActivity.this))) {
              bean = new EventAddMessageBean( AddMessageActivity.access$getType$p( AddMessageActivity.this), content);
            } else {
              if (contentText == null || contentText.length() == 0) {
                ToastUtils.showToast( AddMessageActivity.this, "输入内容为空");
                return Unit.INSTANCE;
              }
              bean = new EventAddMessageBean( AddMessageActivity.access$getType$p( AddMessageActivity.this), content);
            }
            // The event is posted before finish, so subscribers get the text while this screen
            // closes. Nothing is returned through setResult.
            EventBus.getDefault().post( bean);
            AddMessageActivity.this.finish();
            return Unit.INSTANCE;
          }
        }
        // Reached when the trimmed content is empty.
        ToastUtils.showToast( AddMessageActivity.this, "输入内容为空");
        return Unit.INSTANCE;
      }
    });
    TextView tvConfirm = (TextView)findCachedView(ResourceIds.ViewIds.tvConfirm);
    // Click handler that does nothing.
    ViewExtKt.setOnClickAction( tvConfirm, new Function1<View, Unit>() {
      @Override
      public Unit invoke( View it) {
        return Unit.INSTANCE;
      }
    });
    // Only afterTextChanged does any work. It passes the new length to updateCount through
    // refreshCount, so typing, deleting and pasting all update the counter.
    TextWatcher countWatcher = (new TextWatcher() {
      @Override
      public void afterTextChanged( Editable p0) {
        AddMessageActivity.refreshCount( AddMessageActivity.this, p0.length());
      }

      @Override
      public void beforeTextChanged( CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged( CharSequence p0, int p1, int p2, int p3) {
      }
    });
    ((EditText)this.findCachedView(ResourceIds.ViewIds.etContent)).addTextChangedListener( countWatcher);
  }

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate( savedInstanceState);
    setContentView( R.layout.aa);
    this.initData();
    this.initListeners();
  }

  public static final class Companion {
    /**
     * A null or empty message leaves the field blank and the counter unchanged. The other extras
     * are read as they are in initData.
     */
    public static void start( Context context,  String type,  String title,  String hint,  String message) {
      Intent mIntent = new Intent( context, AddMessageActivity.class);
      mIntent.putExtra( "type", type);
      mIntent.putExtra( "message", message);
      mIntent.putExtra( "title", title);
      mIntent.putExtra( "hint", hint);
      context.startActivity(mIntent);
    }

    public Companion( DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }

  @Override
  public View findCachedView( int id) {
    if (this.viewCache8 == null) {
      this.viewCache8 = new HashMap();
    }

    View view = (View)this.viewCache8.get( id);
    if (view == null) {
      view = this.findViewById( id);
      this.viewCache8.put( id, view);
    }

    return view;
  }

  public static final  String access$getType$p( AddMessageActivity $this) {
    return $this.type;
  }

  /**
   * Static bridge that lets the anonymous watcher call the private updateCount.
   */
  public static final void refreshCount( AddMessageActivity $this, int count) {
    $this.updateCount( count);
  }

  private HashMap viewCache8;
  public static final  AddMessageActivity.Companion Companion = new  AddMessageActivity.Companion(null);
}
