/*
 * Holds the app's server endpoint strings, some fixed names and font paths as static fields. The
 * constructor takes a path segment, joins it to a host read from a system property, and writes the
 * endpoint and image base URLs into the static fields. Those fields therefore stay null until an
 * instance is built, and a later construction replaces them. A few settings URLs get their query
 * from a one-entry ordered map that concatMethod turns into key=value text.
 */
package com.fenreto.zonion.UtilityClasses;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiConstant {

    /**
     * No initializer: the fields the constructor assigns read as null until an ApiConstant has
     * been created.
     */
    public static String GENERATE_TOKEN;
    public static String LOGIN;
    /**
     * Fixed at class load and not touched by the constructor, unlike the URL fields.
     */
    public static String LOGIN_PREFERENCES = "OnBoard";
    public static String SEEN_TUTORIAL = "seen_tutorial";
    public static String TOKEN_SHARED = "TokenShared";
    public static String MyPREFERENCES = "Fenreto";
    public static String FORGET_PASSWORD_EMAIL;
    public static String FORGET_PASSWORD_VERIFY_OTP;
    public static String FORGET_PASSWORD_CHANGE_PASSWORD;
    public static String CHANGE_PASSWORD;
    public static String REGISTER;
    public static String OTP_CONFIRMATION;
    public static String DEFAULT_ADDRESS;
    public static String GET_USER_PROFILE;
    public static String UPDATE_USER_PROFILE;
    public static String GET_CATEGORIES_LIST;
    public static String GET_CATEGORIES_WITHOUT_ITEMS;
    public static String TOKEN_BASE_URL;
    public static String WEB_URL;
    public static String GET_STORES_LIST;
    public static String GET_SORT_AND_FILTERS_LIST;
    public static String PAYMENT_MODE;
    public static String GET_BANNERS_LIST;
    public static String GET_BANNERS;
    public static String GET_STORE_DETAILS;
    public static String APPLY_COUPON;
    public static String GET_COUPANS;
    public static String PLACE_ORDER;
    public static String GET_VARIANTS;
    public static String GET_CANCEL_ORDER_REASON_LIST;
    /**
     * Instance scratch map, replaced with a fresh one before each settings query is built and read
     * by concatMethod.
     */
    LinkedHashMap<String, String> hm;
    public static String SETTINGS_URL;
    public static String GET_SUPPORTS;
    public static String SEARCH_STORES_LIST;
    public static String GET_USER;
    public static String ORDER_DETAIL;
    public static String STORE_REVIEW;
    public static String IMAGE_URL;
    public static String IMAGE_URL_ITEMS;
    public static String IMAGE_URL_STORES;
    public static String IMAGE_URL_USER;
    public static String DELETE_AN_ADDRESS;
    public static String UPDATE_ADDRESS;
    public static String CREATE_AN_ADDRESS;
    public static String GET_ADDRESS_LIST ;
    public static String GET_SOCIAL_MEDIA;
    public static String GET_TIMESLOTS;
    public static String ORDER_REVIEW;
    public static String ORDER_MESSAGE;
    public static String ORDER_MESSAGE_SEND;
    public static String ORDER_CANCEL;
    public static String GET_DRIVER_LOCATION;
    public static String GET_ITEMS_FOR_SUPER_MARKET;
    public static String GET_ITEMS_FOR_SUPER_MARKET_SEARCH;
    public static String UPDATE_PAYMENT_METHOD;
    public static String GET_TERMS_AND_CONDITIONS;
    public static String ADD_ORDER_FORM;
    public static String UPLOAD_IMAGE;
    public static String ORDER_CALCULATE;
    public static String GET_USER_POINTS_PER_ORDER;
    public static String LOGOUT_USER;
    public static String GET_KEY_SETTINGS;
    public static String APP_CODE_SETTINGS;
    public static String GET_FAQ;
    public static String LIKE_HELP;
    public static String DISLIKE_HELP;
    public static String NEARBY_AREA_LIST;
    public static String AREA_LIST;
    public static String GET_USER_WALLET_DETAILS;
    public static String IMAGE_URL_CATEGORY;
    public static String IMAGE_URL_BANNER;

    /**
     * Relative font file paths, fixed at class load like the names above.
     */
    public static String FONT_REGULAR = "fonts/OpenSans-Regular.ttf";
    public static String FONT_SEMIBOLD = "fonts/OpenSans-Semibold.ttf";
    public static String FONT_SEMIBOLD_ITALIC = "fonts/OpenSans-SemiboldItalic.ttf";
    public static String FONT_ITALIC = "fonts/OpenSans-Italic.ttf";
    public static String FONT_EXTRA_BOLD = "fonts/OpenSans-ExtraBold.ttf";
    public static String FONT_BOLD = "fonts/OpenSans-Bold.ttf";
    public static String FONT_BOLD_ITALIC = "fonts/OpenSans-BoldItalic.ttf";
    public static String FONT_LIGHT = "fonts/OpenSans-Light.ttf";
    public static String FONT_LIGHT_ITALIC = "fonts/OpenSans-LightItalic.ttf";
    public static String FONT_EXTRA_BOLD_ITALIC = "fonts/OpenSans-ExtraBoldItalic.ttf";

    public static String app_identifier = "zonion";
    public static String app_type = "grocery";

    public ApiConstant(String tokenBasedUrl) {
        // With tokenBasedUrl "abc", TOKEN_BASE_URL ends in "/api/abc/" and WEB_URL ends in
        // "/api/abc/c/". Most endpoints below build on WEB_URL.
        // The host comes from the "zonion.api.host" setting, so a run can point the app at another server.
        String host = System.getProperty("zonion.api.host", "https://www.shop-platform.example/api/");
        // The host is joined to the segment with nothing in between, so a host given through the
        // property must end in a slash, as the default does. WEB_URL differs from TOKEN_BASE_URL
        // only by the trailing "c/".
        TOKEN_BASE_URL = host + tokenBasedUrl +"/";
        WEB_URL = host + tokenBasedUrl + "/c/";
        // Image bases hang off the bare host, not WEB_URL. With segment "abc", item images sit
        // under host + "store-assets/abc/item/".
        IMAGE_URL = host;
        IMAGE_URL_ITEMS = IMAGE_URL + "store-assets/" + tokenBasedUrl +"/item/";
        IMAGE_URL_STORES = IMAGE_URL + "store-assets/" + tokenBasedUrl +"/store/";
        IMAGE_URL_USER = IMAGE_URL + "store-assets/" + tokenBasedUrl +"/user/";
        IMAGE_URL_BANNER = IMAGE_URL + "store-assets/" + tokenBasedUrl +"/banners/";
        IMAGE_URL_CATEGORY = IMAGE_URL + "store-assets/" + tokenBasedUrl +"/category/";
        // Built on TOKEN_BASE_URL, the only endpoint here without the "c/" part.
        GENERATE_TOKEN = TOKEN_BASE_URL + "oauth/token";
        FORGET_PASSWORD_EMAIL = WEB_URL + "forgot-password";
        FORGET_PASSWORD_VERIFY_OTP = WEB_URL + "forgot-password/verify";
        FORGET_PASSWORD_CHANGE_PASSWORD = WEB_URL + "reset-password";
        CHANGE_PASSWORD = WEB_URL + "update-password/";
        LOGIN = WEB_URL + "login";
        PLACE_ORDER = WEB_URL + "orders";
        // Same string as PLACE_ORDER.
        ORDER_DETAIL = WEB_URL + "orders";
        STORE_REVIEW = WEB_URL + "reviews/";
        // The query already fixes ascending order, metadata and 20 per page, so any further
        // parameter must be joined with "&".
        GET_STORES_LIST = WEB_URL + "stores?order=ASC&include_meta=true&per_page=20";
        GET_SORT_AND_FILTERS_LIST = WEB_URL + "store/filters";
        GET_BANNERS = WEB_URL + "store/banners?per_page=5&type=mobile";
        GET_USER_WALLET_DETAILS = WEB_URL + "points/";
        GET_FAQ = WEB_URL + "faq/1";
        DISLIKE_HELP = WEB_URL + "faq/dislike/";
        LIKE_HELP = WEB_URL + "faq/like/";
        // Ends in "?", so a caller appends its query directly. SETTINGS_URL,
        // GET_USER_POINTS_PER_ORDER and NEARBY_AREA_LIST end the same way.
        PAYMENT_MODE = WEB_URL + "payment-gateway?";
        APPLY_COUPON = WEB_URL + "order/apply-coupon";
        // Ends with the parameter name, so the user id is appended as its value.
        // GET_CATEGORIES_LIST uses the same pattern with store_id, and GET_ITEMS_FOR_SUPER_MARKET
        // with category.
        GET_COUPANS = WEB_URL + "coupons?auth_user_id=";
        SETTINGS_URL = WEB_URL + "settings?";
        hm = new LinkedHashMap<>();
        hm.put("key_title", "admin_phone,admin_email");
        // The map holds one pair, so the result is SETTINGS_URL followed by
        // "key_title=admin_phone,admin_email", right after its "?".
        GET_SUPPORTS = SETTINGS_URL + concatMethod(hm);
        hm = new LinkedHashMap<>();
        hm.put("type", "social");
        GET_SOCIAL_MEDIA = WEB_URL + "setting/social";
        hm = new LinkedHashMap<>();
        hm.put("keys", "currency_symbol");
        // Gives SETTINGS_URL followed by "keys=currency_symbol".
        GET_KEY_SETTINGS = SETTINGS_URL + concatMethod(hm);
        hm = new LinkedHashMap<>();
        hm.put("type", "theme");
        // Gives SETTINGS_URL followed by "type=theme".
        APP_CODE_SETTINGS = SETTINGS_URL + concatMethod(hm);
        GET_USER = WEB_URL + "me/";
        DELETE_AN_ADDRESS = WEB_URL + "address/";
        UPDATE_ADDRESS = WEB_URL + "address";
        CREATE_AN_ADDRESS = WEB_URL + "address";
        GET_ADDRESS_LIST = WEB_URL + "address/";
        GET_TIMESLOTS =  WEB_URL + "order/timeslots";
        ORDER_REVIEW = WEB_URL + "order/review";
        ORDER_MESSAGE = WEB_URL + "order/messages/";
        ORDER_MESSAGE_SEND = WEB_URL + "order/messages";
        ORDER_CANCEL = WEB_URL + "order/cancel/";
        GET_DRIVER_LOCATION = WEB_URL + "order/driver/";
        GET_STORE_DETAILS = WEB_URL + "stores/";
        GET_BANNERS_LIST = WEB_URL + "store/banners";
        GET_CATEGORIES_LIST = WEB_URL + "product/categories?include_subcategories=true&include_empty_categories=false&include_items=true&store_id=";
        GET_CATEGORIES_WITHOUT_ITEMS = WEB_URL + "product/categories?include_subcategories=true&include_empty_categories=false&include_items=false&store_id=";
        GET_ITEMS_FOR_SUPER_MARKET = WEB_URL + "products?per_page=20&category=";
        GET_ITEMS_FOR_SUPER_MARKET_SEARCH = WEB_URL + "products?per_page=20";
        SEARCH_STORES_LIST = WEB_URL + "stores";
        UPDATE_PAYMENT_METHOD = WEB_URL + "pending-payment";
        // Same settings path as SETTINGS_URL, but the query is written inline instead of built
        // through concatMethod.
        GET_TERMS_AND_CONDITIONS = WEB_URL + "settings?keys=terms_and_conditions";
        ADD_ORDER_FORM = WEB_URL + "order/form";
        GET_USER_PROFILE = WEB_URL + "profile/form";
        UPDATE_USER_PROFILE = WEB_URL + "profile/form";
        GET_CANCEL_ORDER_REASON_LIST = WEB_URL + "order/cancel/reason";
        UPLOAD_IMAGE = WEB_URL + "upload-image?type=user";
        ORDER_CALCULATE = WEB_URL + "order/payment-summary";
        GET_USER_POINTS_PER_ORDER = WEB_URL + "order/points?";
        LOGOUT_USER = WEB_URL + "logout/";
        OTP_CONFIRMATION = WEB_URL + "signup-otp";
        REGISTER = WEB_URL + "signup";
        DEFAULT_ADDRESS = WEB_URL + "users/update_default_address/";
        NEARBY_AREA_LIST = WEB_URL + "areas-nearby?";
        AREA_LIST = WEB_URL + "areas";
    }

    /**
     * Appends each entry as key=value in insertion order, which LinkedHashMap keeps. An empty map
     * gives an empty string, and each map passed here holds a single entry.
     */
    private String concatMethod(LinkedHashMap<String, String> hm) {
        String mapUrl = "";
        for (Map.Entry me : hm.entrySet()) {
            mapUrl += me.getKey() + "=" + me.getValue();
        }
        // Logs the built text at error level under the tag "mappedUrl" on every call.
        Log.e("mappedUrl", mapUrl);
        return mapUrl;
    }


}
