/*
 * Holds one player's account, role and order data as public fields, filled from JSON strings by
 * two parsers. SetPayUser reads a payment request, and SetSubUser reads a role report whose type
 * key picks which fields change. Both share tolerant getters that log and return a default instead
 * of throwing, and both log the whole object when done. Fields a call does not touch keep their
 * earlier values, so one instance builds up state across calls.
 */
package com.wellavan.plugs;

import com.wellavan.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo {
    public String orderid;
    public String uid;
    public String username;
    public String sign;
    public String opTime;
    public String roleId;
    public String roleName;
    public int vipLevel;
    public int totalYB;
    /**
     * Defaults such as serverId 1 and guildName "无" hold only until a parser writes the field.
     */
    public int serverId = 1;//服务器id
    public String serverName;//角色所在的服务器名称
    public int roleLevel = 1;//用户角色等级
    public String subType;//提交类型：token、server、create、login、upLv
    public long crTime;//用户创建角色时间戳
    public long upTime = 0;//用户角色更新时间戳
    public long power = 1;//战力
    public int amount;
    public int ratio = 1;
    public String itemname = "";
    public String itemid = "";
    public int sex = 0;//用户性别
    public int job = 1;
    public String extras = "";
    public String callbackUrl;
    public String cpOrderNo = "";
    public String desc = "";
    public int count = 1;
    public String quantifier = "个";
    public int guildId = 0;//帮派id
    public String guildName = "无";//帮派名称

    public RoleInfo() {
    }

    public JSONObject SetPayUser(String payUserInfoJsonString){
        JSONObject json = null;
        try {
            Logger.e("Pay: " + payUserInfoJsonString + "\n");
            json = new JSONObject(payUserInfoJsonString);
            // Keys from orderid through callbackUrl are written on every call: a missing key
            // becomes "" or 0, so a request without ratio leaves ratio at 0, not its default 1.
            // Keys from uid onward are written only when present.
            orderid = getString(json, "orderid");
            amount = getInt(json, "amount");
            ratio = getInt(json, "ratio");
            itemname = getString(json, "itemname");
            itemid = getString(json, "itemid");
            extras = getString(json, "extdata");
            cpOrderNo = getString(json, "cpOrderNo");
            desc = getString(json, "desc");
            count = getInt(json, "count");
            quantifier = getString(json, "quantifier");
            callbackUrl = getString(json, "callbackUrl");
            if (hasValue(json, "uid")) uid = getString(json, "uid");
            if (hasValue(json, "username")) username = getString(json, "username");
            if (hasValue(json, "sign")) sign = getString(json, "sign");
            if (hasValue(json, "ordertime")) opTime = getString(json, "ordertime");
            // getValue keeps a numeric roleid as text, e.g. 1001 becomes "1001".
            if (hasValue(json, "roleid")) roleId = getValue(json, "roleid");
            if (hasValue(json, "rolename")) roleName = getString(json, "rolename");
            if (hasValue(json, "vipLevel")) vipLevel = getInt(json, "vipLevel", 0);
            if (hasValue(json, "totalYB")) totalYB = getInt(json, "totalYB", 0);
            // A srvid that is present but not a number sets serverId to 0.
            if (hasValue(json, "srvid")) serverId = getInt(json, "srvid", 0);
            if (hasValue(json, "srvname")) serverName = getString(json, "srvname");


        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the getters catch their own
            // errors; json then stays null and the fields are left as they were.
            Logger.e("charge failed - JSONException: " + e.toString() + "\n");
        }

        // Runs on success and on failure, so the log always shows the state after the call.
        print();
        return json;
    }


    public void SetSubUser(String roleUserInfoJsonString){
        try {
            Logger.e("SubmitInfo: " + roleUserInfoJsonString + "\n");
            JSONObject json = new JSONObject(roleUserInfoJsonString);

            // A missing type yields "", which matches no branch; only the shared keys after the
            // chain are then applied.
            subType = getString(json, "type");
            if(subType.equals("token")) {
                uid = getString(json, "gameUid");
            }
            else if(subType.equals("server")) {
                serverId = getInt(json, "srvid", 1);
                serverName = getString(json, "srvname");
            }
            else if(subType.equals("create")){
                // Without a usable time key, the creation time is the current clock in
                // milliseconds.
                crTime = getLong(json, "time", System.currentTimeMillis());
                roleId = getValue(json, "roleid");
                if (hasValue(json, "rolename")) {
                    roleName = getString(json, "rolename","无角色");
                }
                if (hasValue(json, "roleLevel")) {
                    roleLevel = getInt(json, "roleLevel", 1);
                }
                upTime = System.currentTimeMillis();
            }
            else if(subType.equals("login")) {
                // Every login key is read unconditionally, so absent keys reset fields to "" or 0;
                // only guildId and guildName have their own defaults.
                roleId = getValue(json, "roleid");
                roleName = getString(json, "rolename");
                roleLevel = getInt(json, "roleLevel");
                vipLevel = getInt(json, "vipLevel");
                totalYB = getInt(json, "totalYB");
                power = getLong(json, "power");
                sex = getInt(json, "sex");
                job = getInt(json, "job");
                crTime = getLong(json, "time");
                guildId = getInt(json, "guildId", 0);
                if (hasValue(json, "guildName")) {
                    guildName = getString(json, "guildName","无");
                }
                else
                {
                    // Login resets a missing guild name to "无", whereas upLv keeps the previous
                    // name.
                    guildName = "无";
                }
                upTime = System.currentTimeMillis();
            }
            else if(subType.equals("upLv")) {
                if (hasValue(json, "rolename")) {
                    roleName = getString(json, "rolename");
                }
                // Unlike rolename, roleLevel is read even when absent, which sets it to 0.
                roleLevel = getInt(json, "roleLevel");
                upTime = System.currentTimeMillis();
                guildId = getInt(json, "guildId", 0);
                if (hasValue(json, "guildName")) {
                    guildName = getString(json, "guildName","无");
                }
            }

            // These shared keys run after whichever branch matched, so they override it: a server
            // report's srvid is read twice with the same result, and any type may change uid.
            if (hasValue(json, "uid")) uid = getString(json, "uid");
            if (hasValue(json, "srvid")) serverId = getInt(json, "srvid", 1);
            if (hasValue(json, "srvname")) serverName = getString(json, "srvname");

        } catch (JSONException e) {
            // Reached only when the string is not a valid JSON object; no field has changed at
            // that point.
            Logger.e("SubmitInfo failed - JSONException: " + e.toString() + "\n");
        }

        print();
    }

    /**
     * True for any present key, including one holding JSON null.
     */
    public final boolean hasValue(JSONObject json,String key)
    {
        return json.has(key);
    }

    public final String getString(JSONObject json,String key,String def)
    {
        return getValue(json,key,def);
    }

    /**
     * json.get throws for a missing key, and toString turns numbers and booleans into text; a JSON
     * null comes back as the string "null", not def.
     */
    public final String getValue(JSONObject json,String key,String def)
    {
        try{
            return json.get(key).toString();
        }catch (Exception e){
            Logger.e("Not find Json value  key is "+key+" "+e.getMessage());
            return def;
        }


    }

    public final String getValue(JSONObject json,String key)
    {
        return getValue(json,key,null);
    }

    public final String  getString(JSONObject json,String key)
    {

        return  getString(json,key,"");
    }

    /**
     * Numeric strings are coerced and decimals truncated, e.g. "12" gives 12 and 3.7 gives 3; text
     * like "abc" or a missing key yields def.
     */
    public final int getInt(JSONObject json,String key,int def)
    {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            Logger.e("Not find Json value  key is "+key+" "+e.getMessage());
            return def;
        }
    }

    public final int getInt(JSONObject json,String key)
    {
        return  getInt(json,key,0);
    }

    /**
     * Same coercion as getInt but to long, so millisecond timestamps fit.
     */
    public final long getLong(JSONObject json,String key,long def)
    {
        try {
            return  json.getLong(key);
        } catch (Exception e) {
            Logger.e("Not find Json value  key is "+key+" "+e.getMessage());
            return def;
        }
    }


    public final long getLong(JSONObject json,String key)
    {
       return  getLong(json,key,0);
    }

    public void print(){
        Logger.Print(this,"角色基本信息");
    }

}
