/*
 * Keeps the app's fixed lookup data in static members: a few settings strings decoded through
 * StringFog when the class is initialized, a name table and a price table built as org.json
 * JSONObject maps, and a list of product ids. getPropsName and getPrice are the read paths. Each
 * call builds its whole table again and then looks up a single key, so no table is cached or
 * shared between calls. A failed lookup is caught inside the getter and turned into a default
 * value, so it never reaches the caller as a JSONException.
 */
package com.ue.game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {

    /**
     * Decoded once, during class initialization; being final and package-private, it can only be
     * read from within com.ue.game.
     */
    final static String channel=StringFog.decode("");

    final static String pay_pub_key=StringFog.decode("");

    
    /**
     * Unlike the package-private constants above, this field and the two below are public and not
     * final, so any code can reassign them at runtime, and later readers see the new value.
     */
    public static String CSJ_AD_APPID = StringFog.decode("");
    public static String CSJ_AD_Video= StringFog.decode("");

    public static String umeng_key = StringFog.decode("");



    /**
     * Builds a fresh JSONObject on every call from 48 put calls. If two decoded keys are equal,
     * the later put replaces the earlier value, so the map can end up with fewer than 48 entries.
     */
    private static JSONObject propsNames(){
        JSONObject map = new JSONObject();
        try {
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
            map.put(StringFog.decode(""), StringFog.decode(""));
        } catch (JSONException e) {
            // A failing put stops the remaining puts, but the partly filled map is still returned
            // below rather than null, so callers always get a non-null object.
            e.printStackTrace();
        }
        return map; }

    /**
     * Maps each decoded key to an integer price using 48 put calls, with the same build-per-call
     * and later-put-wins rules as propsNames. The values are int literals, so they are stored
     * boxed as Integer, and that is what lets getPrice cast them back to int.
     */
    private static JSONObject price(){
        JSONObject priceMap = new JSONObject();
        try {
            priceMap.put(StringFog.decode(""),4500);
            priceMap.put(StringFog.decode(""),790);
            priceMap.put(StringFog.decode(""),790);
            priceMap.put(StringFog.decode(""),1900);
            priceMap.put(StringFog.decode(""),2900);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),790);
            priceMap.put(StringFog.decode(""),3900);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),1500);
            priceMap.put(StringFog.decode(""),490);
            priceMap.put(StringFog.decode(""),3500);
            priceMap.put(StringFog.decode(""),790);
            priceMap.put(StringFog.decode(""),790);
            priceMap.put(StringFog.decode(""),490);
            priceMap.put(StringFog.decode(""),900);
            priceMap.put(StringFog.decode(""),500);
            priceMap.put(StringFog.decode(""),750);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),1500);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),1190);
            priceMap.put(StringFog.decode(""),1190);
            priceMap.put(StringFog.decode(""),1190);
            priceMap.put(StringFog.decode(""),1500);
            priceMap.put(StringFog.decode(""),1900);
            priceMap.put(StringFog.decode(""),1900);
            priceMap.put(StringFog.decode(""),1900);
            priceMap.put(StringFog.decode(""),3900);
            priceMap.put(StringFog.decode(""),490);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),1900);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),750);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),2900);
            priceMap.put(StringFog.decode(""),490);
            priceMap.put(StringFog.decode(""),490);
            priceMap.put(StringFog.decode(""),750);
            priceMap.put(StringFog.decode(""),750);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),490);
            priceMap.put(StringFog.decode(""),990);
            priceMap.put(StringFog.decode(""),1500);
            priceMap.put(StringFog.decode(""),3500);
        } catch (JSONException e) {
            // As in propsNames, an exception here still returns whatever entries were added before
            // it.
            e.printStackTrace();
        }

        return priceMap; }

    /**
     * Rebuilds the whole name table for a single lookup. JSONObject.get throws JSONException for a
     * key that is absent, or for a null key, and that exception is caught below, so such keys
     * yield the empty string set up front.
     */
    public static String getPropsName(String key){
        String value = "";
        try {
            // String.valueOf turns the stored Object into its string form. For example, if the
            // stored value is an Integer 5, the result is "5".
            value = String.valueOf(propsNames().get(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Rebuilds the whole price table for a single lookup. For example, a key that was put with 790
     * returns 790, while an unknown key makes get throw, which leaves the preset value in place.
     */
    public static int getPrice(String key){
        // Falls back to 1 when the key has no price
        int value = 1;
        try {
            // The cast from Object to int first checks that the value is an Integer and then
            // unboxes it. Only JSONException is caught here, so any other exception thrown at this
            // point reaches the caller.
            value = (int) price().get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Returns a new ArrayList on each call, filled with 49 decoded ids in the order they are
     * added. Callers may change the list they receive without affecting any later call, and
     * duplicates are kept because a List does not remove them.
     */
    static List<String> getProductIds() {
        List<String> productIds = new ArrayList<String>();

        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));
        productIds.add(StringFog.decode(""));

        // No de-duplication or sorting happens before the return, so list position matches the
        // order of the add calls above.
        return productIds;
    }

}
