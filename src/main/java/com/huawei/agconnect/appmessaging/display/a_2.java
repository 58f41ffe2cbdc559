/*
 * Shows at most one in-app message over the currently registered activity. a(activity) registers a
 * display with appMessaging, keyed by the activity's class name and hashCode. A delivered message
 * and its callback are stored, and showMessage posts inflateMessage to the activity's content
 * view. inflateMessage builds a template sized by DisplayCallbackFactory, wires touch, back and
 * action handlers, and loads the image. On success, addMessageWindow adds the window through
 * MessageWindowManager and starts the timers. The fields message, messageCallback and displayed
 * are shared by every path and reset by clearMessage after a reported dismiss or an error.
 * b(activity) cancels image loads and timers and unregisters the display.
 */
package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.display.image.ImageLoader;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.display.layout.OnBackButtonClickListener;
import com.huawei.agconnect.appmessaging.display.template.BannerTemplate;
import com.huawei.agconnect.appmessaging.display.template.CardTemplate;
import com.huawei.agconnect.appmessaging.display.template.MessageTemplate;
import com.huawei.agconnect.appmessaging.display.template.PictureTemplate;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class a_2 {
  /**
   * Class name and hashCode of the activity the display was last registered for; the name is null
   * and the hash is -1 after unregistering.
   */
  private String registeredActivityName;
  private int registeredActivityHash;

  private com.huawei.agconnect.appmessaging.internal.a_2 appMessaging =
      (com.huawei.agconnect.appmessaging.internal.a_2) AGConnectAppMessaging.getInstance();

  /**
   * Ids of messages whose image failed to load; b() returns this same list rather than a copy.
   */
  private List<Long> failedMessageIds = new ArrayList<>();
  private AppMessage message;
  private AGConnectAppMessagingCallback messageCallback;
  /**
   * Becomes true once onMessageDisplay has been reported, so the display is reported at most once
   * per message.
   */
  private boolean displayed = false;
  /**
   * displayTimer's finish reports the display; dismissTimer's finish auto-dismisses banners.
   */
  private MessageTimer displayTimer = new MessageTimer();
  private MessageTimer dismissTimer = new MessageTimer();

  /** Get an instance of {@link a_2}. */
  public static a_2 a() {
    return AGConnectInstance.getInstance().getService(a_2.class);
  }

  /** Creates the message template matching the message type. */
  private MessageTemplate createTemplate(
      MessageType type, DisplayCallback listener, LayoutInflater inflater) {
    MessageTemplate template = null;

    // Any type not listed leaves the template null; inflateMessage returns on UN_SUPPORT before
    // reaching this point.
    switch (type) {
      case CARD:
        template = new CardTemplate(message, listener, inflater);
        break;
      case BANNER:
        template = new BannerTemplate(message, listener, inflater);
        break;
      case PICTURE:
        template = new PictureTemplate(message, listener, inflater);
        break;
    }

    return template;
  }

  /** Removes the shown message from the activity and reports the dismiss. */
  private void dismissMessage(
      Activity activity, AGConnectAppMessagingCallback.DismissType dismissType) {
    // Image loads and timers are cancelled before the window is removed, so neither can fire for a
    // message that is gone. A dismiss is reported only if a window was actually removed.
    ImageLoader.cancel(activity.getClass());
    cancelTimers();
    boolean messageRemoved = MessageWindowManager.getInstance().removeMessage(activity);
    if (messageRemoved) {
      Logger.d(
          "AGConnectAppMessagingDisplayImpl",
          "dismiss message, type is "
              + dismissType.name());
      // UNKNOWN_DISMISS_TYPE, which comes from unregisterDisplay, is reported only once the
      // message was displayed. An unseen message is therefore not cleared and stays pending, and
      // registerDisplay shows it again for the next activity.
      if (dismissType != AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE
          || displayed) {
        reportDismiss(dismissType);
      }
    }
  }

  /** Binds click handling to every action view of the template. */
  private void bindActions(
      final Activity activity, final MessageTemplate template) {
    for (final ViewAction action : template.getActions()) {
      action
          .getView()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Reports the display first, in case displayTimer has not finished yet. Only
                  // CLICK actions report a click and open the URL; every action dismisses with
                  // type CLICK.
                  reportDisplay();
                  if (messageCallback != null && action.getActionType() == ViewAction.ActionType.CLICK) {
                    messageCallback.onMessageClick(template.getMessage());
                    openUrl(activity, action.getActionUrl());
                  }
                  dismissMessage(
                      activity, AGConnectAppMessagingCallback.DismissType.CLICK);
                }
              });
    }
  }

  /** Opens the url in a matching activity, if there is one. */
  private void openUrl(Activity activity, String url) {
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // The URL is opened only if some activity can handle the intent, which avoids
      // ActivityNotFoundException.
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(intent);
      }
    }
  }

  private void reportDismiss(AGConnectAppMessagingCallback.DismissType type) {
    if (messageCallback != null && message != null) {
      messageCallback.onMessageDismiss(message, type);
    }
    // Clearing after the report frees the slot, since displayMessage ignores new messages while
    // one is stored.
    clearMessage();
  }

  /** Adds the message window once its image has been loaded. */
  private void addMessageWindow(
      final MessageTemplate template, final Activity activity) {
    Logger.d(
        "AGConnectAppMessagingDisplayImpl",
        "download image success, start to add message window");
    // The image loads asynchronously, so the user may have left the activity. The message then
    // stays stored and undisplayed.
    if (isActivityChanged(activity)) {
      Logger.d("AGConnectAppMessagingDisplayImpl", "activity changed, stop show message");
      return;
    }
    // The message may have been cleared by an error or a dismiss while the image was loading.
    if (message != null) {
      MessageWindowManager windowManager = MessageWindowManager.getInstance();
      boolean messageShowed = windowManager.addMessage(template, activity);
      if (messageShowed) {
        displayTimer.start(
            new MessageTimer.OnFinishListener() {
              @Override
              public void onFinish() {
                reportDisplay();
              }
            },
            5000L,
            1000L);
        // Only banners are dismissed automatically; cards and pictures stay until the user acts.
        if ((message.getMessageType() == MessageType.BANNER)) {
          dismissTimer.start(
              new MessageTimer.OnFinishListener() {
                @Override
                public void onFinish() {
                  dismissMessage(activity, AGConnectAppMessagingCallback.DismissType.AUTO);
                }
              },
              15000L,
              1000L);
        }
      }
    }
  }

  private void reportError() {
    if (message != null && messageCallback != null) {
      messageCallback.onMessageError(message);
    }
    // The failed message id is recorded before state is cleared.
    recordFailedMessage();
    clearMessage();
    cancelTimers();
  }

  private void showMessage(final Activity activity) {
    // post queues inflation on the UI thread through the content view's message queue.
    if (!appMessaging.isDisplayEnable()) {
      Logger.i(
          "AGConnectAppMessagingDisplayImpl",
          "displayEnable is false");
      return;
    }
    activity
        .findViewById(android.R.id.content)
        .post(
            new Runnable() {
              @Override
              public void run() {
                Logger.d("AGConnectAppMessagingDisplayImpl", "start to inflater layout");
                inflateMessage(activity);
              }
            });
  }

  /** Reports the display of the message once. */
  private void reportDisplay() {
    if (!displayed) {
      if (messageCallback != null && message != null) {
        messageCallback.onMessageDisplay(message);
      }
      displayed = true;
    }
  }

  /** Inflates the message layout and loads its image. */
  private void inflateMessage(final Activity activity) {
    // The posted runnable runs later, so the state is checked again here.
    if (message == null || messageCallback == null) {
      Logger.d("AGConnectAppMessagingDisplayImpl", "message has been clean" + activity.getLocalClassName());
      return;
    }
    if (isActivityChanged(activity)) {
      Logger.d(
          "AGConnectAppMessagingDisplayImpl",
          "activity changed, stop inflater message");
      return;
    }

    MessageType type = message.getMessageType();
    if (type == MessageType.UN_SUPPORT) {
      Logger.e(
          "AGConnectAppMessagingDisplayImpl",
          "un_support message type");
      return;
    }

    // The two internal a.a_2.a results fill isLandscape and hasNotch by position.
    DisplayCallback listener =
        DisplayCallbackFactory.create(
            activity,
            type,
            com.huawei.agconnect.appmessaging.internal.a.a_2.a((Context) activity),
            com.huawei.agconnect.appmessaging.internal.a.a_2.a(activity.getApplication()));

    LayoutInflater inflater =
        (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater == null) {
      Logger.e(
          "AGConnectAppMessagingDisplayImpl",
          "get LAYOUT_INFLATER_SERVICE error");
      return;
    }
    final MessageTemplate template = createTemplate(type, listener, inflater);
    HAMFrameLayout layout = (HAMFrameLayout) template.getContainer();
    layout.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            // Touches outside the window close the message as CLICK_OUTSIDE; returning true
            // consumes only those touches.
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
              reportDisplay();
              dismissMessage(
                  activity, AGConnectAppMessagingCallback.DismissType.CLICK_OUTSIDE);
              return true;
            }
            return false;
          }
        });

    layout.setOnBackButtonClickListener(
        new OnBackButtonClickListener() {
          @Override
          public void onBackButtonClick() {
            reportDisplay();
            dismissMessage(activity, AGConnectAppMessagingCallback.DismissType.BACK_BUTTON);
          }
        });

    bindActions(activity, template);

    final String imageUrl = template.getImageUrl();
    // The window is added only after the image loads. A failed load records the message id and
    // clears the state without showing anything.
    ImageLoader.load(
        type,
        imageUrl,
        template.getImageView(),
        activity.getClass(),
        new Callback() {
          @Override
          public void onSuccess() {
            addMessageWindow(template, activity);
          }

          @Override
          public void onError(Exception e) {
            Logger.e("AGConnectAppMessagingDisplayImpl", "download message image error, url is " + imageUrl);
            reportError();
          }
        });
  }

  /**
   * Does not cancel timers or change the registration; callers that need this call cancelTimers
   * themselves.
   */
  private void clearMessage() {
    messageCallback = null;
    message = null;
    displayed = false;
  }

  /** Registers this activity as the message display and resumes a pending message. */
  private void registerDisplay(final Activity activity) {
    if (!appMessaging.isDisplayEnable()) {
      Logger.i("AGConnectAppMessagingDisplayImpl", "displayEnable is false");
      return;
    }
    // The display is re-registered only when the activity class changes; the same class keeps the
    // old registration, and isActivityChanged(activity) then compares hashCode.
    if (registeredActivityName == null || !registeredActivityName.equals(activity.getLocalClassName())) {
      // Registers a display that captures this activity. A message delivered while another is
      // stored is logged and dropped.
      appMessaging.a(
          new AGConnectAppMessagingDisplay() {
            @Override
            public void displayMessage(
                AppMessage message, AGConnectAppMessagingCallback callback) {
              if (a_2.this.message != null) {
                Logger.i("AGConnectAppMessagingDisplayImpl", "message is being shown");
              } else {
                a_2.this.message = message;
                a_2.this.displayed = false;
                a_2.this.messageCallback = callback;
                showMessage(activity);
              }
            }
          });
      registeredActivityName = activity.getLocalClassName();
      registeredActivityHash = activity.hashCode();
    }

    // Resumes a message that was stored but not yet displayed, for example one kept when the
    // previous activity unregistered.
    if (message != null && !displayed) {
      Logger.d("AGConnectAppMessagingDisplayImpl", "continue to display message");
      showMessage(activity);
    }
  }

  private void cancelTimers() {
    displayTimer.cancel();
    dismissTimer.cancel();
  }

  /** Dismisses the message and unregisters the display for this activity. */
  private void unregisterDisplay(Activity activity) {
    // Only the activity class that registered can unregister; passing null to appMessaging.a
    // removes the display.
    if (registeredActivityName != null && registeredActivityName.equals(activity.getLocalClassName())) {
      dismissMessage(activity, AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE);
      appMessaging.a((AGConnectAppMessagingDisplay) null);
      registeredActivityName = null;
      registeredActivityHash = -1;
    }
  }

  private void recordFailedMessage() {
    if (message != null) {
      failedMessageIds.add(message.getId());
    }
  }

  /** Whether the activity is not the one the display was registered for. */
  private boolean isActivityChanged(Activity activity) {
    // An activity is treated as changed when nothing is registered, the class name differs, or a
    // new instance of the same class has a different hashCode. In each of these cases the inflate
    // and add steps abort.
    return (registeredActivityName == null)
        || (!registeredActivityName.equals(activity.getLocalClassName()))
        || (activity.hashCode() != registeredActivityHash);
  }

  public void a(Activity activity) {
    registerDisplay(activity);
  }

  public List<Long> b() {
    return failedMessageIds;
  }

  /**
   * Cancels image loads and timers even when unregisterDisplay does nothing because a different
   * activity class is registered.
   */
  public void b(Activity activity) {
    ImageLoader.cancel(activity.getClass());
    cancelTimers();
    unregisterDisplay(activity);
  }
}
