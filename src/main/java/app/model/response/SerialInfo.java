package app.model.response;

import d.i.e.a.c_2;

/**
 * Both values are kept as raw strings, with no parsing.
 */
public class SerialInfo {
    @c_2("serial_id")
    String serialId;
    @c_2("end_at")
    String endAt;
}
