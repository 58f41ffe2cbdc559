/*
 * Forwards state and events from SQGamesSDK into this SDK's own managers. handleLoginType copies
 * the games SDK's current login type into the local LoginTypeManager. listenEventCallback
 * registers one callback that turns each numeric games-SDK event id into a class and code pair and
 * posts it as a "data_statistics" custom event. The two methods share no state, so they can be
 * called in any order.
 */
package com.game.usdk.platform;

import android.text.TextUtils;

import com.game.usdk.manager.EventManager;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.event.SQEventManager;
import com.lanrato.h5gamessdk.manager.LoginTypeManager;

import java.util.HashMap;

/**
 * A package-private holder of static helpers; it has no instances and no fields.
 */
final class SQEventHandler {

    /**
     * Copies the login type reported by the games SDK's LoginTypeManager into the local
     * LoginTypeManager, but only for the eight values listed. A null type would throw
     * NullPointerException, because a Java switch on a String calls its hashCode.
     */
    static void handleLoginType() {
        String type = LoginTypeManager.getLoginType();
        // Each recognized case passes the same literal through, so "wechat" sets "wechat" locally.
        // Any other string reaches default and leaves the local login type unchanged.
        switch (type) {
            case "account":
                com.game.usdk.manager.LoginTypeManager.setLoginType("account");
                break;
            case "wechat":
                com.game.usdk.manager.LoginTypeManager.setLoginType("wechat");
                break;
            case "qq":
                com.game.usdk.manager.LoginTypeManager.setLoginType("qq");
                break;
            case "none":
                com.game.usdk.manager.LoginTypeManager.setLoginType("none");
                break;
            case "phone":
                com.game.usdk.manager.LoginTypeManager.setLoginType("phone");
                break;
            case "autoLogin":
                com.game.usdk.manager.LoginTypeManager.setLoginType("autoLogin");
                break;
            case "quickLogin":
                com.game.usdk.manager.LoginTypeManager.setLoginType("quickLogin");
                break;
            case "shanyan":
                com.game.usdk.manager.LoginTypeManager.setLoginType("shanyan");
                break;
            default:
                break;
        }
    }

    /**
     * Registers a callback on the given SDK instance and routes every event to the private
     * overload. Calling it again registers a further callback, so events would then be posted once
     * per registration.
     */
    static void listenEventCallback(SQGamesSDK sdk) {
        sdk.addEventCallback(new SQEventManager.EventCallback() {
            @Override
            public void onEventCall(int eventId, HashMap<String, String> data) {
                // An exception thrown while mapping or posting is printed here instead of being
                // thrown out of onEventCall.
                try {
                    listenEventCallback(eventId, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a games-SDK event id to a statistics class and code. In every mapped case the code
     * begins with the class digits and adds a two-digit suffix. The data map is forwarded
     * unchanged.
     */
    private static void listenEventCallback(int eventId, HashMap<String, String> data) {
        // Empty strings mark an unmapped id; the check after the switch relies on that.
        String eventClass = "";
        String eventCode = "";
        switch (eventId) {
            // For example, 1001 gives class "105" and code "10501", and 1002 stays in class "105"
            // as "10502".
            case 1001:
                eventClass = "105";
                eventCode = "10501";
                break;
            case 1002:
                eventClass = "105";
                eventCode = "10502";
                break;
            case 1003:
                eventClass = "125";
                eventCode = "12501";
                break;
            case 1004:
                eventClass = "106";
                eventCode = "10601";
                break;
            case 1005:
                eventClass = "107";
                eventCode = "10701";
                break;
            case 1006:
                eventClass = "108";
                eventCode = "10801";
                break;
            case 1007:
                eventClass = "109";
                eventCode = "10901";
                break;
            case 1008:
                eventClass = "109";
                eventCode = "10902";
                break;
            // 1009 and 1010 fall through to the same pair, so downstream statistics cannot tell
            // them apart.
            case 1009:
            case 1010:
                eventClass = "111";
                eventCode = "11101";
                break;
            case 1011:
                eventClass = "112";
                eventCode = "11201";
                break;
            // 1012 has no case, so it reaches default and is not posted.
            case 1013:
                eventClass = "113";
                eventCode = "11301";
                break;
            case 1014:
                eventClass = "114";
                eventCode = "11401";
                break;
            case 1015:
                eventClass = "115";
                eventCode = "11501";
                break;
            case 1016:
                eventClass = "117";
                eventCode = "11701";
                break;
            // 1017 and 1018 share class "118" with suffixes 02 and 05. 1018 assigns the code
            // before the class, which makes no difference because both are read only after the
            // switch.
            case 1017:
                eventClass = "118";
                eventCode = "11802";
                break;
            case 1018:
                eventCode = "11805";
                eventClass = "118";
                break;
            // 1019 and 1020 have no case and are dropped.
            case 1021:
                eventClass = "119";
                eventCode = "11901";
                break;
            case 1022:
                eventClass = "120";
                eventCode = "12001";
                break;
            case 1023:
                eventClass = "122";
                eventCode = "12201";
                break;
            case 1024:
                eventClass = "123";
                eventCode = "12301";
                break;
            case 1025:
                eventClass = "124";
                eventCode = "12401";
                break;
            // 1026 maps to class "127" and 1027 to "126", so the class order does not follow the
            // id order.
            case 1026:
                eventClass = "127";
                eventCode = "12701";
                break;
            case 1027:
                eventClass = "126";
                eventCode = "12601";
                break;
            case 1028:
                eventClass = "128";
                eventCode = "12801";
                break;
            // 1029 goes to class "163", and 1030 goes to "162" with suffix 03.
            case 1029:
                eventClass = "163";
                eventCode = "16301";
                break;
            case 1030:
                eventClass = "162";
                eventCode = "16203";
                break;
            case 1031:
                eventClass = "146";
                eventCode = "14601";
                break;
            case 1032:
                eventClass = "147";
                eventCode = "14701";
                break;
            case 1033:
                eventClass = "148";
                eventCode = "14801";
                break;
            case 1034:
                eventClass = "149";
                eventCode = "14901";
                break;
            // 1035 uses suffix 02. Ids 1036, 1037 and 1039 have no case and are dropped.
            case 1035:
                eventClass = "150";
                eventCode = "15002";
                break;
            case 1038:
                eventClass = "151";
                eventCode = "15101";
                break;
            // 1040 to 1043 add codes to classes "123" and "124", which 1024 and 1025 already use
            // with suffix 01.
            case 1040:
                eventClass = "123";
                eventCode = "12302";
                break;
            case 1041:
                eventClass = "123";
                eventCode = "12303";
                break;
            case 1042:
                eventClass = "124";
                eventCode = "12402";
                break;
            case 1043:
                eventClass = "124";
                eventCode = "12403";
                break;
            // 1044 and 1046 extend class "125" after 1003's "12501". 1045 is unmapped.
            case 1044:
                eventClass = "125";
                eventCode = "12502";
                break;
            case 1046:
                eventClass = "125";
                eventCode = "12503";
                break;
            // 1047 to 1051 extend class "128" as "12802" to "12806", following 1028's "12801".
            case 1047:
                eventClass = "128";
                eventCode = "12802";
                break;
            case 1048:
                eventClass = "128";
                eventCode = "12803";
                break;
            case 1049:
                eventClass = "128";
                eventCode = "12804";
                break;
            case 1050:
                eventClass = "128";
                eventCode = "12805";
                break;
            case 1051:
                eventClass = "128";
                eventCode = "12806";
                break;
            // 1052 to 1055 form class "192" with consecutive codes "19201" to "19204".
            case 1052:
                eventClass = "192";
                eventCode = "19201";
                break;
            case 1053:
                eventClass = "192";
                eventCode = "19202";
                break;
            case 1054:
                eventClass = "192";
                eventCode = "19203";
                break;
            case 1055:
                eventClass = "192";
                eventCode = "19204";
                break;
            // From 18001 on, the code is the id written as a string and the class is its first
            // three digits. For example, 18105 gives class "181" and code "18105".
            case 18001:
                eventClass = "180";
                eventCode = "18001";
                break;
            case 18002:
                eventClass = "180";
                eventCode = "18002";
                break;
            case 18003:
                eventClass = "180";
                eventCode = "18003";
                break;
            case 18101:
                eventClass = "181";
                eventCode = "18101";
                break;
            case 18102:
                eventClass = "181";
                eventCode = "18102";
                break;
            case 18103:
                eventClass = "181";
                eventCode = "18103";
                break;
            case 18104:
                eventClass = "181";
                eventCode = "18104";
                break;
            case 18105:
                eventClass = "181";
                eventCode = "18105";
                break;
            case 18106:
                eventClass = "181";
                eventCode = "18106";
                break;
            case 18107:
                eventClass = "181";
                eventCode = "18107";
                break;
            case 18108:
                eventClass = "181";
                eventCode = "18108";
                break;
            case 18109:
                eventClass = "181";
                eventCode = "18109";
                break;
            // Class "182" covers 18201 to 18205 by the same rule.
            case 18201:
                eventClass = "182";
                eventCode = "18201";
                break;
            case 18202:
                eventClass = "182";
                eventCode = "18202";
                break;
            case 18203:
                eventClass = "182";
                eventCode = "18203";
                break;
            case 18204:
                eventClass = "182";
                eventCode = "18204";
                break;
            case 18205:
                eventClass = "182";
                eventCode = "18205";
                break;
            // Class "190" covers 19001 to 19013. 19006 has no case and is dropped.
            case 19001:
                eventClass = "190";
                eventCode = "19001";
                break;
            case 19002:
                eventClass = "190";
                eventCode = "19002";
                break;
            case 19003:
                eventClass = "190";
                eventCode = "19003";
                break;
            case 19004:
                eventClass = "190";
                eventCode = "19004";
                break;
            case 19005:
                eventClass = "190";
                eventCode = "19005";
                break;
            case 19007:
                eventClass = "190";
                eventCode = "19007";
                break;
            case 19008:
                eventClass = "190";
                eventCode = "19008";
                break;
            case 19009:
                eventClass = "190";
                eventCode = "19009";
                break;
            case 19010:
                eventClass = "190";
                eventCode = "19010";
                break;
            case 19011:
                eventClass = "190";
                eventCode = "19011";
                break;
            case 19012:
                eventClass = "190";
                eventCode = "19012";
                break;
            case 19013:
                eventClass = "190";
                eventCode = "19013";
                break;
            // Unlisted ids leave both strings empty, so nothing is posted.
            default:
                break;
        }
        // Both values must be non-empty to post. The event's first argument is always
        // "data_statistics", and the games SDK's data map is passed along as it came.
        if (!TextUtils.isEmpty(eventClass) && !TextUtils.isEmpty(eventCode)) {
            EventManager.postCustomEvent(new EventManager.CustomEvent(
                    "data_statistics", eventClass, eventCode, data));
        }
    }

}
