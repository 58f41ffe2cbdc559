/*
 * Draws a tick icon followed by a text line as one horizontal row, acting as a checkbox whose text
 * can hold tappable titles. Construction creates both children through init, and the later setters
 * update those views directly. A tap on the row or on the icon flips the checked state, swaps
 * between the two icon drawables and reports the new state to OnCheckedStateListener. setText with
 * two click strings wraps each one in a ClickableSpan that hands that string to
 * OnTextClickListener when tapped.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ViewUtils;

public class HwCheckBox extends LinearLayout {

    private ImageView checkButton;
    private TextView textView;
    private CharSequence text;
    /**
     * -1 stands for not set; ensureTextView skips applying a size or colour while these fields
     * hold it.
     */
    private int textSize = -1;
    private int textColor = -1;
    private int textColorHighlight = -1;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    /**
     * Starts unchecked. At that point init shows uncheckedIcon, which is still null, so no icon is
     * drawn until setCheckedIcon is called.
     */
    private boolean checked = false;
    private int checkedIconSize = -1;

    public HwCheckBox(Context context) {
        super(context);
        init(context, null);
    }

    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Called from every constructor, so checkButton and textView exist before any public setter
     * runs; the setters dereference them without null checks. The icon is added first and the text
     * second, which fixes their left-to-right order.
     */
    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        ensureCheckButton();
        setChecked(checked);
        ensureTextView();
        setText(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HwCheckBox.this.setChecked(!HwCheckBox.this.checked);
                if (onCheckedStateListener != null) {
                    onCheckedStateListener.onChecked(HwCheckBox.this.checked);
                }
            }
        });
    }

    private void ensureCheckButton() {
        if (checkButton == null) {
            checkButton = new ImageView(getContext());
            // During construction checkedIconSize is still -1, so the size comes later from
            // setCheckedIconSize.
            if (checkedIconSize != -1) {
                checkButton.setLayoutParams(new LayoutParams(checkedIconSize, checkedIconSize));
            }
            // Setting a listener makes the icon clickable, so its taps do not reach the row's
            // listener. This handler repeats the row's toggle so that both areas behave the same.
            checkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HwCheckBox.this.setChecked(!HwCheckBox.this.checked);
                    if (onCheckedStateListener != null) {
                        onCheckedStateListener.onChecked(HwCheckBox.this.checked);
                    }
                }
            });
            addView(checkButton);
        }
    }

    private void ensureTextView() {
        if (textView == null) {
            textView = new TextView(getContext());
            // The text view is the only weighted child, so it takes the width left after the icon.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 16);
            lp.leftMargin = ViewUtils.dp2px(getContext(), 5);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int linePadding = ViewUtils.dp2px(getContext(), 2);
            // Line height is 1.2 times normal with no extra pixels, plus 2dp of padding above and
            // below.
            textView.setLineSpacing(0, 1.2f);
            textView.setPadding(0, linePadding, 0, linePadding);
            if (textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColor != -1) {
                textView.setTextColor(textColor);
            }
            // A transparent highlight stops a coloured box from appearing over a span when it is
            // tapped.
            textView.setHighlightColor(Color.TRANSPARENT);
            addView(textView);
        }
    }

    /**
     * Only swaps the drawable and does not call onCheckedStateListener, so state changes made in
     * code are silent, unlike taps.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkButton.setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    public void setCheckedIcon(Drawable checkedIcon, Drawable uncheckedIcon) {
        this.checkedIcon = checkedIcon;
        this.uncheckedIcon = uncheckedIcon;
        // Reapplied at once so the icon matches the current state.
        checkButton.setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckedIconSize(int size) {
        this.checkedIconSize = size;
        // Replaces the icon's layout params on each call, making it a square of size pixels.
        checkButton.setLayoutParams(new LayoutParams(size, size));
    }

    /**
     * Plain text with no clickable spans; a movement method installed by the other overload stays
     * in place.
     */
    public void setText(CharSequence text) {
        this.text = text;
        textView.setText(text);
    }

    /**
     * Each non-empty click text becomes a tappable span, and both spans are added to the same
     * builder before it is shown. Null or empty text skips spans altogether.
     */
    public void setText(String text, String clickText1, String clickText2) {
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            setSpan(ssb, text, clickText1);
            setSpan(ssb, text, clickText2);

            textView.setText(ssb);
            // LinkMovementMethod routes touches on the text to the ClickableSpan onClick methods;
            // without it the spans would only colour the text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(text);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // The size is taken as raw pixels, so callers convert from sp first.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    /**
     * clickText must occur in text, and only its first occurrence is linked. For example, text
     * "ab《X》cd" with clickText "《X》" gives start 2 and end 5, so the span covers exactly the
     * title.
     */
    private void setSpan(SpannableStringBuilder ssb, String text, final String clickText) {
        if (TextUtils.isEmpty(clickText)) {
            return;
        }
        int start = text.indexOf(clickText);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the matched title itself, so the listener tells links apart by comparing
                // strings.
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick(clickText);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Read at draw time, so setTextColorHighlight takes effect even when called after
                // setText, once the text is redrawn.
                if (textColorHighlight != -1) {
                    ds.setColor(textColorHighlight);
                } else {
                    ds.setColor(ds.linkColor);
                }
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, start, start + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setTextColorHighlight(int highlight) {
        // Only stores the value and does not redraw the text view.
        this.textColorHighlight = highlight;
    }

    private OnTextClickListener onTextClickListener;

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    private OnCheckedStateListener onCheckedStateListener;

    public void setOnCheckedStateListener(OnCheckedStateListener onCheckedStateListener) {
        this.onCheckedStateListener = onCheckedStateListener;
    }

    public interface OnCheckedStateListener {
        void onChecked(boolean checked);
    }
}
