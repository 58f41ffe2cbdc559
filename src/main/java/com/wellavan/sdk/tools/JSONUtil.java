/*
 * Helpers that put one key and value into an org.json JSONObject and rethrow the checked
 * JSONException as an unchecked RuntimeException.
 */
package com.wellavan.sdk.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    /**
     * Returns a new object holding only this pair, and prints the stack trace before rethrowing.
     */
    public static JSONObject createJSON(String name, Object value){
        JSONObject res = new JSONObject();
        try {
            res.put(name, value);
            return res;
        }catch( JSONException je){
            je.printStackTrace();
            throw new RuntimeException(je);
        }
    }

    public static void add(JSONObject jo, String name, Object value){
        try {
            jo.put(name, value);
        }catch( JSONException je){
            throw new RuntimeException(je);
        }
    }
}
