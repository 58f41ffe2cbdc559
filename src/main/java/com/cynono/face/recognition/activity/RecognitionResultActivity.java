/*
 * Shows the outcome of a face verification from the code and message in the Intent extras,
 * choosing one of three layouts: code 1 for success, code 101 for failure, and anything else,
 * including the -1 default, for the other case. Each button reports an event, sets result 1001
 * (retry), 1002 (back to game) or 1003 (exit account) for the launching activity, and finishes.
 * The hardware back key does nothing here, so the screen is left through its buttons.
 */
package com.cynono.face.recognition.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.galrotor.base.common.util.ResourceUtils;

public class RecognitionResultActivity extends FragmentActivity {
    private final String TAG = RecognitionResultActivity.class.getSimpleName();

    private ImageView ivIcon;
    private TextView tvMessage;
    private LinearLayout llFailed;
    private Button btnRetry;
    private Button btnBackGame;
    private Button btnExitAccount;
    private TextView tvContactService;

    /**
     * Defaults to -1 when the extra is missing; refreshResult maps it to a layout.
     */
    private int recognitionResultCode;
    /**
     * May be null; every layout method replaces an empty value with its own string resource.
     */
    private String recognitionResultMessage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ResourceUtils.createDefaultFontSizeConfigurationContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceMan.getLayoutId(this,"sq_h5_sdk_activity_recognition_result"));

        // Order matters: refreshResult needs both the extras read by initData and the views bound
        // by initView.
        initData();
        initView();
        refreshResult();
    }

    private void initData(){
        FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18201,null);
        if(getIntent() != null){
            // The code and message arrive in RECOGNITION_RESULT_KEY_CODE and
            // RECOGNITION_RESULT_KEY_MESSAGE, the keys RecognitionMainActivity writes before
            // starting this screen.
            recognitionResultCode = getIntent().getIntExtra("RECOGNITION_RESULT_KEY_CODE",-1);
            recognitionResultMessage = getIntent().getStringExtra("RECOGNITION_RESULT_KEY_MESSAGE");
        }else{
            //人脸识别信息上报
            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().dataReport(0,
                    RecognitionMainActivity.RECOGNITION_TYPE_INSPECTION);
        }
        Logger.i(TAG, "initData(),人脸识别结果初始化，recognitionResultCode="+recognitionResultCode+",recognitionResultMessage="+recognitionResultMessage);
    }

    private void initView(){
        ivIcon = findViewById(ResourceMan.getResourceId(this,"iv_recognition_result_icon"));

        tvMessage = findViewById(ResourceMan.getResourceId(this,"tv_recognition_result_message"));

        llFailed = findViewById(ResourceMan.getResourceId(this,"ll_recognition_result_failed"));

        btnRetry = findViewById(ResourceMan.getResourceId(this,"btn_recognition_result_retry"));
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重试按钮点击事件
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18203,null);
                // RecognitionMainActivity treats 1001 as retry and keeps its own screen open.
                setResult(1001);
                finish();
            }
        });

        btnBackGame = findViewById(ResourceMan.getResourceId(this,"btn_recognition_result_back_game"));
        btnBackGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回游戏点击事件
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18202,null);
                setResult(1002);
                finish();
            }
        });

        btnExitAccount = findViewById(ResourceMan.getResourceId(this,"btn_recognition_result_exit_account"));
        btnExitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出账户点击事件
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18204,null);
                // 1003 makes the caller run logoutClick before it closes.
                setResult(1003);
                finish();
            }
        });

        tvContactService = findViewById(ResourceMan.getResourceId(this,"tv_recognition_result_contact_service"));
        tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人脸识别结果页联系客服点击事件
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().eventReport(18205,null);
                // Contacting customer service is handled entirely by the host callback, and this
                // screen stays open.
                FaceRecognitionManager.getInstance().getFaceRecognitionCallback().serviceClick(RecognitionResultActivity.this);
            }
        });
    }

    private void refreshResult(){
        // For example, 1 shows success, 101 shows failure, and -1 from a failed server query shows
        // the other layout.
        if(1 == recognitionResultCode){
            recognitionSuccess();
        }else if(101 == recognitionResultCode){
            recognitionFail();
        }else{
            recognitionOther();
        }
    }

    private void recognitionSuccess(){
        if(TextUtils.isEmpty(recognitionResultMessage)){
            recognitionResultMessage = getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_result_success"));
        }

        ivIcon.setImageDrawable(getResources().getDrawable(ResourceMan.getDrawableId(this,"sq_h5_sdk_icon_recognition_success")));

        tvMessage.setText(recognitionResultMessage);

        llFailed.setVisibility(View.GONE);

        btnRetry.setVisibility(View.GONE);
        btnBackGame.setVisibility(View.VISIBLE);
        btnExitAccount.setVisibility(View.GONE);

        // INVISIBLE rather than GONE hides the link while keeping its space, so the layout does
        // not shift.
        tvContactService.setVisibility(View.INVISIBLE);
    }

    private void recognitionFail(){
        if(TextUtils.isEmpty(recognitionResultMessage)){
            recognitionResultMessage = getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_result_fail"));
        }

        ivIcon.setImageDrawable(getResources().getDrawable(ResourceMan.getDrawableId(this,"sq_h5_sdk_icon_recognition_failed")));

        tvMessage.setText(recognitionResultMessage);

        // Failure is the only state that shows the llFailed block and the exit-account button.
        llFailed.setVisibility(View.VISIBLE);

        btnRetry.setVisibility(View.VISIBLE);
        btnBackGame.setVisibility(View.GONE);
        btnExitAccount.setVisibility(View.VISIBLE);

        tvContactService.setVisibility(View.VISIBLE);
    }

    private void recognitionOther(){
        if(TextUtils.isEmpty(recognitionResultMessage)){
            recognitionResultMessage = getString(ResourceMan.getStringId(this,"sq_h5_sdk_face_recognition_network_certify_result_fail"));
        }

        ivIcon.setImageDrawable(getResources().getDrawable(ResourceMan.getDrawableId(this,"sq_h5_sdk_icon_recognition_time_out")));

        tvMessage.setText(recognitionResultMessage);

        // The other state offers only retry and contact service, with no back-to-game or exit.
        llFailed.setVisibility(View.GONE);

        btnRetry.setVisibility(View.VISIBLE);
        btnBackGame.setVisibility(View.GONE);
        btnExitAccount.setVisibility(View.GONE);

        tvContactService.setVisibility(View.VISIBLE);
    }

    /**
     * The empty body swallows the back key, so no implicit cancel result is sent and the caller
     * only sees button codes.
     */
    @Override
    public void onBackPressed() {
        //手机的返回按钮屏蔽
    }
}
