/*
 * Self-reposting countdown that ticks once per second on UseCarFragment's handler. adText holds
 * the remaining count as a decimal string. Each tick formats that count into pendingText, sends
 * message 400 and stores the count minus 1000. The chain stops when the count is no longer
 * positive, which sends 555, or when the usingcar flag is set.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.TimeUtil;

class UseCarTask implements Runnable {
   final UseCarFragment owner;

   UseCarTask(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      if (ConfigPrefs.getBoolean("usingcar")) {
         // No postDelayed happens on this branch, so this run is the last one.
         this.owner.handler.removeCallbacks(this.owner.refreshTask);
      } else {
         // adText must parse as a long, or Long.valueOf throws.
         long remaining = Long.valueOf(this.owner.adText).longValue();
         // Example: "2500" ticks at 2500, 1500 and 500, then -500 fails this check and sends 555.
         if (remaining <= 0L) {
            Message finishedMessage = new Message();
            finishedMessage.what = 555;
            this.owner.handler.sendMessage(finishedMessage);
            this.owner.handler.removeCallbacks(this.owner.refreshTask);
         } else {
            this.owner.pendingText = TimeUtil.formatDuration(remaining);
            Message tickMessage = new Message();
            tickMessage.what = 400;
            this.owner.handler.sendMessage(tickMessage);
            this.owner.adText = String.valueOf(remaining - 1000L);
            this.owner.handler.postDelayed(this, 1000L);
         }
      }

   }
}
