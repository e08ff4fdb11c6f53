/*
 * Handles the reply to a car request and moves the fragment into the matching state. On the
 * reservation status it copies car details into fragment.carInfo and ConfigPrefs, replaces the
 * stored order in orderDb with an OrderRequest tagged with source, and sends 201. On the in-use
 * status it stores the order the same way and sends 205. A logout status drops the token, sends 0
 * and schedules ReloginRunnable. Every other status sends 202 with the server text, and JSON
 * errors send 404. The hasorder and usingcar flags it writes are read later by UseCarHandler and
 * UpdateNoticeRunnable.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ReserveResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final UseCarFragment fragment;
    /**
     * Recorded as both source and initial source of each OrderRequest this listener stores.
     */
    private final String source;

    ReserveResponseListener(UseCarFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleReserveResponse(response);
    }

    public void handleReserveResponse(JSONObject response) {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            Message message;
            if(status.equals("210011")) {
                // data is read as a string and parsed again, so the server's value must be a JSON
                // object or its text form; otherwise JSONException leads to 404.
                JSONObject data = new JSONObject(response.getString(RequestParam.DATA.getValue()));
                String orderId = data.getString(RequestParam.ORDERID.getValue());
                String carId = data.getString(RequestParam.CARID.getValue());
                fragment.adText = data.getString(RequestParam.RESERVE.getValue());
                fragment.carInfo.setPlateId(data.getString(RequestParam.PLATEID.getValue()));
                fragment.carInfo.setPrice(data.getString(RequestParam.PRICE.getValue()));
                fragment.carInfo.setSeats(data.getString(RequestParam.SEATS.getValue()));
                fragment.carInfo.setType(data.getString(RequestParam.TYPE.getValue()));
                fragment.carInfo.setStartPoint(data.getString(RequestParam.STARTPOINT.getValue()));
                fragment.carInfo.setReserveTime(data.getString(RequestParam.RESERVETIME.getValue()));
                fragment.carInfo.setElec(data.getString("elec"));
                fragment.carInfo.setKm(data.getString("km"));
                // Car details are stored in ConfigPrefs under the same RequestParam keys they were
                // read from.
                ConfigPrefs.putString(RequestParam.PLATEID.getValue(), fragment.carInfo.getPlateId());
                ConfigPrefs.putString(RequestParam.PRICE.getValue(), new StringBuilder(String.valueOf(fragment.carInfo.getPrice()))
                        .toString());
                ConfigPrefs.putString(RequestParam.SEATS.getValue(), new StringBuilder(String.valueOf(fragment.carInfo.getSeats()))
                        .toString());
                ConfigPrefs.putString(RequestParam.TYPE.getValue(), fragment.carInfo.getType());
                ConfigPrefs.putString(RequestParam.STARTPOINT.getValue(), fragment.carInfo.getStartPoint());
                ConfigPrefs.putString(RequestParam.RESERVETIME.getValue(), fragment.carInfo.getReserveTime());
                OrderRequest order = new OrderRequest();
                order.setCarId(carId);
                order.setOrderId(orderId);
                order.setSource(source);
                order.setInitialSource(source);
                // Flags mark a reservation with no active use; UseCarHandler's empty-list check
                // and UpdateNoticeRunnable read them back.
                ConfigPrefs.putBoolean("hasorder", true);
                ConfigPrefs.putBoolean("usingcar", false);
                // Stored orders are cleared before the new one is inserted, and orderDb is closed
                // after the writes; the in-use branch repeats this sequence.
                fragment.orderDb.clearOrders();
                fragment.orderDb.insertOrder(order);
                fragment.orderDb.close();
                // A non-empty imageUrl is kept; only a null or empty one is filled from data's
                // image field.
                if(fragment.imageUrl == null || fragment.imageUrl.equals("")) {
                    fragment.imageUrl = data.getString("image");
                }

                // Sent only after carInfo is filled, because UseCarHandler's case 201 reads
                // carInfo to fill its texts.
                message = new Message();
                message.what = 201;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            }
            else if(status.equals("210012")) {
                JSONObject data = new JSONObject(response.getString(RequestParam.DATA.getValue()));
                String orderId = data.getString("orderid");
                String carId = data.getString("carid");
                OrderRequest orderRequest = new OrderRequest();
                orderRequest.setCarId(carId);
                orderRequest.setOrderId(orderId);
                orderRequest.setSource(source);
                orderRequest.setInitialSource(source);
                fragment.orderDb.clearOrders();
                fragment.orderDb.insertOrder(orderRequest);
                fragment.orderDb.close();
                if(fragment.imageUrl == null || fragment.imageUrl.equals("")) {
                    fragment.imageUrl = data.getString("image");
                }
                // Flags switch to active use, the reverse of the reservation branch; case 205 in
                // the handler writes the same values again.
                ConfigPrefs.putBoolean("usingcar", true);
                ConfigPrefs.putBoolean("hasorder", false);

                Message useCarMessage = new Message();
                useCarMessage.what = 205;
                useCarMessage.obj = msg;
                fragment.handler.sendMessage(useCarMessage);
            }
            else if(status.equals("200004")) {
                // The token is removed first. Message 0 only ends the list's load-more state, and
                // goToLogin runs later on the UI thread through priceText's queue.
                ConfigPrefs.remove("tokenid");
                message = new Message();
                message.what = 0;
                message.obj = msg;
                fragment.handler.sendMessage(message);
                fragment.priceText.post(new ReloginRunnable(this));
            }
            else if(status.equals("200025")) {
                message = new Message();
                message.what = 202;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            }
            else if(status.equals("210034")) {
                message = new Message();
                message.what = 202;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            }
            else if(status.equals("200026")) {
                message = new Message();
                message.what = 202;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            }
            else {
                // The default branch also clears hasorder itself before sending 202.
                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("hasorder", false);
                message = new Message();
                message.what = 202;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            }
        }
        catch(JSONException e) {
            // There is no finally here, so ending the loading indicator is left to UseCarHandler,
            // which dismisses it for 404.
            e.printStackTrace();
            Message errorMessage = new Message();
            errorMessage.what = 404;
            fragment.handler.sendMessage(errorMessage);
        }
    }
}
