/*
 * Volley listener that reads a location reply for SiteMapFragment and shifts the fragment's pair
 * of last scroll points: the old end becomes the start and the new location becomes the end.
 * Success sends message 2000 to uiHandler. Status 200027, status 200004 and parse errors send
 * 2001. The finally block sets needsInitialLoad on every path, including the early return from the
 * catch.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class LocationCallback implements com.android.volley.Response.Listener<JSONObject> {
   final SiteMapFragment owner;

   LocationCallback(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onResponse(JSONObject response) {
      handleLocation(response);
   }

   public void handleLocation(JSONObject response) {
      Message message;
      try {
         String status = response.getString(RequestParam.STATUS.getValue());
         if (status.equals("200027")) {
            message = new Message();
            message.what = 2001;
            this.owner.uiHandler.sendMessage(message);
         } else if ("210083".equals(status)) {
            // DATA holds a JSON string rather than an object, so it is read as text and parsed
            // again.
            String data = response.getString(RequestParam.DATA.getValue());
            JSONObject location = new JSONObject(data);
            String locationX = location.getString("locationx");
            String locationY = location.getString("locationy");
            // parseDouble throws NumberFormatException on non-numeric text, which the
            // JSONException catch does not handle; the finally block still runs.
            double x = Double.parseDouble(locationX);
            double y = Double.parseDouble(locationY);
            SiteMapFragment fragment = this.owner;
            // the previous end point becomes the new start point
            if (fragment.lastScrollStart == null) {
               // On the first fix both points are created at the same location, so start and end
               // coincide.
               fragment.lastScrollStart = fragment.new GeoPoint(y, x);
            } else {
               // This has to run before lastScrollEnd is overwritten below; in the other order the
               // start would get the new location instead of the previous one.
               fragment.lastScrollStart.set(fragment.lastScrollEnd.latitude, fragment.lastScrollEnd.longitude);
            }

            if (fragment.lastScrollEnd == null) {
               fragment.lastScrollEnd = fragment.new GeoPoint(y, x);
            } else {
               fragment.lastScrollEnd.set(y, x);
            }

            message = new Message();
            message.what = 2000;
            this.owner.uiHandler.sendMessage(message);
         } else if (status.equals("200004")) {
            // Clears the stored tokenid, then sends the same 2001 as the failure paths; a status
            // matching no branch sends nothing and only the finally runs.
            Message tokenMessage = new Message();
            tokenMessage.what = 2001;
            ConfigPrefs.remove("tokenid");
            this.owner.uiHandler.sendMessage(tokenMessage);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         message = new Message();
         message.what = 2001;
         this.owner.uiHandler.sendMessage(message);
         return;
      } finally {
         this.owner.needsInitialLoad = true;
      }

   }
}
