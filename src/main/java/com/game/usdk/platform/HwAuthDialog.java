/*
 * Shows a login prompt dialog holding a HuaweiIdAuthButton and, when the agreement is enabled, an
 * HwCheckBox whose text carries two tappable agreement titles. onCreate builds the whole view tree
 * once through onCreateView, so setAgreementShow has to be called before the dialog is first
 * shown. A button tap goes through checked(): if the agreement is shown and unticked, it only
 * shows a toast; otherwise the dialog dismisses and onAuthClick fires. Taps on the two titles go
 * to onUserAgreementClick or onPrivacyPolicyClick.
 */
package com.game.usdk.platform;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galrotor.base.common.util.ResourceUtils;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.game.usdk.xutils.tools.utils.ViewUtils;
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;

public class HwAuthDialog extends Dialog {

    /**
     * Created only when showAgreement is true while the view is built, and stays null otherwise.
     */
    private HwCheckBox checkBox;
    private boolean showAgreement = true;
    private OnAuthClickListener listener;

    public HwAuthDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView below, since Android rejects window
        // features requested after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the panel built in onCreateView is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View mainView = onCreateView();
        setContentView(mainView);
        // 使用对话框窗口，点击其他地方不消失
        setCanceledOnTouchOutside(false);
        // With the line above, neither an outside touch nor the back key closes the dialog. In
        // this class it is dismissed only from the auth button handler.
        setCancelable(false);
    }

    private View onCreateView() {
        FrameLayout frameLayout = new FrameLayout(getContext());

        LinearLayout linearLayout = new LinearLayout(getContext());

        // Without the agreement the panel gets no white rounded background, so the button sits
        // directly on the transparent window.
        if (showAgreement) {
            GradientDrawable drawable = new GradientDrawable();
            // 设置圆角
            drawable.setCornerRadius(ViewUtils.dp2px(getContext(), 5));
            drawable.setColor(Color.WHITE);

            linearLayout.setBackground(drawable);
        }
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Fixed 317dp width converted to pixels; the height wraps the button and the optional
        // checkbox.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dp2px(getContext(), 317), ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setPadding(ViewUtils.dp2px(getContext(), 20), ViewUtils.dp2px(getContext(), 44), ViewUtils.dp2px(getContext(), 20),
                ViewUtils.dp2px(getContext(), 44));
        frameLayout.addView(linearLayout);

        HuaweiIdAuthButton authButton = new HuaweiIdAuthButton(getContext());
        authButton.setColorPolicy(1);
        authButton.setCornerRadius(ViewUtils.dp2px(getContext(), 24));
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked()) {
                    // The dialog is dismissed before the listener is notified, so it is already
                    // closing when onAuthClick runs.
                    dismiss();
                    if (listener != null) {
                        listener.onAuthClick();
                    }
                }
            }
        });
        linearLayout.addView(authButton);

        if (showAgreement) {
            checkBox = new HwCheckBox(getContext());
            // The two title strings must appear verbatim in the text, because HwCheckBox finds
            // them by substring search. They must also equal the literals compared in the text
            // click handler below.
            checkBox.setText("已同意《游戏用户协议》、《游戏隐私政策》\n请详细阅读并勾选同意以上协议内容再进行登录操作，仅登录关联华为账号，不获取其他个人信息", "《游戏用户协议》",
                    "《游戏隐私政策》");
            // sp2px already yields pixels and HwCheckBox.setTextSize applies its value as
            // COMPLEX_UNIT_PX, so the 10sp size is scaled only once.
            checkBox.setTextSize(ViewUtils.sp2px(getContext(), 10));
            checkBox.setTextColor(Color.BLACK);
            checkBox.setTextColorHighlight(Color.parseColor("#0A4885"));
            checkBox.setCheckedIconSize(ViewUtils.dp2px(getContext(), 19));
            checkBox.setCheckedIcon(getContext().getResources().getDrawable(ResourceUtils.getDrawableId(getContext(), "sq_hw_login_checkbox_checked")),
                    getContext().getResources().getDrawable(ResourceUtils.getDrawableId(getContext(), "sq_hw_login_checkbox_unchecked")));
            checkBox.setOnTextClickListener(new HwCheckBox.OnTextClickListener() {
                @Override
                public void onTextClick(String text) {
                    if (listener != null) {
                        // The listener receives the exact title string given to setText above, so
                        // these literals must stay identical to it.
                        if ("《游戏用户协议》".equals(text)) {
                            listener.onUserAgreementClick();
                        } else if ("《游戏隐私政策》".equals(text)) {
                            listener.onPrivacyPolicyClick();
                        }
                    }
                }
            });

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ViewUtils.dp2px(getContext(), 25);
            linearLayout.addView(checkBox, lp);
        }
        return frameLayout;
    }

    /**
     * Returns true without looking at the box when the agreement is hidden. Otherwise an unticked
     * box shows a toast and blocks the login callback.
     */
    private boolean checked() {
        if (showAgreement && !checkBox.isChecked()) {
            ToastUtil.toast(getContext(), "请先阅读并同意协议");
            return false;
        }
        return true;
    }

    public void setOnAuthClickListener(OnAuthClickListener listener) {
        this.listener = listener;
    }

    public void setAgreementShow(boolean show) {
        showAgreement = show;
    }

    public interface OnAuthClickListener {
        void onAuthClick();

        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }
}
