/*
 * Serializes one CrashRecord to JSON and saves it to the file CrashRecordStore derives for that
 * record, the same path CrashCacheDeleter later removes. The top-level object holds the crash and
 * device fields and a nested config object. It also holds a userInfo object, but only when the
 * record has user info. Any failure, including JSON or file errors, is caught and printed, so the
 * record may simply go uncached.
 */
package com.galrotor.component.appquality.b;

import android.content.Context;

import com.galrotor.base.common.util.FileUtils;
import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.UserInfo;
import com.galrotor.component.appquality.a.CrashRecordStore;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class CrashReportWriter implements Runnable {


    public final Context context;

    public final CrashRecord crashRecord;

    public CrashReportWriter(Context context, CrashRecord crashRecord) {
        this.context = context;
        this.crashRecord = crashRecord;
    }

    @Override
    public void run() {

        try {

            JSONObject jsonObject = new JSONObject();
            // Key names are written exactly as they stand, and code that parses these files
            // depends on them, so renaming one changes the stored format.
            jsonObject.put("id", crashRecord.id);
            jsonObject.put("packageName", crashRecord.packageName);
            jsonObject.put("versionName", crashRecord.versionName);
            jsonObject.put("versionCode", crashRecord.versionCode);
            jsonObject.put("sdkVersion", crashRecord.sdkVersion);
            jsonObject.put("crashTime", crashRecord.crashTime);
            jsonObject.put("processName", crashRecord.processName);
            jsonObject.put("threadName", crashRecord.threadName);
            jsonObject.put("deviceModel", crashRecord.deviceModel);
            jsonObject.put("totalMenory", crashRecord.totalMemory);
            jsonObject.put("availableMenory", crashRecord.availableMemory);
            jsonObject.put("totalStorage", crashRecord.totalStorage);
            jsonObject.put("availableStorage", crashRecord.availableStorage);
            jsonObject.put("carshName", crashRecord.crashName);
            jsonObject.put("carshMessage", crashRecord.crashMessage);
            jsonObject.put("keyCrashStackTrace", crashRecord.keyCrashStackTrace);
            jsonObject.put("detailedCrashStackTrace", crashRecord.detailedCrashStackTrace);
            jsonObject.put("runDuration", crashRecord.runDuration);
            jsonObject.put("isAppInFront", crashRecord.isAppInFront);
            jsonObject.put("lifecycleRecords", crashRecord.lifecycleRecords);


            Config config = crashRecord.config;
            JSONObject configJsonObj = new JSONObject();
            configJsonObj.put("activationCode", config.getActivationCode());
            configJsonObj.put("activationTime", config.getActivationTime());
            configJsonObj.put("sqActivationCode", config.getSqActivationCode());
            configJsonObj.put("polymerizationSdkVersion", config.getPolymerizationSdkVersion());
            configJsonObj.put("sqSdkVersion", config.getSqSdkVersion());
            configJsonObj.put("pid", config.getPid());
            configJsonObj.put("gameId", config.getGameId());
            configJsonObj.put("childGameId", config.getChildGameId());
            configJsonObj.put("guid", config.getGuid());
            configJsonObj.put("referer", config.getReferer());
            configJsonObj.put("refererParams", config.getRefererParams());
            configJsonObj.put("mediaChannelId", config.getMediaChannelId());
            jsonObject.put("config", configJsonObj);

            UserInfo userInfo = crashRecord.userInfo;
            // userInfo stays null when none was set on the handler before the crash; the key is
            // then omitted rather than written as null.
            if (userInfo != null) {
                JSONObject userInfoJsonObj = new JSONObject();
                userInfoJsonObj.put("userId", userInfo.getUserId());
                userInfoJsonObj.put("userAccount", userInfo.getUserAccount());
                // This is stored under loginType although the value comes from getLoginMethod.
                userInfoJsonObj.put("loginType", userInfo.getLoginMethod());
                jsonObject.put("userInfo", userInfoJsonObj);
            }


            File crashFile = CrashRecordStore.getCrashFile(context, crashRecord);
            // The bytes use the platform default charset, so whatever reads the file must decode
            // with the same charset.
            ByteBuffer byteBuffer = ByteBuffer.wrap(jsonObject.toString().getBytes(Charset.defaultCharset()));
            FileUtils.saveFile(byteBuffer, crashFile);

        } catch (Exception e) {
            // Everything is caught because this runs on a thread started during crash handling. An
            // exception escaping here would go to the default handler, which is CrashHandler
            // itself.
            e.printStackTrace();
        }
    }
}
