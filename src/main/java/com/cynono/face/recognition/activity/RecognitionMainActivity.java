/*
 * Shows the face-verification entry screen and drives verification from the name, ID card and
 * account passed in the launching Intent. Once the agreement box is checked and camera permission
 * is granted, it asks the host callback for a certifyId and runs the ZIM face SDK verify. It then
 * sends the client code back through the host callback for a server verdict and opens
 * RecognitionResultActivity with request code 1000. That screen's result code decides whether this
 * one stays for a retry, logs out and closes, or just closes. Along the way, steps report events
 * and, on failure, dataReport through the callback held by the FaceRecognitionManager singleton.
 */
package com.cynono.face.recognition.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.dialog.CommonDialog;
import com.cynono.face.recognition.dialog.DialogParams;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;
import com.galrotor.base.common.util.ResourceUtils;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.galrotor.base.permissions.OnPermissionRequestListener;
import com.galrotor.base.permissions.PermissionResult;
import com.galrotor.component.sqpermissions.SQPermissions;

import java.util.HashMap;

public class RecognitionMainActivity extends FragmentActivity {
    //传入人脸识别界面的key
    public static final String USER_NAME_KEY = "USER_NAME_KEY";
    public static final String USER_ID_CARD_KEY = "USER_ID_CARD_KEY";
    public static final String USER_ACCOUNT_KEY = "USER_ACCOUNT_KEY";
    /**
     * Its value is sent as-is to requestRecognitionResult and dataReport.
     */
    public static final String RECOGNITION_TYPE_KEY = "RECOGNITION_TYPE_KEY";
    //人脸识别类型
    public static final String RECOGNITION_TYPE_INSPECTION = "0";//巡检
    public static final String RECOGNITION_TYPE_ANTI_BRUSH = "1";//防沉迷

    private final String TAG = RecognitionMainActivity.class.getSimpleName();

    private ImageView ivBack;
    private TextView tvHint;
    private TextView tvName;
    private TextView tvIdCard;
    private TextView tvHelp;
    private CheckBox cbAgree;
    private Button btnStart;
    private String userName;
    private String userIdCard;
    private String userAccount;
    /**
     * Whenever an Intent exists, initData overwrites this with the extra, so it becomes null if
     * the extra is absent; the default only survives when getIntent() returns null.
     */
    private String recognitionType = RECOGNITION_TYPE_INSPECTION;

    /**
     * Created lazily on the first help tap and reused, reconfigured on every show.
     */
    private CommonDialog helpDialog;
    /**
     * Caches the first requestHelp answer, whether content or failure message; once non-empty,
     * later taps reuse it without another request.
     */
    private String helpContent;//常见问题的内容

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ResourceUtils.createDefaultFontSizeConfigurationContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceMan.getLayoutId(this,"sq_h5_sdk_activity_recognition_main"));
        // initData must run before initView, because initView formats userAccount into the hint
        // and fills the name and ID card views from these fields.
        initData();
        initView();
    }

    private void initData(){
        if(getIntent() != null){
            userName = getIntent().getStringExtra(USER_NAME_KEY);
            userIdCard = getIntent().getStringExtra(USER_ID_CARD_KEY);
            userAccount = getIntent().getStringExtra(USER_ACCOUNT_KEY);
            recognitionType = getIntent().getStringExtra(RECOGNITION_TYPE_KEY);
        }else{
            // Reached only when there is no launching Intent, so dataReport receives the default
            // inspection type.
            if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null){
                //人脸识别信息上报
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0,
                        recognitionType);
            }
        }

        // An absent account becomes "" so the getString format, indexOf and length calls in
        // initView always get a string.
        if(userAccount == null){
            userAccount = "";
        }

        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18101,null);
        try {
            //初始化支付宝人脸sdk
            ZIMFacade.install(this);
        }catch (Exception e){
            // An install failure is reported as event 18102 with the exception message plus a
            // dataReport, but the screen still builds its views and stays open.
            e.printStackTrace();

            HashMap<String,String> extraMap = new HashMap<>();
            extraMap.put("msg", e.getMessage());
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18102,extraMap);
            //人脸识别信息上报
            if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null){
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0,
                        recognitionType);
            }
        }
    }

    private void initView(){
        ivBack = findViewById(ResourceMan.getResourceId(this,"iv_recognition_title_back"));
        // Finishes first and then notifies the host, sending the same 18103 event and
        // recognitionBack pair as the hardware back key in onBackPressed.
        ivBack.setOnClickListener(v -> {
            finish();
            //返回按钮点击事件
            if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null){
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18103,null);
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().recognitionBack();//人脸识别返回
            }
        });

        //人脸识别开始提示语
        tvHint = findViewById(ResourceMan.getResourceId(this,"tv_recognition_main_hint"));
        String startHint = getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_start_hint"),userAccount);

        SpannableStringBuilder builder = new SpannableStringBuilder(startHint);
        // Colors only the account inside the formatted hint. For example, with hint "Account abc
        // must verify" and userAccount "abc", indexOf gives 8 and the span covers 8 to 11.
        // EXCLUSIVE_INCLUSIVE lets text appended right after the account take the color too.
        int index = startHint.indexOf(userAccount);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(
                ResourceMan.getColorId(this,"sq_h5_sdk_face_recognition_color_cyan")));
        builder.setSpan(span, index,
                index + userAccount.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvHint.setText(builder);

        //人脸识别用户信息
        tvName = findViewById(ResourceMan.getResourceId(this,"tv_recognition_main_name"));
        tvName.setText(userName);
        tvIdCard = findViewById(ResourceMan.getResourceId(this,"tv_recognition_main_id"));
        tvIdCard.setText(userIdCard);

        tvHelp = findViewById(ResourceMan.getResourceId(this,"tv_recognition_title_help"));
        tvHelp.setOnClickListener(v -> {
            //常见问题点击事件
            handleHelpDialog();
        });

        cbAgree = findViewById(ResourceMan.getResourceId(this,"cb_recognition_main_agree"));

        btnStart = findViewById(ResourceMan.getResourceId(this,"btn_recognition_main_start"));
        btnStart.setOnClickListener(v -> {
            //开始识别
            startRecognition();
        });

    }

    //开始识别
    private void startRecognition(){
        HashMap<String,String> extraMap = new HashMap<>();
        // Event 18104 is sent on every tap, before the checkbox decides anything, with a message
        // saying whether the agreement was accepted.
        extraMap.put("msg", cbAgree.isChecked()?getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_event_agreement_agree")):
                getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_event_agreement_disagree")));
        //开始人脸识别事件
        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18104,extraMap);
        if(cbAgree.isChecked()){
            // Request code 1. Only a result of 0 counts as granted and moves on to
            // initRecognition; any other value just shows the settings toast, so the user must tap
            // again after enabling the camera.
            SQPermissions.requestCameraPermission(this, 1, new OnPermissionRequestListener() {
                @Override
                public void onPermissionRequestResult(PermissionResult permissionResult) {

                    if(permissionResult.result == 0){
                        //请求权限成功
                        initRecognition();
                    }else{
                        //请求权限失败
                        CommonUtils.showToast(RecognitionMainActivity.this,"请前往手机-设置中开启相机权限。");
                    }
                }
            });
        }else{
            // An unchecked agreement never triggers the permission request; the user only sees a
            // toast.
            CommonUtils.showToast(this,
                    getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_agreement_agree")));
        }
    }

    //初始化人脸识别
    private void initRecognition(){
        // Without a host callback nothing happens and no message is shown.
        if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() == null){
            //用户没有实现sdk接口,退出
            return;
        }

        //获取客户端初始化人脸 SDK 时使用的 metaInfo
        final String metaInfo = ZIMFacade.getMetaInfos(getApplication());
        //需要用户实现接口，获取certifyId
        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().requestCertifyId(this,
                userIdCard, userName, metaInfo, new ICallback<String>() {
                    @Override
                    public void onSuccess(String certifyId) {
                        Logger.i("RecognitionMainActivity","initRecognition(),开始人脸识别，certifyId="+certifyId);
                        //开始人脸识别事件
                        HashMap<String,String> extraMap = new HashMap<>();
                        extraMap.put("certifyId", certifyId);
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18105,extraMap);

                        // Only a certifyId from the host's onSuccess starts the SDK verify, which
                        // reports back through response() below.
                        ZIMFacadeBuilder.create(RecognitionMainActivity.this).verify(certifyId, false, new ZIMCallback() {
                            @Override
                            public boolean response(ZIMResponse response) {
                                Logger.i("RecognitionMainActivity","initRecognition(),识别结果:code=" + response.code + ",msg="
                                        +response.msg+",reason="+response.reason + ",deviceToken="+response.deviceToken);

                                HashMap<String,String> extraMap = new HashMap<>();
                                extraMap.put("code", ""+response.code);
                                extraMap.put("msg", response.reason);
                                //客户端验证，返回结果事件上报,code=1000成功,code=1003，用户取消
                                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18107,extraMap);

                                //用户没有点击返回主动关闭人脸识别
                                if(response.code != 1003) {
                                    //请求识别结果
                                    //用户自己实现，调接口传给服务端 code=1000成功,code=1003，用户取消,其他code表示识别失败
                                    handleRecognitionResult(metaInfo,certifyId,response.code);
                                }
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        //网络失败回调
                        Logger.i("RecognitionMainActivity","initRecognition(), 接口访问异常，message="+message);
                        // A certifyId failure shows the message as a toast, reports 18106 and
                        // dataReport, and never opens the result screen.
                        CommonUtils.showToast(RecognitionMainActivity.this,message);

                        //接口访问异常事件上报
                        HashMap<String,String> extraMap = new HashMap<>();
                        extraMap.put("msg", message);
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18106,extraMap);

                        //人脸识别信息上报
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0,recognitionType);
                    }
                });
    }

    private void handleRecognitionResult(final String metaInfo, final String certifyId, int code){
        //code=1000成功,其他code表示识别失败
        final String resultStatus = code == 1000?"1":"0";
        //请求识别结果
        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().requestRecognitionResult(RecognitionMainActivity.this,
                userIdCard, userName, recognitionType, metaInfo, certifyId, resultStatus, new ICallback<RecognitionResult>() {
                    @Override
                    public void onSuccess(RecognitionResult data) {
                        Logger.i("RecognitionMainActivity","handleRecognitionResult(),人脸识别结果查询成功，certifyId="+certifyId);
                        HashMap<String,String> extraMap = new HashMap<>();
                        extraMap.put("code", "" + data.getCode());
                        extraMap.put("msg", data.getMessage());
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18108,extraMap);
                        // Only codes 1 and 101 skip dataReport, and they are the two that
                        // RecognitionResultActivity shows as success and failure. For example,
                        // code 5 triggers dataReport and then the result screen's other layout.
                        if(data.getCode() != 1 &&
                                data.getCode() != 101){
                            //人脸识别信息上报
                            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0,recognitionType);
                        }
                        Intent intent = new Intent(RecognitionMainActivity.this, RecognitionResultActivity.class);
                        intent.putExtra("RECOGNITION_RESULT_KEY_CODE",data.getCode());
                        intent.putExtra("RECOGNITION_RESULT_KEY_MESSAGE",data.getMessage());
                        // Every server outcome opens the result screen. onActivityResult handles
                        // the returned code without checking this request code.
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onFail(String message) {
                        Logger.i("RecognitionMainActivity","handleRecognitionResult(),人脸识别结果查询失败，message="+message);
                        HashMap<String,String> extraMap = new HashMap<>();
                        extraMap.put("msg", message);
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18109,extraMap);
                        Intent intent = new Intent(RecognitionMainActivity.this, RecognitionResultActivity.class);
                        // -1 makes the result screen fall through to its other layout, which
                        // offers retry and contact service.
                        intent.putExtra("RECOGNITION_RESULT_KEY_CODE",-1);
                        intent.putExtra("RECOGNITION_RESULT_KEY_MESSAGE",message);
                        startActivityForResult(intent, 1000);

                        //人脸识别信息上报
                        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0,recognitionType);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The activity is finished by super before the host hears about the back press.
        super.onBackPressed();

        //手机的返回键
        if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null){
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18103,null);
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().recognitionBack();//人脸识别返回
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("RecognitionMainActivity", "onActivityResult()："+ "resultCode=" + resultCode);
        // Codes come from RecognitionResultActivity's buttons. 1001 (retry) only calls super, so
        // this screen stays for a new attempt. 1003 (exit account) logs out and closes. Anything
        // else, such as 1002 (back to game), just closes.
        if(1001 == resultCode){
            //重试
            super.onActivityResult(requestCode, resultCode, data);
        }else if(1003 == resultCode){
            //人脸识别退出执行退出登录接口
            if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null){
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().logoutClick();//退出登陆
            }

            finish();
        }else{
            //其他关闭识别界面
            finish();
        }
    }

    private void handleHelpDialog(){
        // Fetches help only while nothing is cached. With no host callback, the tap shows nothing.
        if(TextUtils.isEmpty(helpContent)){
            //请求常见问题
            if(FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null){
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().requestHelp(this, new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        helpContent = data;
                        //展示常见问题内容
                        showHelpDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        //请求常见问题内容失败
                        helpContent = message;
                        //展示常见问题内容
                        showHelpDialog();
                    }
                });
            }
        }else{
            //展示常见问题内容
            showHelpDialog();
        }
    }

    private void showHelpDialog(){
        // A cached null or empty value is passed through as the dialog message unchanged.
        String dialogContent = helpContent;
        if(helpDialog == null){
            helpDialog = new CommonDialog(this);
        }
        helpDialog.setTitle(getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_dialog_common_question_title")))
                .setMessage(dialogContent)
                .setCancelType(false)
                .setConfirmContent(getString(ResourceMan.getStringId(RecognitionMainActivity.this,"sq_h5_sdk_face_recognition_dialog_know")))
                .setButtonType(DialogParams.ButtonType.ONLY_CONFIRM)
                .setConfirmClickListener(dialog -> helpDialog.dismiss())
                .show();
    }
}
