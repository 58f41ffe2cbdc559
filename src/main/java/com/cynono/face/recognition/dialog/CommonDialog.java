/*
 * A reusable dialog with a title, an optional title button, an HTML message, and confirm and
 * cancel buttons, built from a layout fetched by name. The chained setters only store values in a
 * DialogParams object. show() lets Dialog run onCreate, which inflates the layout and finds the
 * views, and then refreshView copies the stored values onto those views, filling in defaults for
 * the title-button size and color. Clicks are forwarded to the stored listeners along with the
 * dialog itself, so each caller decides when the dialog closes.
 */
package com.cynono.face.recognition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.branefen.baselibs.utils.ResourceMan;
import com.galrotor.base.common.util.ResourceUtils;

/**
 * 面部识别通用弹窗
 */
public class CommonDialog extends Dialog {

  /**
   * The context passed to the constructor; refreshView reads dimension and color values from its
   * resources, while the resource ids themselves are fetched through getContext().
   */
  private Context context;
  private View rootView;
  /**
   * Holds every value the setters receive; nothing reaches the views until refreshView copies it
   * over during show().
   */
  private DialogParams dialogParams;

  private TextView tvTitle;
  private TextView tvTitleButton;
  private TextView tvMessage;
  private TextView tvCancel;
  private TextView tvConfirm;

  /**
   * Uses the style named CommonDialogStyle, whose id is fetched by name through ResourceMan.
   */
  public CommonDialog(Context context) {
    this(context, ResourceMan.getStyleId(context, "CommonDialogStyle"));
  }

  public CommonDialog(Context context, int themeResId) {
    super(context, themeResId);
    initData(context);
  }

  /** 初始化数据 */
  private void initData(Context context) {
    this.context = context;
    dialogParams = new DialogParams();
  }

  /**
   * Views are built here, and Dialog runs this on the first show(), so the view fields are null
   * until then.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  /** 初始化视图 */
  private void initView() {
    // The layout is inflated with a context obtained from ResourceUtils rather than the dialog's
    // own, and every view id below is fetched by name from that same context.
    Context finalContext = ResourceUtils.createDefaultFontSizeConfigurationContext(getContext());
    rootView = View.inflate(finalContext,
        ResourceMan.getLayoutId(finalContext, "sq_h5_sdk_dialog_face_recognition"), null);

    setContentView(rootView);

    tvTitle = rootView.findViewById(
        ResourceMan.getResourceId(finalContext, "tv_recognition_dialog_title"));
    tvTitleButton = rootView.findViewById(
        ResourceMan.getResourceId(finalContext, "tv_recognition_dialog_title_button"));
    tvMessage = rootView.findViewById(
        ResourceMan.getResourceId(finalContext, "tv_recognition_dialog_message"));
    tvCancel = rootView.findViewById(
        ResourceMan.getResourceId(finalContext, "tv_recognition_dialog_cancel"));
    tvConfirm = rootView.findViewById(
        ResourceMan.getResourceId(finalContext, "tv_recognition_dialog_confirm"));
  }

  /** 设置是否可以点击屏幕或返回键关闭弹框 */
  public CommonDialog setCancelType(boolean cancelAble) {
    // With false, neither the back key nor a tap outside closes the dialog; only a listener that
    // calls dismiss() does.
    setCancelable(cancelAble);
    return this;
  }

  /** 设置标题内容 */
  public CommonDialog setTitle(final String title) {
    // Setters return this so calls can be chained; they only store the value, so a call made after
    // show() appears only on the next show().
    dialogParams.setTitle(title);
    return this;
  }

  /** 设置标题按钮内容 */
  public CommonDialog setTitleButtonContent(final String titleButtonContent) {
    dialogParams.setTitleButtonContent(titleButtonContent);
    return this;
  }

  /** 设置标题按钮文本大小 */
  public CommonDialog setTitleButtonSize(final float buttonSize) {
    dialogParams.setTitleButtonSize(buttonSize);
    return this;
  }

  /** 设置标题按钮文本颜色 */
  public CommonDialog setTitleButtonColor(final int buttonColor) {
    dialogParams.setTitleButtonColor(buttonColor);
    return this;
  }

  /** 设置消息内容 */
  public CommonDialog setMessage(final String message) {
    dialogParams.setMessage(message);
    return this;
  }

  /** 设置确认按钮文案 */
  public CommonDialog setConfirmContent(final String confirmContent) {
    dialogParams.setConfirmContent(confirmContent);
    return this;
  }

  /** 设置取消按钮文案 */
  public CommonDialog setCancelContent(final String cancelContent) {
    dialogParams.setCancelContent(cancelContent);
    return this;
  }

  /** 设置按钮显示类型 */
  public CommonDialog setButtonType(final DialogParams.ButtonType buttonType) {
    dialogParams.setButtonType(buttonType);
    return this;
  }

  /** 设置标题按钮点击监听 */
  public CommonDialog setTitleButtonClickListener(final DialogParams.ITitleButtonClickListener titleButtonClickListener) {
    dialogParams.setTitleButtonClickListener(titleButtonClickListener);
    return this;
  }

  /** 设置确认按钮点击监听 */
  public CommonDialog setConfirmClickListener(final DialogParams.IConfirmClickListener confirmClickListener) {
    dialogParams.setConfirmClickListener(confirmClickListener);
    return this;
  }

  /** 设置取消按钮点击监听 */
  public CommonDialog setCancelClickListener(final DialogParams.ICancelClickListener cancelClickListener) {
    dialogParams.setCancelClickListener(cancelClickListener);
    return this;
  }


  @Override
  public void show() {
    // super.show() must run first: on the first show it triggers onCreate, which creates the views
    // that refreshView writes to.
    super.show();
    refreshView();
  }

  /** 刷新Dialog视图 */
  private void refreshView() {
    tvTitle.setText(dialogParams.getTitle());

    // A size of zero or less falls back to the small dimension resource, and that fallback is
    // written back into dialogParams, so later shows reuse it; the value is in pixels, as applied
    // with COMPLEX_UNIT_PX below.
    if (dialogParams.getTitleButtonSize() <= 0) {
      dialogParams.setTitleButtonSize(context.getResources().getDimension(ResourceMan
          .getDimenId(getContext(), "sq_h5_sdk_face_recognition_text_size_small")));
    }
    // Color ints with a full alpha byte are negative, e.g. 0xFF808080 is -8355712, so an opaque
    // color set by a caller is kept, while any value of zero or above is replaced by the cyan
    // resource and stored back.
    if (dialogParams.getTitleButtonColor() >= 0) {
      dialogParams.setTitleButtonColor(context.getResources()
          .getColor(ResourceMan.getColorId(getContext(), "sq_h5_sdk_face_recognition_color_cyan")));
    }
    // A null or empty title-button text hides the button entirely.
    tvTitleButton.setVisibility(
        TextUtils.isEmpty(dialogParams.getTitleButtonContent()) ? View.GONE : View.VISIBLE);
    tvTitleButton.setText(dialogParams.getTitleButtonContent());
    tvTitleButton.setTextColor(dialogParams.getTitleButtonColor());
    tvTitleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogParams.getTitleButtonSize());
    // Click handlers only forward to the listener together with this dialog and never dismiss, so
    // each listener must close the dialog itself; with no listener set, the click does nothing.
    tvTitleButton.setOnClickListener(v -> {
      if (dialogParams.getTitleButtonClickListener() != null) {
        dialogParams.getTitleButtonClickListener().onClickListener(this);
      }
    });

    // The message is parsed as HTML; an empty message leaves the previous text in place, which
    // matters when the same instance is shown again.
    if (!TextUtils.isEmpty(dialogParams.getMessage())) {
      tvMessage.setText(Html.fromHtml(dialogParams.getMessage()));
    }

    tvConfirm.setText(dialogParams.getConfirmContent());
    tvConfirm.setOnClickListener(v -> {
      if (dialogParams.getConfirmClickListener() != null) {
        dialogParams.getConfirmClickListener().onClickListener(this);
      }
    });

    tvCancel.setText(dialogParams.getCancelContent());
    tvCancel.setOnClickListener(v -> {
      if (dialogParams.getCancelClickListener() != null) {
        dialogParams.getCancelClickListener().onClickListener(this);
      }
    });

    // A null button type leaves both buttons at their current visibility; any type other than
    // ONLY_CONFIRM and ONLY_CANCEL shows both.
    if (dialogParams.getButtonType() != null) {
      if (dialogParams.getButtonType() == DialogParams.ButtonType.ONLY_CONFIRM) {
        tvConfirm.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
      } else if (dialogParams.getButtonType() == DialogParams.ButtonType.ONLY_CANCEL) {
        tvConfirm.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
      } else {
        tvConfirm.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
      }
    }
  }
}
