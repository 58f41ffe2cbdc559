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

/**
 * Drives showing in-app messages: registers a display for the current activity, inflates the
 * template, and reports display, click, dismiss and error.
 */
@Singleton
public class a_2 {
  private String e_3;
  private int f;

  private com.huawei.agconnect.appmessaging.internal.a_2 a =
      (com.huawei.agconnect.appmessaging.internal.a_2) AGConnectAppMessaging.getInstance();

  private List<Long> d = new ArrayList<>();
  private AppMessage b;
  private AGConnectAppMessagingCallback c_3;
  private boolean g = false;
  private f h = new f();
  private f i = new f();

  /** Get an instance of {@link a_2}. */
  public static a_2 a() {
    return AGConnectInstance.getInstance().getService(a_2.class);
  }

  /** Creates the message template matching the message type. */
  private MessageTemplate a(
      MessageType type, DisplayCallback listener, LayoutInflater inflater) {
    MessageTemplate template = null;

    switch (type) {
      case CARD:
        template = new CardTemplate(b, listener, inflater);
        break;
      case BANNER:
        template = new BannerTemplate(b, listener, inflater);
        break;
      case PICTURE:
        template = new PictureTemplate(b, listener, inflater);
        break;
    }

    return template;
  }

  /** Removes the shown message from the activity and reports the dismiss. */
  private void a(
      Activity activity, AGConnectAppMessagingCallback.DismissType dismissType) {
    ImageLoader.cancel(activity.getClass());
    f();
    // The dismiss callback fires only if a window was actually removed.
    boolean messageRemoved = c.a().a(activity);
    if (messageRemoved) {
      Logger.d(
          "AGConnectAppMessagingDisplayImpl",
          "dismiss message, type is "
              + dismissType.name());
      // An unknown dismiss, which comes from the activity going away, is reported only if the
      // message was already counted as displayed.
      if (dismissType != AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE
          || g) {
        a(dismissType);
      }
    }
  }

  /** Binds click handling to every action view of the template. */
  private void a(
      final Activity activity, final MessageTemplate template) {
    for (final ViewAction action : template.getActions()) {
      action
          .getView()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // A click first counts as a display, so display is always reported before click
                  // and dismiss.
                  d();
                  if (c_3 != null && action.getActionType() == ViewAction.ActionType.CLICK) {
                    c_3.onMessageClick(template.getMessage());
                    a(activity, action.getActionUrl());
                  }
                  a(
                      activity, AGConnectAppMessagingCallback.DismissType.CLICK);
                }
              });
    }
  }

  /** Opens the url in a matching activity, if there is one. */
  private void a(Activity activity, String url) {
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // Without a resolving activity the url is ignored rather than letting startActivity throw.
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(intent);
      }
    }
  }

  private void a(AGConnectAppMessagingCallback.DismissType type) {
    if (c_3 != null && b != null) {
      c_3.onMessageDismiss(b, type);
    }
    e();
  }

  /** Adds the message window once its image has been loaded. */
  private void a(
      final MessageTemplate template, final Activity activity) {
    Logger.d(
        "AGConnectAppMessagingDisplayImpl",
        "download image success, start to add message window");
    // The image may finish loading after the user moved to another activity; then the message is
    // not added.
    if (g(activity)) {
      Logger.d("AGConnectAppMessagingDisplayImpl", "activity changed, stop show message");
      return;
    }
    if (b != null) {
      c windowManager = c.a();
      boolean messageShowed = windowManager.a(template, activity);
      if (messageShowed) {
        // After 5 seconds on screen the message counts as displayed.
        h.a(
            new f.a_2() {
              @Override
              public void a() {
                a_2.this.d();
              }
            },
            5000L,
            1000L);
        if ((b.getMessageType() == MessageType.BANNER)) {
          // Banners auto-dismiss after 15 seconds.
          i.a(
              new f.a_2() {
                @Override
                public void a() {
                  a_2.this.a(activity, AGConnectAppMessagingCallback.DismissType.AUTO);
                }
              },
              15000L,
              1000L);
        }
      }
    }
  }

  private void c() {
    if (b != null && c_3 != null) {
      c_3.onMessageError(b);
    }
    // The failed message id is recorded in d before state is cleared.
    g();
    e();
    f();
  }

  private void c(final Activity activity) {
    if (!a.isDisplayEnable()) {
      Logger.i(
          "AGConnectAppMessagingDisplayImpl",
          "displayEnable is false");
      return;
    }
    // Posting to the content view defers inflation until the view hierarchy is attached.
    activity
        .findViewById(android.R.id.content)
        .post(
            new Runnable() {
              @Override
              public void run() {
                Logger.d("AGConnectAppMessagingDisplayImpl", "start to inflater layout");
                d(activity);
              }
            });
  }

  /** Reports the display of the message once. */
  private void d() {
    if (!g) {
      if (c_3 != null && b != null) {
        c_3.onMessageDisplay(b);
      }
      g = true;
    }
  }

  /** Inflates the message layout and loads its image. */
  private void d(final Activity activity) {
    // The message may have been cleared between post and run.
    if (b == null || c_3 == null) {
      Logger.d("AGConnectAppMessagingDisplayImpl", "message has been clean" + activity.getLocalClassName());
      return;
    }
    if (g(activity)) {
      Logger.d(
          "AGConnectAppMessagingDisplayImpl",
          "activity changed, stop inflater message");
      return;
    }

    MessageType type = b.getMessageType();
    if (type == MessageType.UN_SUPPORT) {
      Logger.e(
          "AGConnectAppMessagingDisplayImpl",
          "un_support message type");
      return;
    }

    DisplayCallback listener =
        e.a(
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
    final MessageTemplate template = a(type, listener, inflater);
    HAMFrameLayout layout = (HAMFrameLayout) template.getContainer();
    layout.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
              d();
              a(
                  activity, AGConnectAppMessagingCallback.DismissType.CLICK_OUTSIDE);
              return true;
            }
            return false;
          }
        });

    layout.setOnBackButtonClickListener(
        new com.huawei.agconnect.appmessaging.display.layout.b() {
          @Override
          public void a() {
            a_2.this.d();
            a_2.this.a(activity, AGConnectAppMessagingCallback.DismissType.BACK_BUTTON);
          }
        });

    this.a(activity, template);

    final String imageUrl = template.getImageUrl();
    ImageLoader.load(
        type,
        imageUrl,
        template.getImageView(),
        activity.getClass(),
        new Callback() {
          @Override
          public void onSuccess() {
            a(template, activity);
          }

          @Override
          public void onError(Exception e) {
            Logger.e("AGConnectAppMessagingDisplayImpl", "download message image error, url is " + imageUrl);
            c();
          }
        });
  }

  private void e() {
    c_3 = null;
    b = null;
    g = false;
  }

  /** Registers this activity as the message display and resumes a pending message. */
  private void e(final Activity activity) {
    if (!a.isDisplayEnable()) {
      Logger.i("AGConnectAppMessagingDisplayImpl", "displayEnable is false");
      return;
    }
    // The display is re-registered only when the activity class changes; the same class keeps the
    // old registration, and g(activity) then compares hashCode.
    if (e_3 == null || !e_3.equals(activity.getLocalClassName())) {
      a.a(
          new AGConnectAppMessagingDisplay() {
            @Override
            public void displayMessage(
                AppMessage message, AGConnectAppMessagingCallback callback) {
              // Only one message at a time; a new one arriving while one is held is dropped.
              if (a_2.this.b != null) {
                Logger.i("AGConnectAppMessagingDisplayImpl", "message is being shown");
              } else {
                a_2.this.b = message;
                a_2.this.g = false;
                a_2.this.c_3 = callback;
                c(activity);
              }
            }
          });
      e_3 = activity.getLocalClassName();
      f = activity.hashCode();
    }

    // A message received but not yet counted as displayed is shown again on resume.
    if (b != null && !g) {
      Logger.d("AGConnectAppMessagingDisplayImpl", "continue to display message");
      c(activity);
    }
  }

  private void f() {
    h.a();
    i.a();
  }

  /** Dismisses the message and unregisters the display for this activity. */
  private void f(Activity activity) {
    if (e_3 != null && e_3.equals(activity.getLocalClassName())) {
      a(activity, AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE);
      a.a((AGConnectAppMessagingDisplay) null);
      e_3 = null;
      f = -1;
    }
  }

  private void g() {
    if (b != null) {
      d.add(b.getId());
    }
  }

  /** Whether the activity is not the one the display was registered for. */
  private boolean g(Activity activity) {
    // Comparing class name and hashCode detects a new instance of the same activity class.
    return (e_3 == null)
        || (!e_3.equals(activity.getLocalClassName()))
        || (activity.hashCode() != f);
  }

  public void a(Activity activity) {
    e(activity);
  }

  public List<Long> b() {
    return d;
  }

  public void b(Activity activity) {
    ImageLoader.cancel(activity.getClass());
    f();
    f(activity);
  }
}
