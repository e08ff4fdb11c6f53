/*
 * Holds app-wide endpoint settings as public static fields. The static initializer tests the
 * private buildMode constant and writes the five URL fields from the matching block; appKey and
 * the two ports keep their declared values in every mode.
 */
package com.velvolin.evlib.util;

public class AppConfig {
    /**
     * Each constant picks one branch of the static initializer below; a new constant needs its own
     * branch, or the five URL fields keep their initial values.
     */
    enum BuildMode {
        MODE_LOCAL_TEST1,
        MODE_LOCAL_TEST2,
        MODEL_PRODUCT_REALSE,
        MODE_PRODUCT_TEST,
        MODE_PRE_RELEASE
    }
    /**
     * Overwritten only by the buildMode branch; being public and non-final, other code may also
     * reassign them.
     */
    public static String siteBaseUrl = "";
    public  static  String helpPageUrl = "";
    public static String shareImageUrl = "";
    public static String apiBaseUrl = "";
    public static String beepSoundUrl = "";
    public static String appKey = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
    /**
     * Boxed Integer values set here and not changed by any buildMode branch.
     */
    public static Integer primaryPort = new Integer(51888);
    public static Integer secondaryPort = new Integer(46320);

    /**
     * Fixed at compile time; changing this one constant moves all five URLs to the values of that
     * constant's branch together.
     */
    private static final AppConfig.BuildMode buildMode = AppConfig.BuildMode.MODEL_PRODUCT_REALSE;
    static{
        // Exactly one branch runs, since buildMode holds a single constant and the branches test
        // distinct values.
        if(buildMode==BuildMode.MODE_LOCAL_TEST1){
            apiBaseUrl = "http://10.200.106.222:8080/evLib/";//内网
            beepSoundUrl = "http://203.0.113.10:5588/beep.ogg";
            siteBaseUrl = "http://m.carapp.example/";
            helpPageUrl = "http://203.0.113.10:8083/help/help.html";
            shareImageUrl = "http://203.0.113.10:8083/img/share.png";

        }
        else if(buildMode==BuildMode.MODE_LOCAL_TEST2) {
            apiBaseUrl = "http://10.200.106.121:8080/evLib/";
            beepSoundUrl = "http://203.0.113.10:5588/beep.ogg";
            siteBaseUrl = "http://m.carapp.example/";
            helpPageUrl = "http://203.0.113.10:8083/help/help.html";
            shareImageUrl = "http://203.0.113.10:8083/img/share.png";

        }
        else if(buildMode==BuildMode.MODE_PRE_RELEASE) {
            apiBaseUrl = "http://api.rc.carapp.example/";
            beepSoundUrl = "http://files.rc.carapp.example/static/beep.ogg";
            siteBaseUrl = "http://rc.carapp.example/";
            helpPageUrl = "http://rc.carapp.example/help/help.html";
            shareImageUrl = "http://rc.carapp.example/img/share.png";

        }
        else if(buildMode==BuildMode.MODEL_PRODUCT_REALSE) {
            apiBaseUrl = "http://api.carapp.example/";
            siteBaseUrl = "http://m.carapp.example/";
            beepSoundUrl = "http://files.carapp.example/static/beep.ogg";
            helpPageUrl = "http://m.carapp.example/help/help.html";
            shareImageUrl = "http://m.carapp.example/img/share.png";
        }
        else if(buildMode==BuildMode.MODE_PRODUCT_TEST) {
            apiBaseUrl = "http://203.0.113.10:8083/evLib/";
            beepSoundUrl = "http://203.0.113.10:5588/beep.ogg";
            siteBaseUrl = "http://m.carapp.example/";
            helpPageUrl = "http://m.carapp.example/help/help.html";
            shareImageUrl = "http://m.carapp.example/img/share.png";
        }

    }

}
