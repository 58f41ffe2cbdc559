/*
 * Maps a crash record to a JSON file in the app's private app_quality_crash directory and parses
 * such a file back into a CrashRecord. The file name is the record's id plus .json, and the same
 * id is stored inside under "id".
 */
package com.galrotor.component.appquality.a;

import android.content.Context;

import com.galrotor.base.common.util.FileUtils;
import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.UserInfo;
import com.galrotor.component.appquality.b.CrashRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Where a crash record's cache file is, and how it is read back (the format CrashReportWriter
 * writes).
 */
public final class CrashRecordStore {

    public static File getCrashFile(Context context, CrashRecord crashRecord) {
        // context.getDir creates the directory when needed; the file itself is not created here.
        return new File(context.getDir("app_quality_crash", Context.MODE_PRIVATE), crashRecord.id + ".json");
    }

    public static CrashRecord readCrashRecord(File file) throws JSONException {
        // The bytes are decoded with the platform's default charset, which has to match the
        // charset the file was written in.
        JSONObject json = new JSONObject(new String(FileUtils.toBytes(FileUtils.readFile(file)), Charset.defaultCharset()));
        CrashRecord record = new CrashRecord();
        // id, crashTime and config are read with get methods, so a file missing any of them throws
        // JSONException; the other keys use opt methods and fall back to "", 0 or false.
        record.id = json.getString("id");
        record.packageName = json.optString("packageName");
        record.versionName = json.optString("versionName");
        record.versionCode = json.optLong("versionCode");
        record.sdkVersion = json.optString("sdkVersion");
        record.crashTime = json.getLong("crashTime");
        record.processName = json.optString("processName");
        record.threadName = json.optString("threadName");
        record.deviceModel = json.optString("deviceModel");
        // Some JSON keys differ from the field names (totalMenory, availableMenory, carshName,
        // carshMessage); changing them would stop files stored under these keys from being read.
        record.totalMemory = json.optString("totalMenory");
        record.availableMemory = json.optString("availableMenory");
        record.totalStorage = json.optString("totalStorage");
        record.availableStorage = json.optString("availableStorage");
        record.crashName = json.optString("carshName");
        record.crashMessage = json.optString("carshMessage");
        record.keyCrashStackTrace = json.optString("keyCrashStackTrace");
        record.detailedCrashStackTrace = json.optString("detailedCrashStackTrace");
        record.runDuration = json.optLong("runDuration");
        record.isAppInFront = json.optBoolean("isAppInFront");
        record.lifecycleRecords = json.optString("lifecycleRecords");
        JSONObject config = json.getJSONObject("config");
        record.config = Config.builder()
                .activationCode(config.optString("activationCode"))
                .activationTime(config.optString("activationTime"))
                .sqActivationCode(config.optString("sqActivationCode"))
                .polymerizationSdkVersion(config.optString("polymerizationSdkVersion"))
                .sqSdkVersion(config.optString("sqSdkVersion"))
                .pid(config.optString("pid"))
                .gameId(config.optString("gameId"))
                .childGameId(config.optString("childGameId"))
                .guid(config.optString("guid"))
                .referer(config.optString("referer"))
                .refererParams(config.optString("refererParams"))
                .mediaChannelId(config.optString("mediaChannelId"))
                .build();
        // userInfo is optional: without it the record's userInfo stays null. The login method
        // comes from the key loginType.
        JSONObject user = json.optJSONObject("userInfo");
        if (user != null) {
            record.userInfo = new UserInfo(user.optString("userId"), user.optString("userAccount"), user.optString("loginType"));
        }
        return record;
    }
}
