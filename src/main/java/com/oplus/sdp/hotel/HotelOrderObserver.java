package com.oplus.sdp.hotel;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.oplus.sdp.cursor.CursorReader;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.order.HotelOrderInfo;
import com.oplus.sdp.support.DispatchRunnable;

import java.util.List;

/**
 * Watches the scene service's hotel orders. A change whose uri carries data_id is read off the
 * main thread (DispatchRunnable kind 5) and the orders read are handed to onOrdersChanged.
 */
public abstract class HotelOrderObserver extends ContentObserver {
    public static final Uri ORDER_URI = Uri.parse("content://com.oplus.sceneservice.provider.memory_share/order_hotel");

    public HotelOrderObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        TaskExecutor.execute(new DispatchRunnable(5, this, uri));
    }

    /** Called with the orders read for a change; never with an empty list. */
    public abstract void onOrdersChanged(List<HotelOrderInfo> orders);

    /** The order on the cursor's current row; null when the row has no id. */
    public static HotelOrderInfo parseOrder(Cursor cursor) {
        String id = CursorReader.readString(cursor, "id");
        if (id == null) {
            return null;
        }
        HotelOrderInfo order = new HotelOrderInfo();
        order.id = id;
        order.hotelName = CursorReader.readString(cursor, "hotel_name");
        order.checkinTime = CursorReader.readString(cursor, "checkin_time_millis");
        order.checkoutTime = CursorReader.readString(cursor, "checkout_time_millis");
        order.latitude = CursorReader.readDouble(cursor, "address_latitude");
        order.longitude = CursorReader.readDouble(cursor, "address_longitude");
        return order;
    }
}
