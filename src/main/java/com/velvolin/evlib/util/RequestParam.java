/*
 * Maps each constant to the exact key string used in request maps or stored settings, read through
 * getValue(); PushMsgProvider reads the current user from ConfigPrefs under USERNAME's value.
 * Several names differ from their keys, such as BANKNAME to "bankid", SITEURL to "msgurl",
 * ACTIONTIME to "createtime" and VERSION to "sys_version". So valueOf works on constant names, not
 * key strings. Keys are case-sensitive, as in "totalAccount" and "bizId".
 */
package com.velvolin.evlib.util;

import java.util.Map;
import java.util.Set;

public enum RequestParam {

    USERID("userid"),
    UUID("uuid"),

    BANKNAME("bankid"),

    TITLE("msgtitle"),

    /**
     * 经度x
     */
    LONGITUDE("locationx"),

    /**
     * 纬度y
     */
    LATITUDE("locationy"),



    MSGID("msgid"),
    PHONETYPE("phone_type"),
    LISTURL("listurl"),
    SITEURL("msgurl"),
    ACTIONTIME("createtime"),
    ACCIDENTSTATUS("accidentstatus"),
    COUPONID("couponid"),
    ORDERSTATUS("orderstatus"),
    WORKPAYTYPE("workpaytype"),
    PAYTIME("paytime"),
    PAYTYPE("paytype"),
    TAKERNAME("takername"),
    CARDNUMBER("cardnumber"),
    TAKEMONEY("takemoney"),
    BALANCE("balance"),
    TOTALACCOUNT("totalAccount"),
    COUPONCOUNT("couponcount"),
    USEFULL("usefull"),
    TIMESTAMP("timestamp"),
    ELEC("elec"),
    KM("km"),
    STATIONID("stationid"),
    VERSION("sys_version"),
    USERNAME("username"),
    CONTROLFLAG("controlFlag"),
    PIN("pin"),
    TOKENID("tokenid"),
    PASSWORD("password"),
    OLDPHONE("oldphone"),
    NEWPHONE("newphone"),
    CLIENTID("clientid"),
    CARID("carid"),
    ORDERID("orderid"),
    IMAGE("image"),
    TYPE("type"),
    PLATEID("plateid"),
    MONEY("money"),
    NOWTIME("nowtime"),
    PRICE("price"),
    RESERVE("reserve"),
    STARTTIME("starttime"),
    STARTPOINT("startpoint"),
    CARD("card"),
    HEADSHOT("headshot"),
    NICKNAME("nickname"),
    PAYMONEY("paymoney"),
    INFRINGESTATUS("infringestatus"),
    DISTANCE("distance"),
    PHONE("phone"),
    REMARK("remark"),
    STATUS("status"),
    BIRTHDAY("birthday"),
    DRIVE("drive"),
    FLAG("flag"),
    SEX("sex"),
    COMPANY("company"),
    POSITION("position"),
    AGE("age"),
    CARTICKETNUM("carticketNum"),
    SUMPLEDGE("sumpledge"),
    POINTS("points"),
    SEATS("seats"),
    RESERVETIME("reservetime"),
    PAYID("payid"),
    BIRTHIMG("birthimg"),
    LEFTDRIVEIMG("leftdriveimg"),
    RIGHTDRIVEIMG("rightdriveimg"),
    USERSTATUS("userstatus"),

    PARTNER("partner"),
    PRIVATE_KEY("private_key"),
    SELLER("seller"),
    ALIPAYURL("alipayurl"),
    SITEIMG("siteImg"),

    COUNT("count"),

    ADDRESS("address"),
    NAME("name"),
    PARKINGCOUNTS("parkingcounts"),
    LOGINTYPE("logintype"),
    BIZID("bizId"),
    MSGCODE("msgCode"),
    CITY("city"),
    REQUIREFOCUS("requirefocus"),

    RADIUS("radius"),

    DB_VERSION("db_version"),
    DB_CONTENT("db_content"),
    DATA("data"),
    MSG("msg"),


    OS_VERSION("os_version"),

    BEACON("beacon"),
    HASBEACONINFO("hasbeaconinfo"),
    //信标信息
    BEACONNAME("beaconname"),
    BEACONMAC("beaconmac"),
    BEACONDISTANCE("beacondistance"),
    BEACONID("beaconid"),
    BEACONRSSI("beaconrssi"),
    BEACONPOWER("beaconpower"),

    MAJOR("major"),
    MINOR("minor"),

    ISFOCUS("isFocus"),
    ORDERCAR("orderCar"),
    /**
     * Ends the constant list; a new key goes above this semicolon with its wire string.
     */
    ;

    public String getValue() {
        return value;
    }




    /**
     * Gates logParams; when false the method returns before reading the map.
     */
    private static boolean logEnabled = true;
    /**
     * Set only by the constructor; it is the string getValue returns.
     */
    String value;

    RequestParam(String value) {
        this.value = value;
    }


    /**
     * Builds a text form of a parameter map: a null msg starts from a default prefix, then each
     * entry is appended as " (key:value)" in the map's iteration order, so {userid=5} with null
     * msg gives "app upload params = (userid:5)".
     */
    public static void logParams(String msg,Map params) {
        if ( !logEnabled) {
            return;
        }
        if (msg==null){
            msg= "app upload params =";
        }
        for (String key : (Set<String>) params.keySet()) {
            // Each value is cast to String, so a non-String value throws ClassCastException.
            String value = (String) params.get(key);
            msg+=" (" + key + ":" + value + ")";
        }

    }


}
