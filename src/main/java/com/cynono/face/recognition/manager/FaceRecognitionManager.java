/*
 * Drives the face-recognition prompts as a process-wide singleton. It builds CommonDialog
 * instances for the prompt, interruption, account-error, maintenance, exit, help and
 * unsupported-CPU cases, wires their buttons to one another and to a host callback, and finally
 * starts RecognitionMainActivity with the user's details. Most dialogs are kept in fields, rebuilt
 * only when a different context is passed, and reconfigured in full on every call. The host must
 * register its IFaceRecognitionCallback first, because the dialogs and their buttons report
 * events, fetch help text and request logout through it.
 */
package com.cynono.face.recognition.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.activity.RecognitionMainActivity;
import com.cynono.face.recognition.dialog.CommonDialog;
import com.cynono.face.recognition.dialog.DialogParams;
import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;
import com.galrotor.component.deviceinfo.DeviceInfo;

import java.util.HashMap;

/**
 * Process-wide holder of the face-recognition dialogs and of the host's callback. Most dialogs are
 * created once for each context passed in, and reused while that context is the one passed.
 */
public class FaceRecognitionManager {

  /**
   * Holds the single manager, created on the first getInstance call.
   */
  private static FaceRecognitionManager instance = null;
  /** 人脸识别动态流程是否执行中 */
  private boolean isFaceVerifyProcessing = false;
  /** 人脸识别中断弹窗 */
  private CommonDialog recognitionDelayDialog;
  /** 人脸识别提示弹窗 */
  private CommonDialog recognitionDialog;
  /** 服务器异常弹窗 */
  private CommonDialog accountErrorDialog;
  /** 帮助弹窗 */
  private CommonDialog helpDialog;
  /** 确认退出弹窗 */
  private CommonDialog exitDialog;
  /** 服务器维护弹窗 */
  private CommonDialog serviceCloseDialog;
  /** 业务能力回调 */
  private IFaceRecognitionCallback faceRecognitionCallback;

  /** 帮助问答内容 */
  private String helpContent;

  /** 创建FaceRecognitionManager */
  private FaceRecognitionManager() {
  }

  /** 获取FaceRecognitionManager单例 */
  public static FaceRecognitionManager getInstance() {
    // The lock is taken only while no instance exists, and the second check inside it stops two
    // threads that both passed the first check from each creating one.
    if (instance == null) {
      synchronized (FaceRecognitionManager.class) {
        if (instance == null) {
          instance = new FaceRecognitionManager();
        }
      }
    }
    return instance;
  }

  /**
   * Only stored and returned; no flow in this class branches on it.
   */
  public void setFaceVerifyProcessing(boolean faceVerifyProcessing) {
    isFaceVerifyProcessing = faceVerifyProcessing;
  }

  public boolean isFaceVerifyProcessing() {
    return isFaceVerifyProcessing;
  }


  /** 展示识别中断弹窗 */
  public void showRecognitionDelayDialog(Context context) {
    // Closing the prompt dialog first keeps only one of the prompt and interruption dialogs on
    // screen; showRecognitionDialog does the reverse.
    if (recognitionDialog != null) {
      recognitionDialog.dismiss();
    }
    // Reused across calls from the same context; another context gets a dialog of its own.
    if (recognitionDelayDialog == null || ((ContextWrapper) recognitionDelayDialog.getContext()).getBaseContext() != context) {
      recognitionDelayDialog = new CommonDialog(context);
    }

    // Every call re-applies all settings, so a reused dialog shows current strings; the title
    // button opens help, and the single cancel button only closes this dialog.
    recognitionDelayDialog
        .setTitle(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_title")))
        .setTitleButtonContent(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_help")))
        .setMessage(
            context.getResources().getString(ResourceMan.getStringId(context,
                "sq_h5_sdk_face_recognition_dialog_interrupt_remind")))
        .setCancelType(false)
        .setTitleButtonClickListener(dialog -> handleHelpDialog(context))
        .setButtonType(DialogParams.ButtonType.ONLY_CANCEL)
        .setCancelContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_dialog_know")))
        .setCancelClickListener(dialog -> {
          recognitionDelayDialog.dismiss();
        }).show();
  }

  /**
   * 展示识别提示弹窗
   */
  public void showRecognitionDialog(Context context, String userUnionId, String userName,
      String idCard) {
    // Any ABI that starts with x86, such as x86 or x86_64, ends the flow here with the
    // unsupported-CPU dialog, before any prompt dialog is created or dismissed.
    if (isX86CPU()) {
      showUnSupportCPUTipsDialog(context);
      return;
    }

    if (recognitionDelayDialog != null) {
      recognitionDelayDialog.dismiss();
    }
    // Dialog wraps the passed context in a theme wrapper, so its base context, not getContext(),
    // is compared by identity with the caller's context; a different Activity gets a new dialog.
    if (recognitionDialog == null || ((ContextWrapper) recognitionDialog.getContext()).getBaseContext() != context) {
      recognitionDialog = new CommonDialog(context);
    }
    // Back and outside taps are disabled, so the user has to pick start or suspend, or open help
    // from the title button.
    recognitionDialog
        .setTitle(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_title")))
        .setTitleButtonContent(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_help")))
        .setMessage(
            context.getResources().getString(ResourceMan.getStringId(context,
                "sq_h5_sdk_face_recognition_dialog_recognition_remind")))
        .setCancelType(false)
        .setTitleButtonClickListener(dialog -> handleHelpDialog(context))
        .setButtonType(DialogParams.ButtonType.BOTH)
        .setConfirmContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_dialog_start")))
        .setConfirmClickListener(dialog -> {
          // Start closes the prompt, reports with type "0", and launches the recognition screen
          // with that same type; the account-error dialog passes "1" instead.
          recognitionDialog.dismiss();
          if (getInstance().getFaceRecognitionCallback() != null) {
            getInstance().getFaceRecognitionCallback().dataReport(1, "0");
          }
          getInstance().getFaceRecognitionCallback().eventReport(18003, null);
          launchRecognition(context, userUnionId, userName, idCard, "0");
        })
        .setCancelContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_dialog_suspend")))
        .setCancelClickListener(dialog -> {
          // Suspend does not end the flow: it opens the exit confirmation, whose cancel button
          // shows this same prompt again.
          recognitionDialog.dismiss();
          showExitDialog(context);
        })
        .show();
    // Reported right after show(), before any button is pressed; the account-error and
    // service-close dialogs report the same value.
    getInstance().getFaceRecognitionCallback().eventReport(18001, null);
  }

  /**
   * 展示服务异常弹窗
   */
  public void showAccountErrorDialog(Context context,
      String userUnionId,
      String userName,
      String idCard) {
    if (isX86CPU()) {
      showUnSupportCPUTipsDialog(context);
      return;
    }

    // A copy that is already showing is dismissed before it is reused or replaced.
    if (accountErrorDialog != null) {
      accountErrorDialog.dismiss();
    }
    if (accountErrorDialog == null || ((ContextWrapper) accountErrorDialog.getContext()).getBaseContext() != context) {
      accountErrorDialog = new CommonDialog(context);
    }
    // No title is set here; the title button gets an explicit color and size, which refreshView
    // keeps as long as the color is opaque and the size is above zero, and it calls serviceClick
    // instead of opening help.
    accountErrorDialog
        .setTitleButtonContent(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_service")))
        .setMessage(
            context.getResources().getString(ResourceMan
                .getStringId(context, "sq_h5_sdk_face_recognition_dialog_error_remind")))
        .setTitleButtonColor(context.getResources().getColor(ResourceMan
            .getColorId(context, "sq_h5_sdk_face_recognition_color_gray_deep")))
        .setTitleButtonSize(context.getResources()
            .getDimension(ResourceMan
                .getDimenId(context, "sq_h5_sdk_face_recognition_text_size")))
            .setCancelType(false)
        .setTitleButtonClickListener(
            dialog -> getInstance().getFaceRecognitionCallback().serviceClick(context))
        .setButtonType(DialogParams.ButtonType.BOTH)
        .setConfirmContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_confirm")))
        .setConfirmClickListener(dialog -> {
          // Confirm retries recognition the same way as the prompt's start button, but with type
          // "1" in both the report and the launch.
          accountErrorDialog.dismiss();
          if (getInstance().getFaceRecognitionCallback() != null) {
            getInstance().getFaceRecognitionCallback().dataReport(1, "1");
          }
          getInstance().getFaceRecognitionCallback().eventReport(18003, null);
          launchRecognition(context, userUnionId, userName, idCard, "1");
        })
        .setCancelContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_exit_game")))
        .setCancelClickListener(dialog -> {
          // Cancel closes the dialog and hands control to the host through logoutClick.
          accountErrorDialog.dismiss();
          getInstance().getFaceRecognitionCallback().logoutClick();
        })
        .show();
    getInstance().getFaceRecognitionCallback().eventReport(18001, null);
  }

  /**
   * 展示退出弹窗
   */
  public void showExitDialog(Context context) {
    // Unlike the other dialogs, this one never sets a button type, so which buttons appear depends
    // on what its params already hold.
    if (exitDialog == null || ((ContextWrapper) exitDialog.getContext()).getBaseContext() != context) {
      exitDialog = new CommonDialog(context);
    }
    exitDialog
        .setTitle(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_dialog_exit_enquire")))
        .setMessage(
            context.getResources().getString(ResourceMan
                .getStringId(context, "sq_h5_sdk_face_recognition_dialog_exit_message")))
        .setCancelType(false)
        .setCancelContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_dialog_think_again")))
        .setCancelClickListener(dialog -> {
          // Going back redisplays the last prompt dialog; show() reruns refreshView, so its texts
          // and listeners are applied again.
          exitDialog.dismiss();
          if (recognitionDialog != null) {
            recognitionDialog.show();
          }
        })
        .setConfirmContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_dialog_confirm")))
        .setConfirmClickListener(dialog -> {
          // Confirm closes the dialog, reports the exit, and then asks the host to log out.
          exitDialog.dismiss();
          getInstance().getFaceRecognitionCallback().eventReport(18002, null);
          if (getInstance().getFaceRecognitionCallback() != null) {
            getInstance().getFaceRecognitionCallback().logoutClick();
          }
        })
        .show();
  }

  /**
   * 展示服务器维护弹窗
   */
  public void showServiceCloseDialog(Context context) {
    // Maintenance notice: the only bottom button closes it and calls logoutClick, and the title
    // button calls serviceClick.
    if (serviceCloseDialog != null) {
      serviceCloseDialog.dismiss();
    }
    if (serviceCloseDialog == null || ((ContextWrapper) serviceCloseDialog.getContext()).getBaseContext() != context) {
      serviceCloseDialog = new CommonDialog(context);
    }
    serviceCloseDialog
        .setTitleButtonContent(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_service")))
        .setMessage(
            context.getResources().getString(ResourceMan
                .getStringId(context, "sq_h5_sdk_face_recognition_dialog_service_close_remind")))
        .setTitleButtonColor(context.getResources().getColor(ResourceMan
            .getColorId(context, "sq_h5_sdk_face_recognition_color_gray_deep")))
        .setTitleButtonSize(context.getResources()
            .getDimension(ResourceMan
                .getDimenId(context, "sq_h5_sdk_face_recognition_text_size")))
        .setCancelType(false)
        .setTitleButtonClickListener(
            dialog -> getInstance().getFaceRecognitionCallback().serviceClick(context))
        .setButtonType(DialogParams.ButtonType.ONLY_CANCEL)
        .setCancelContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_exit_game")))
        .setCancelClickListener(dialog -> {
          serviceCloseDialog.dismiss();
          getInstance().getFaceRecognitionCallback().logoutClick();
        })
        .show();
    getInstance().getFaceRecognitionCallback().eventReport(18001, null);
  }

  /** 判断是否当前设备为x86 */
  private boolean isX86CPU() {
    // Checks every ABI the device reports, not just the first, so a device that lists x86 anywhere
    // counts as x86.
    String[] abis = DeviceInfo.getCPUSupportedABIs();
    for (String abi : abis) {
      if (abi.startsWith("x86")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 不支持的CPU弹窗
   */
  public void showUnSupportCPUTipsDialog(Context context) {
    // A fresh dialog is created on each call and kept in no field, so its cancel listener
    // dismisses through the dialog argument rather than through a field.
    new CommonDialog(context)
        .setTitleButtonContent(context.getResources().getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_service")))
        .setMessage(
            context.getResources().getString(ResourceMan
                .getStringId(context, "sq_h5_sdk_face_recognition_dialog_unsupported_cpu")))
        .setTitleButtonColor(context.getResources().getColor(ResourceMan
            .getColorId(context, "sq_h5_sdk_face_recognition_color_gray_deep")))
        .setTitleButtonSize(context.getResources()
            .getDimension(ResourceMan
                .getDimenId(context, "sq_h5_sdk_face_recognition_text_size")))
        .setCancelType(false)
        .setTitleButtonClickListener(
            dialog -> getInstance().getFaceRecognitionCallback().serviceClick(context))
        .setButtonType(DialogParams.ButtonType.ONLY_CANCEL)
        .setCancelContent(context.getResources().getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_exit_game")))
        .setCancelClickListener(dialog -> {
          dialog.dismiss();
          getInstance().getFaceRecognitionCallback().logoutClick();
        })
        .show();
  }

  /** 处理帮助弹窗数据 */
  private void handleHelpDialog(Context context) {
    // Help text is requested once and cached in helpContent. On failure, the failure message is
    // cached and shown, so later clicks show it without asking again. With no callback set and
    // nothing cached, the click shows nothing.
    if (TextUtils.isEmpty(helpContent)) {
      if (getInstance().getFaceRecognitionCallback() != null) {
        getInstance().getFaceRecognitionCallback().requestHelp(context, new ICallback<String>() {
          @Override
          public void onSuccess(String result) {
            helpContent = result;
            showHelpDialog(context);
          }

          @Override
          public void onFail(String msg) {
            helpContent = msg;
            showHelpDialog(context);
          }
        });
      }
    } else {
      showHelpDialog(context);
    }
  }

  /**
   * 展示帮助弹窗
   */
  private void showHelpDialog(Context context) {
    // Reused per context like the other dialogs; its message is helpContent, which CommonDialog
    // renders as HTML.
    if (helpDialog == null || ((ContextWrapper) helpDialog.getContext()).getBaseContext() != context) {
      helpDialog = new CommonDialog(context);
    }
    helpDialog
        .setTitle(context.getString(ResourceMan
            .getStringId(context, "sq_h5_sdk_face_recognition_dialog_common_question_title")))
        .setMessage(helpContent)
            .setCancelType(false)
        .setConfirmContent(context.getString(
            ResourceMan.getStringId(context, "sq_h5_sdk_face_recognition_dialog_know")))
        .setButtonType(DialogParams.ButtonType.ONLY_CONFIRM)
        .setConfirmClickListener(dialog -> dialog.dismiss()).show();
  }

  /**
   * 拉取人脸识别
   */
  private void launchRecognition(Context context, String userUnionId, String userName,
      String idCard, String faceRecognitionType) {
    // The four values are passed as string extras; RECOGNITION_TYPE_KEY carries "0" from the
    // prompt dialog or "1" from the account-error dialog.
    Intent intent = new Intent(context, RecognitionMainActivity.class);
    intent.putExtra("USER_ACCOUNT_KEY", userUnionId);
    intent.putExtra("USER_NAME_KEY", userName);
    intent.putExtra("USER_ID_CARD_KEY", idCard);
    intent.putExtra("RECOGNITION_TYPE_KEY", faceRecognitionType);
    context.startActivity(intent);
  }

  private interface OnPermissionReadyCallback {
    void onPermissionReady();
  }

  /** 业务能力回调接口 */
  public interface IFaceRecognitionCallback {

    /** 请求开始识别 */
    void requestCertifyId(Context context, String idCard, String userName,
        String metaInfo, ICallback<String> certifyIdCallback);

    /** 请求识别结果 */
    void requestRecognitionResult(Context context, String idCard, String userName,
        String recognitionType, String metaInfo, String certifyId, String isSuccess,
        ICallback<RecognitionResult> recognitionResultCallback);

    /** 请求帮助信息 */
    void requestHelp(Context context, ICallback<String> helpCallback);

    /** 服务点击 */
    void serviceClick(Context context);

    /** 用户协议点击 */
    void agreementClick(int activityId);

    /** 返回按钮点击 */
    void recognitionBack();

    /** 数据上报 */
    void dataReport(int faceRecognitionPopupResult, String faceRecognitionType);

    /** 弹窗退出返回登录界面点击 */
    void logoutClick();

    /** 事件上报 */
    void eventReport(int eventType, HashMap<String, String> eventMsgMap);
  }

  /**
   * 设置面容识别回调
   */
  public void setFaceRecognitionCallback(IFaceRecognitionCallback faceRecognitionCallback) {
    // Set this before showing any dialog, because the show methods and the button handlers call
    // into the stored callback.
    this.faceRecognitionCallback = faceRecognitionCallback;
  }

  /** 获取面容识别回调 */
  public IFaceRecognitionCallback getFaceRecognitionCallback() {
    return faceRecognitionCallback;
  }
}
