package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for HMS Core's purchase client (HMS Core is not served). A purchase shows the purchase
 * screen; its answer is unpaid unless Iap.setPaid(true) was called. A paid product stays owned until
 * it is consumed.
 */
public class IapClient {
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.action.PURCHASE";
    private static final List<String> owned = new ArrayList<>();

    IapClient(Context context) {
    }

    /**
     * isEnvReady always succeeds in this stub; in HMS Core the task fails, for instance when no
     * HUAWEI ID is signed in on the device.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.forResult(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent(ACTION_PURCHASE)
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.forResult(new PurchaseIntentResult(new Status(0, "", screen)));
    }

    /**
     * The purchase screen's answer; data is the screen's intent as it comes back.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!Iap.paid || data == null) {
            return new PurchaseResultInfo(-1, "unpaid", null, null);
        }
        try {
            String purchase = new JSONObject()
                    .put("productId", data.getStringExtra("productId"))
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseState", 0).toString();
            synchronized (owned) {
                owned.add(purchase);
            }
            return new PurchaseResultInfo(0, "", purchase, signature(purchase));
        } catch (JSONException e) {
            return new PurchaseResultInfo(-1, e.getMessage(), null, null);
        }
    }

    /**
     * This is only the hex of the purchase JSON's String.hashCode, whereas HMS Core signs purchase
     * data on its server with RSA, for the app to check against its IAP public key.
     */
    private static String signature(String purchase) {
        return Integer.toHexString(purchase.hashCode());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (owned) {
            for (String purchase : owned) {
                data.add(purchase);
                signatures.add(signature(purchase));
            }
        }
        return Task.forResult(new OwnedPurchasesResult(data, signatures, ""));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (owned) {
            for (String purchase : new ArrayList<>(owned)) {
                try {
                    if (new InAppPurchaseData(purchase).getPurchaseToken().equals(req.getPurchaseToken())) {
                        owned.remove(purchase);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return Task.forResult(new StartIapActivityResult(new Intent(ACTION_PURCHASE).putExtra("type", req.getType())));
    }
}
