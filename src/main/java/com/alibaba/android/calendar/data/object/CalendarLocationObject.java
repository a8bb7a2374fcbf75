/*
 * App-side location. fromIDLModel copies name and address from the server model into a new object
 * and maps a null model to null, so an absent location stays absent.
 */
package com.alibaba.android.calendar.data.object;

import com.alibaba.android.calendar.data.idl.model.CalendarLocationModel;

public class CalendarLocationObject {
    public String name;
    public String address;

    public static CalendarLocationObject fromIDLModel(CalendarLocationModel model) {
        if (model == null) {
            return null;
        }
        CalendarLocationObject object = new CalendarLocationObject();
        object.name = model.name;
        object.address = model.address;
        return object;
    }
}
