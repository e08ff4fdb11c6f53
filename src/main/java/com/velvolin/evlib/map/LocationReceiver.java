/*
 * Broadcast receiver that marks the fragment's map as loaded. Once ConfigPrefs reports the system
 * ready, it loads nearby sites around the app's stored home location, unregisters the fragment's
 * freeCarReceiver and sets cityLocated.
 */
package com.velvolin.evlib.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.storage.ConfigPrefs;

class LocationReceiver extends BroadcastReceiver {
   final SiteMapFragment owner;

   LocationReceiver(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.owner.mapLoadedFlag = true;
      if (ConfigPrefs.isSystemReady()) {
         // Longitude is passed before latitude, followed by the app's retry limit.
         this.owner.loadNearbySites(MyApplication.homeLocation.longitude, MyApplication.homeLocation.latitude, MyApplication.retryLimit);
         this.owner.hostContext.unregisterReceiver(this.owner.freeCarReceiver);
         this.owner.freeCarReceiver = null;
         this.owner.cityLocated = true;
      }

   }
}
