/*
 * Turns the view's text into an agreement line where the last occurrence of each of the two
 * bracketed agreement names becomes a link. Each link is drawn in a color resource looked up by
 * name, with no underline. A tap reports a numeric flag to the callback held by
 * FaceRecognitionManager. Each link keeps its own pair of timestamps so that quick repeat taps are
 * dropped. The spans are built once from the constructor, so text set later gets no links.
 */
package com.cynono.face.recognition.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.branefen.baselibs.utils.ResourceMan;
import com.cynono.face.recognition.manager.FaceRecognitionManager;

/**
 * 用户协议和隐私政策
 */
public class AgreementView extends TextView {
    /**
     * Found with lastIndexOf, so when a name appears more than once only its last occurrence is
     * clickable.
     */
    private static final String AGREEMENT_NAME_PRIVACY_POLICY = "《隐私政策》";
    private static final String AGREEMENT_NAME_USER_PROTOCOL = "《用户协议》";
    /**
     * Values passed to agreementClick so the callback can tell which agreement was tapped.
     */
    private static final int AGREEMENT_URL_FLAG_PRIVACY_POLICY = 1;
    private static final int AGREEMENT_URL_FLAG_USER_PROTOCOL = 2;
    private Context context;

    /**
     * Called on layout inflation; super has already applied the text from attrs, which is why
     * initView can read getText here.
     */
    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * With null attrs the view starts with empty text, so initView returns early and no links are
     * made.
     */
    public AgreementView(Context context) {
        this(context, null);
    }

    //用户协议相关
    private long protocolFirstClickTime = 0;
    private long protocolSecondClickTime;
    //隐私政策相关
    private long privacyFirstClickTime = 0;
    private long privacySecondClickTime;

    /**
     * Minimum gap in milliseconds between two accepted taps on the same link.
     */
    private static final long CLICK_INTERVAL = 600;

    private void initView() {
        // Nothing to make clickable without text; the view is left as a plain TextView.
        if (TextUtils.isEmpty(getText().toString())) {
            return;
        }
        String agreementText = getText().toString();
        SpannableString spannableString = new SpannableString(agreementText);

        ClickableSpan userProtocolClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // The previous-tap time starts at 0, so the first tap always passes the gap
                    // check.
                    protocolSecondClickTime = System.currentTimeMillis();
                    if (protocolSecondClickTime - protocolFirstClickTime > CLICK_INTERVAL) {
                        if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
                            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().agreementClick(AGREEMENT_URL_FLAG_USER_PROTOCOL);
                        }
                    }
                    // Updated even when a tap is dropped, so each fast tap restarts the window:
                    // taps at 1000, 1500 and 2000 ms send one event, because each later gap is 500
                    // ms, which is not over 600.
                    protocolFirstClickTime = protocolSecondClickTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The color id is resolved by name on every redraw of the span.
                ds.setColor(context.getResources().
                        getColor(ResourceMan.getColorId(context, "sq_h5_sdk_face_recognition_color_cyan")));
                ds.setUnderlineText(false);  //去掉下划线
            }
        };
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    privacySecondClickTime = System.currentTimeMillis();
                    if (privacySecondClickTime - privacyFirstClickTime > CLICK_INTERVAL) {
                        if (FaceRecognitionManager.getInstance().getFaceRecognitionCallback() != null) {
                            FaceRecognitionManager.getInstance().getFaceRecognitionCallback().agreementClick(AGREEMENT_URL_FLAG_PRIVACY_POLICY);
                        }
                    }
                    // Same rule as the other link: a dropped tap still moves the window forward.
                    privacyFirstClickTime = privacySecondClickTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().
                        getColor(ResourceMan.getColorId(context, "sq_h5_sdk_face_recognition_color_cyan")));
                ds.setUnderlineText(false);  //去掉下划线
            }
        };
        // Stops the press highlight from painting a box behind the tapped link.
        setHighlightColor(Color.TRANSPARENT);
        spannableString.setSpan(userProtocolClickableSpan,
                agreementText.lastIndexOf(AGREEMENT_NAME_USER_PROTOCOL),
                agreementText.lastIndexOf(AGREEMENT_NAME_USER_PROTOCOL) +
                        AGREEMENT_NAME_USER_PROTOCOL.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyPolicyClickableSpan,
                agreementText.lastIndexOf(AGREEMENT_NAME_PRIVACY_POLICY),
                agreementText.lastIndexOf(AGREEMENT_NAME_PRIVACY_POLICY) +
                        AGREEMENT_NAME_PRIVACY_POLICY.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannableString);
        setLinksClickable(true);
        // LinkMovementMethod is what routes touches to ClickableSpan.onClick; without it the spans
        // are only colored text.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
