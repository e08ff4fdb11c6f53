/*
 * Volley listener for SiteMapFragment that turns a reply's status into two stored flags, hasorder
 * and usingcar. The finally block then dismisses the loading dialog on every path, including the
 * return from the catch.
 */
package com.velvolin.evlib.map;

import android.util.Log;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusCallback implements com.android.volley.Response.Listener<JSONObject> {
   final SiteMapFragment owner;

   OrderStatusCallback(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onResponse(JSONObject response) {
      handleOrderStatus(response);
   }

   public void handleOrderStatus(JSONObject response) {
      try {
         String status = response.getString(RequestParam.STATUS.getValue());
         // 210011 sets only hasorder and 210012 sets only usingcar, so this method never leaves
         // both flags true.
         if (status.equals("210011")) {
            ConfigPrefs.putBoolean("hasorder", true);
            ConfigPrefs.putBoolean("usingcar", false);
         } else if (status.equals("210012")) {
            ConfigPrefs.putBoolean("hasorder", false);
            ConfigPrefs.putBoolean("usingcar", true);
         } else if (status.equals("200025")) {
            ConfigPrefs.putBoolean("hasorder", false);
            ConfigPrefs.putBoolean("usingcar", false);
         } else if (status.equals("210034")) {
            ConfigPrefs.putBoolean("hasorder", false);
            ConfigPrefs.putBoolean("usingcar", false);
         } else if (status.equals("200026")) {
            ConfigPrefs.putBoolean("hasorder", false);
            ConfigPrefs.putBoolean("usingcar", false);
         } else {
            Log.e("", "xxxxxx 无预约处理");
            ConfigPrefs.putBoolean("hasorder", false);
            ConfigPrefs.putBoolean("usingcar", false);
         }
      } catch (JSONException e) {
         // On a parse error neither flag is written, so the values from an earlier reply stay in
         // place.
         e.printStackTrace();
         return;
      } finally {
         this.owner.dismissLoadingDialog();
      }

   }
}
