/*
 * Recovers and delivers unconsumed consumable purchases from HMS In-App Purchases. queryPurchases
 * pages through owned consumable purchases by continuation token. Each returned purchase and its
 * signature go to requestDelivery, which posts them to the game's pay server. Only after the
 * server reports success is the purchase consumed through the IAP client. Failed queries and
 * failed deliveries are rescheduled through the Handler with doubling delays, and both kinds share
 * the retryCounts and retryTimes maps, keyed by continuation token or by signature. Progress is
 * reported as EventManager events.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.game.usdk.GameUSDK;
import com.game.usdk.manager.EventManager;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class OrderManager {

    /**
     * Pairs one purchase's data string with its signature. The signature is the retry key for
     * delivery, and the pair is the obj carried by a delayed delivery message.
     */
    private static class OrderInfo {
        private final String purchaseData;
        private final String signature;

        public OrderInfo(String purchaseData, String signature) {
            this.purchaseData = purchaseData;
            this.signature = signature;
        }
    }

    /**
     * Retries per key stop once the count reaches 6, and the delay doubles on each retry: counts 1
     * to 6 wait 4000, 8000, 16000, 32000, 64000 and 128000 ms, so at most six retries are
     * scheduled.
     */
    private static final int MAX_REQUEST_COUNT = 6;
    private static final int POW = 2;

    /**
     * These two codes tell handleMessage whether msg.obj is a continuation token for a query retry
     * or an OrderInfo for a delivery retry.
     */
    private final int EVENT_QUERY_PURCHASES = 9527;
    private final int EVENT_REQUEST_DELIVERY = 9528;

    /**
     * The handler is bound to the looper of the thread that constructs this object, so every
     * delayed retry runs on that thread. A null obj on a query message means the first page.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_QUERY_PURCHASES) {
                String continuationToken = null;
                if (msg.obj != null) {
                    continuationToken = (String) msg.obj;
                }
                // Passing reset false keeps the growing count and delay of this retry chain
                // instead of restarting them.
                queryPurchases(continuationToken, false);
            } else if (msg.what == EVENT_REQUEST_DELIVERY) {
                requestDelivery((OrderInfo) msg.obj);
            }

        }
    };

    private static final String REQUEST_DELIVERY_URL =
			"https://pay.example/charge_android_sdk/pay_to_game/huawei/%s";

    //轮询重试延迟时间 4s
    private final long BASE_RETRY_TIME = 4 * 1000;

    // 重试次数 以continuationToken或signature为key
    private Map<String, Integer> retryCounts = new HashMap<>();
    // 重试延迟时间 以continuationToken或signature为key
    private Map<String, Long> retryTimes = new HashMap<>();

    private static void writeLog(String message) {
        LoggerU.i("[HWHMS] log: " + message);
    }

    private static Context getContext() {
        return GameUSDK.getInstance().getContext();
    }

    /**
     * Sent as the "version" field of every delivery request.
     */
    private String hmsSdkVersion;

    public OrderManager(String hmsSdkVersion) {
        this.hmsSdkVersion = hmsSdkVersion;
    }

    /**
     * 第一次调用的时候，continuationToken传null，或者不传。
     * 每次查询后会收到continuationToken，循环调用以查询所有未发货订单
     * 当obtainOwnedPurchases返回的inAppPurchaseDataList为空列表，
     * 并且continuationToken也为空字符串的时候，说明已经查完所有消耗型商品的未发货订单
     **/
    void queryPurchases(final String continuationToken) {
        // The public entry clears earlier retry state for this token before querying, so a fresh
        // call gets the full retry budget again.
        queryPurchases(continuationToken, true);
    }

    /**
     * A retry from the handler passes reset false, so its backoff carries on to the cap.
     */
    private void queryPurchases(final String continuationToken, boolean reset) {
        // Only a token that already has retry entries is touched; an untracked token simply starts
        // at count 1 on its first failure.
        if (reset) tryResetQueryPurchases(continuationToken);
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // A null token asks for the first page. HashMap accepts null as a key, so first-page
        // retries are tracked like any other token.
        ownedPurchasesReq.setContinuationToken(continuationToken);
        //商品类型可以是0：消耗商品，1：非消耗商品，2：订阅商品，这里查询0：消耗商品
        ownedPurchasesReq.setPriceType(0);
        IapClient client = Iap.getIapClient(getContext());
        Task<OwnedPurchasesResult> task = client.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 因为有成功回调，所以去掉重试次数
                retryCounts.remove(continuationToken);
                retryTimes.remove(continuationToken);

                // Obtain the order information.
                if (result == null) {
                    writeLog("obtainOwnedPurchases result is null");
                    return;
                }
                writeLog("obtainOwnedPurchases, success");
                writeLog(String.valueOf(result.getInAppSignature()));

                if (result.getInAppPurchaseDataList() != null) {
                    // The whole page's list is posted once as a single string, before any delivery
                    // for that page starts.
                    postNotConsumedOrdersEvent(result.getInAppPurchaseDataList().toString());

                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    // The signature list is read at the same index as the data list, so the two
                    // lists are taken as parallel. Each pair gets its retry state reset and is
                    // sent for delivery at once, without waiting for the previous one.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String purchaseData = inAppPurchaseDataList.get(i);
                        String signature = inAppSignature.get(i);
                        OrderInfo orderInfo = new OrderInfo(purchaseData, signature);
                        tryResetRequestDelivery(orderInfo);
                        requestDelivery(orderInfo);
                    }
                }

                // update the continuation token and start the next query
                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    // The next page goes through the public overload, so its retry state is reset.
                    // A null or empty token ends paging.
                    queryPurchases(result.getContinuationToken());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                writeLog("obtainOwnedPurchases, type=" + 0 + ", " + e.getMessage());
                // A failed query is retried later with the same token, so the same page is fetched
                // again.
                retryQueryPurchases(continuationToken);
            }
        });
    }

    private void tryResetQueryPurchases(String continuationToken) {
        // A tracked token restarts at count 1 and 4000 ms. For example, after the reset the next
        // failure schedules count 2 after 8000 ms.
        Integer retryCount = retryCounts.get(continuationToken);
        if (retryCount == null) {
            return;
        }
        // 重置重试状态
        retryCounts.put(continuationToken, 1);
        retryTimes.put(continuationToken, BASE_RETRY_TIME);
    }

    private void retryQueryPurchases(String continuationToken) {
        // The first failure gets count 1 and a 4000 ms delay. Once the count has reached
        // MAX_REQUEST_COUNT, the method returns without scheduling, which ends the chain.
        Integer retryCount = retryCounts.get(continuationToken);
        if (retryCount == null) {
            retryCount = 1;
        } else {
            if (retryCount >= MAX_REQUEST_COUNT) {
                return;
            }
            retryCount++;
        }


        Long retryTime = retryTimes.get(continuationToken);
        if (retryTime == null) {
            retryTime = BASE_RETRY_TIME;
        } else {
            retryTime *= POW;
        }

        writeLog("queryPurchases retry count:" + retryCount + ", time:" + retryTime);
        retryCounts.put(continuationToken, retryCount);
        retryTimes.put(continuationToken, retryTime);

        // The token rides as msg.obj, which handleMessage reads back to query the same page.
        Message message = handler.obtainMessage(EVENT_QUERY_PURCHASES, continuationToken);
        handler.sendMessageDelayed(message, retryTime);
    }

    /**
     * Same reset rule as for query tokens, keyed by the order's signature.
     */
    private void tryResetRequestDelivery(OrderInfo orderInfo) {
        Integer retryCount = retryCounts.get(orderInfo.signature);
        if (retryCount == null) {
            return;
        }
        // 重置重试状态
        retryCounts.put(orderInfo.signature, 1);
        retryTimes.put(orderInfo.signature, BASE_RETRY_TIME);
    }

    /**
     * Entry point for delivering a single purchase. Like the paging loop, it resets any earlier
     * retry state for its signature first.
     */
    void requestDelivery(final String purchaseData, final String signature) {
        OrderInfo orderInfo = new OrderInfo(purchaseData, signature);
        tryResetRequestDelivery(orderInfo);
        requestDelivery(orderInfo);
    }

    void requestDelivery(final OrderInfo orderInfo) {
        HashMap<String, String> reqMap = new HashMap<String, String>();
        // The purchase JSON is sent as Base64 with NO_WRAP, so the value has no line breaks.
        // getBytes() uses the platform default charset.
        reqMap.put("version", hmsSdkVersion);
        reqMap.put("notifycationSignature", orderInfo.signature);
        reqMap.put("statusUpdateNotification",
                Base64.encodeToString(orderInfo.purchaseData.getBytes(), Base64.NO_WRAP));

        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(getContext(), false);
        // The app id fills the %s placeholder of the delivery URL.
        String url = String.format(REQUEST_DELIVERY_URL, GameUSDK.getInstance().getAppId());
        sdkNetworkApi.postRequest(url, reqMap,
                new SDKNetworkCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LoggerU.i(" handlePayresult onSuccess" + ", msg：" + msg + ", data:" + data);

                        try {
                            // Any server success clears the retry state, even if parsing or
                            // consuming fails afterwards.
                            retryCounts.remove(orderInfo.signature);
                            retryTimes.remove(orderInfo.signature);

                            //服务端校验成功,执行消耗操作
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(orderInfo.purchaseData);
                            // 判断是否已购
                            if (inAppPurchaseDataBean.getPurchaseState() != 0) {
                                // A purchase state other than 0 posts a failure and skips
                                // consumption.
                                postDeliveryFailedEvent(orderInfo.purchaseData, "发货成功消耗失败：" + orderInfo.purchaseData);
                                return;
                            }

                            //建议您尽快对前面交易的商品进行消耗，有助于商品交易的顺利完成。
                            //Consume the consumable product.
                            ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
                            consumeOwnedPurchaseReq.setDeveloperChallenge(inAppPurchaseDataBean.getDeveloperChallenge());
                            consumeOwnedPurchaseReq.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
                            // The success event waits for the consume task; a failed consume is
                            // posted as a failure, and the next query finds the order again.
                            Iap.getIapClient(getContext()).consumeOwnedPurchase(consumeOwnedPurchaseReq).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                                @Override
                                public void onSuccess(ConsumeOwnedPurchaseResult result) {
                                    postDeliverySuccessEvent("发货消耗成功：" + orderInfo.purchaseData);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    postDeliveryFailedEvent(orderInfo.purchaseData, "发货成功消耗失败：" + e.getMessage());
                                }
                            });
                            //end of 消耗
                        } catch (JSONException e) {
                            writeLog("delivery fail");
                            e.printStackTrace();
                            // Retry is scheduled before the failure event, so the event is posted
                            // even when the retry cap has been reached.
                            retryRequestDelivery(orderInfo);
                            postDeliveryFailedEvent(orderInfo.purchaseData, "发货失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg, String data) {
                        LoggerU.e("handlePayresult onError" + ", code:" + code + ",msg:" + msg);

                        // Only these four codes are retried. Any other code is just logged, but a
                        // failure event is posted for every error.
                        if (code == -2
                                || code == -3
                                || code == -10
                                || code == -12) {
                            retryRequestDelivery(orderInfo);
                        } else {
                            writeLog("下单信息错误，请联系客服，错误码：" + code);
                        }
                        postDeliveryFailedEvent(orderInfo.purchaseData, "服务端发货失败：" + msg);
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        LoggerU.e("handlePayresult onNetError" + ", msg:" + errorMsg);
                        retryRequestDelivery(orderInfo);
                        postDeliveryFailedEvent(orderInfo.purchaseData, "网络错误发货失败：" + errorMsg);
                    }
                });

        // Posted as soon as postRequest returns, whatever the outcome. Each handler-driven retry
        // reposts it too.
        postDeliveryEvent(orderInfo.purchaseData);
    }

    /**
     * Mirrors retryQueryPurchases, keyed by signature, with the OrderInfo carried as the message
     * obj.
     */
    private void retryRequestDelivery(OrderInfo orderInfo) {
        Integer retryCount = retryCounts.get(orderInfo.signature);
        if (retryCount == null) {
            retryCount = 1;
        } else {
            if (retryCount >= MAX_REQUEST_COUNT) {
                return;
            }
            retryCount++;
        }


        Long retryTime = retryTimes.get(orderInfo.signature);
        if (retryTime == null) {
            retryTime = BASE_RETRY_TIME;
        } else {
            retryTime *= POW;
        }

        writeLog("retryRequestDelivery retry count:" + retryCount + ", time:" + retryTime);
        retryCounts.put(orderInfo.signature, retryCount);
        retryTimes.put(orderInfo.signature, retryTime);

        Message message = handler.obtainMessage(EVENT_REQUEST_DELIVERY, orderInfo);
        handler.sendMessageDelayed(message, retryTime);
    }

    /**
     * Each post helper wraps its values in a string map and sends it under its own fixed
     * EventManager id.
     */
    private void postNotConsumedOrdersEvent(String orders) {
        HashMap<String, String> data = new HashMap<>();
        data.put("orders", orders);

        EventManager.postEvent(6135, data);
    }

    private void postDeliveryEvent(String order) {
        HashMap<String, String> data = new HashMap<>();
        data.put("order", order);

        EventManager.postEvent(6080, data);
    }

    private void postDeliverySuccessEvent(String order) {
        HashMap<String, String> data = new HashMap<>();
        data.put("order", order);

        EventManager.postEvent(6081, data);
    }

    private void postDeliveryFailedEvent(String order, String msg) {
        HashMap<String, String> data = new HashMap<>();
        data.put("order", order);
        data.put("message", msg);

        EventManager.postEvent(6082, data);
    }
}
