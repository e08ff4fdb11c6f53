/*
 * Volley response listener that reads a JSON reply for SiteMapFragment and branches on its status
 * string. One status rebuilds the fragment's tempList of CarInfo entries. Two others store counts
 * and strings on the fragment and restart one of its handler runnables. Every branch except the
 * token one ends by posting a Message to uiHandler. Fields are written before each message is
 * sent, so the handler finds them already set when it runs.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListCallback implements com.android.volley.Response.Listener<JSONObject> {
   final SiteMapFragment owner;
   /**
    * Copied unchanged into every CarInfo built from the reply, through setExtra.
    */
   private final String extra;

   CarListCallback(SiteMapFragment fragment, String extra) {
      this.owner = fragment;
      this.extra = extra;
   }

   @Override
   public void onResponse(JSONObject response) {
      handleCarList(response);
   }

   public void handleCarList(JSONObject response) {
      try {
         // Both status and msg are read before branching, so a reply missing either key goes
         // straight to the catch path.
         String status = response.getString(RequestParam.STATUS.getValue());
         String msg = response.getString(RequestParam.MSG.getValue());
         Message message;
         if (status.equals("210042")) {
            // Clearing first means tempList holds only this reply's cars; an empty data array
            // leaves it empty but still sends message 50.
            this.owner.tempList.clear();
            JSONArray cars = response.getJSONArray(RequestParam.DATA.getValue());

            // Each item must carry every key read below; one missing key throws inside the loop
            // and leaves tempList holding only the cars parsed before it.
            for(int i = 0; i < cars.length(); ++i) {
               CarInfo car = new CarInfo();
               JSONObject item = cars.getJSONObject(i);
               car.setCarId(item.getString("carid"));
               car.setElec(item.getString("elec"));
               car.setImage(item.getString("image"));
               car.setPlateId(item.getString("plateid"));
               car.setPrice(item.getString("price"));
               // Remark is set blank rather than read from the item.
               car.setRemark("");
               car.setSeats(item.getString("seats"));
               car.setType(item.getString("type"));
               car.setKm(item.getString("km"));
               car.setExtra(this.extra);
               car.setPowerType(item.getString("powertype"));
               car.setVehicleType(item.getString("vehicletype"));
               car.setNightPrice(item.getString("nightprice"));
               car.setDayPrice(item.getString("dayprice"));
               this.owner.tempList.add(car);
            }

            message = new Message();
            message.what = 50;
            message.obj = msg;
            this.owner.uiHandler.sendMessage(message);
         } else {
            JSONObject data;
            if (status.equals("210043")) {
               // Counts are read as ints and turned into strings, e.g. a carcounts of 7 becomes
               // "7".
               this.owner.carCountLabel = new StringBuilder().append(response.getInt("carcounts")).toString();
               this.owner.parkingCountLabel = new StringBuilder().append(response.getInt("parkingcounts")).toString();
               data = response.getJSONObject(RequestParam.DATA.getValue());
               this.owner.stationName = data.getString("reserve");
               // Removing pending callbacks before posting with zero delay leaves exactly one
               // pollRunnable queued on pollHandler, run on its next queue pass.
               this.owner.pollHandler.removeCallbacks(this.owner.pollRunnable);
               this.owner.pollHandler.postDelayed(this.owner.pollRunnable, 0L);
               message = new Message();
               message.what = 1080;
               message.obj = msg;
               this.owner.uiHandler.sendMessage(message);
            } else if (status.equals("210044")) {
               data = response.getJSONObject(RequestParam.DATA.getValue());
               this.owner.carCountLabel = new StringBuilder().append(response.getInt("carcounts")).toString();
               this.owner.parkingCountLabel = new StringBuilder().append(response.getInt("parkingcounts")).toString();
               this.owner.stationId = data.getString("nowtime");
               // Same remove-then-post step as the other branch, here for scrollRunnable on
               // scrollHandler.
               this.owner.scrollHandler.removeCallbacks(this.owner.scrollRunnable);
               this.owner.scrollHandler.postDelayed(this.owner.scrollRunnable, 0L);
               message = new Message();
               message.what = 1090;
               message.obj = msg;
               this.owner.uiHandler.sendMessage(message);
            } else if (status.equals("200004")) {
               // This branch only drops the stored token; no message reaches uiHandler.
               ConfigPrefs.remove("tokenid");
            } else {
               // Any status not matched above sends message 4 carrying the server's msg.
               message = new Message();
               message.what = 4;
               message.obj = msg;
               this.owner.uiHandler.sendMessage(message);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
         // Unlike the default branch, this message 4 has no obj, since msg may not have been read.
         Message errorMessage = new Message();
         errorMessage.what = 4;
         this.owner.uiHandler.sendMessage(errorMessage);
      }

   }
}
