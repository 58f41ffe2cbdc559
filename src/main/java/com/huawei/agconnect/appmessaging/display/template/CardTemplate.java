/*
 * Inflates the card layout and fills title, body, picture URL, background and up to two buttons
 * from a CardMessage, choosing the landscape or portrait picture by the display callback's
 * orientation. bindViews runs from the MessageTemplate constructor, so the fields it sets are
 * ready for the getters and for getActions. Long bodies scroll, and in portrait their height is
 * capped from screen metrics so the card fits. Each present button becomes an action; a missing
 * minor button is hidden together with the divider line.
 */
package com.huawei.agconnect.appmessaging.display.template;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.DisplayCallback;
import com.huawei.agconnect.appmessaging.display.ResourceLookup;
import com.huawei.agconnect.appmessaging.display.ViewAction;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.internal.util.ScreenUtils;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a card message
 */
public class CardTemplate extends MessageTemplate {
    /**
     * These fields must not get initializers: bindViews runs inside the super constructor and
     * assigns them, and an initializer would run afterwards and reset them.
     */
    private String pictureUrl;
    private HAMFrameLayout root;
    private ImageView imageView;
    private TextView bodyView;
    private TextView majorButtonView;
    private TextView minorButtonView;

    public CardTemplate(AppMessage message, DisplayCallback listener, LayoutInflater inflater) {
        super(message, listener, inflater);
    }

    private void setAutoSize(TextView textView) {
        // Text size then varies between 15 and 18 sp in 1 sp steps to fit the view; on older
        // releases the title keeps its layout size.
        if (textView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            textView.setAutoSizeTextTypeUniformWithConfiguration(15, 18, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * A null button leaves its view as inflated; an invalid text color throws
     * IllegalArgumentException, which bindViews catches.
     */
    private void bindButton(CardMessage.Button button, TextView textView) {
        if (button == null) {
            return;
        }
        textView.setText(button.getText());
        textView.setTextColor(Color.parseColor(withOpacity(button.getTextColorOpenness(), button.getTextColor())));
    }

    /**
     * limits the height of a long body text in portrait mode so the card fits on the screen
     */
    private void limitBodyHeight(String text) {
        // No cap in landscape, for bodies of 100 characters or fewer, or when the body view is
        // missing.
        if (listener.isLandscape() || text.length() <= 100 || bodyView == null) {
            return;
        }
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics();
        int margin = (int) (metrics.density * 48.0F);
        int pictureHeight = (listener.getDisplayWidth() - margin) * 2 / 3;
        int topInsetHeight = ScreenUtils.getTopInset();
        int usableHeight = ScreenUtils.getScreenHeight() - topInsetHeight;
        // The body gets 80% of the screen height below the top inset, minus 150 dp for the other
        // parts and minus a picture assumed to be 2/3 as tall as the card is wide. With density 3,
        // display width 1080, screen height 2400 and inset 100: margin 144, picture (1080 - 144) *
        // 2 / 3 = 624, usable 2300, so the cap is 1840 - 450 - 624 = 766 px.
        int maxHeight = (int) (0.8 * usableHeight) - (int) (metrics.density * 150.0F) - pictureHeight;
        bodyView.setMaxHeight(maxHeight);
    }

    @Override
    public void bindViews() {
        TextView titleView;
        View line;
        // Title autosizing is applied in both branches right after the title view is found.
        if (hasResourceIds()) {
            root = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_card, null);
            titleView = root.findViewById(R.id.agc_iam_card_title);
            setAutoSize(titleView);
            bodyView = root.findViewById(R.id.agc_iam_card_body);
            imageView = root.findViewById(R.id.agc_iam_card_image);
            line = root.findViewById(R.id.agc_iam_card_line);
            majorButtonView = root.findViewById(R.id.agc_iam_card_btn_major);
            minorButtonView = root.findViewById(R.id.agc_iam_card_btn_minor);
        } else {
            root = (HAMFrameLayout) inflater.inflate(ResourceLookup.getLayoutId("agc_iam_card"), null);
            titleView = root.findViewById(ResourceLookup.getViewId("agc_iam_card_title"));
            setAutoSize(titleView);
            bodyView = root.findViewById(ResourceLookup.getViewId("agc_iam_card_body"));
            imageView = root.findViewById(ResourceLookup.getViewId("agc_iam_card_image"));
            line = root.findViewById(ResourceLookup.getViewId("agc_iam_card_line"));
            majorButtonView = root.findViewById(ResourceLookup.getViewId("agc_iam_card_btn_major"));
            minorButtonView = root.findViewById(ResourceLookup.getViewId("agc_iam_card_btn_minor"));
        }
        if (message instanceof CardMessage && ((CardMessage) message).getCard() != null) {
            // Any invalid color ends the remaining steps; a bad title color, for example, leaves
            // the body and both buttons unbound.
            try {
                CardMessage.Card card = ((CardMessage) message).getCard();
                // The orientation at bind time decides the picture; it is not re-read later.
                pictureUrl = (listener.isLandscape()) ? card.getLandscapePictureUrl() : card.getPortraitPictureUrl();
                String bgColor = withOpacity(card.getBackgroundColorOpenness(), card.getBackgroundColor());
                applyRoundedBackground(root, bgColor);
                titleView.setText(card.getTitle());
                String titleTextColor = withOpacity(card.getTitleColorOpenness(), card.getTitleColor());
                titleView.setTextColor(Color.parseColor(titleTextColor));
                String bodyText = card.getBody();
                // An empty body keeps the inflated text and no scrolling or cap, though the body
                // color below is still applied.
                if (!TextUtils.isEmpty(bodyText)) {
                    bodyView.setText(bodyText);
                    bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    limitBodyHeight(bodyText);
                }
                String bodyTextColor = withOpacity(card.getBodyColorOpenness(), card.getBodyColor());
                bodyView.setTextColor(Color.parseColor(bodyTextColor));
                CardMessage.Button majorButton = card.getMajorButton();
                bindButton(majorButton, majorButtonView);
                // Without a minor button both it and the divider are hidden; the major button is
                // always visible, even if unbound.
                if (card.getMinorButton() == null) {
                    line.setVisibility(View.GONE);
                    minorButtonView.setVisibility(View.GONE);
                } else {
                    bindButton(card.getMinorButton(), minorButtonView);
                }
            } catch (IllegalArgumentException e) {
                Logger.e("InflaterWrapper", "parse color error:" + e);
            }
        }
    }

    @Override
    public ViewGroup getContainer() {
        return root;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public String getImageUrl() {
        return pictureUrl;
    }

    @Override
    public List<ViewAction> getActions() {
        List<ViewAction> actions = new ArrayList<>();
        if (message instanceof CardMessage && ((CardMessage) message).getCard() != null) {
            CardMessage.Card card = ((CardMessage) message).getCard();
            // Each button present in the message adds one action for its view; an empty action URL
            // yields an ignore action, and a missing button adds none.
            if (card.getMajorButton() != null) {
                String majorActionUrl = card.getMajorButton().getActionUrl();
                addAction(majorButtonView, majorActionUrl, actions);
            }
            if (card.getMinorButton() != null) {
                String minorActionUrl = card.getMinorButton().getActionUrl();
                addAction(minorButtonView, minorActionUrl, actions);
            }
        }
        return actions;
    }
}
