/*
 * Describes one server call and turns its answer into a typed value. Factories call the protected
 * constructor and put, which adds each value to a JSON object. RequestQueue then reads getUrl and
 * getBody, posts them, and passes the answer's data through parse. A later put of the same key
 * replaces the earlier value.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One server operation: its name, the values it sends as JSON, and the type that the data of the
 * server's answer becomes. The *Request classes are its factories.
 */
public class Request<T> {

    private final Context context;

    private final String operation;

    private final Class<?> dataType;

    private final boolean listData;

    private final JSONObject values = new JSONObject();

    protected Request(Context context, String operation, Class<?> dataType) {
        this(context, operation, dataType, false);
    }

    /**
     * With listData, the answer's data is a JSON array, each element of which becomes a dataType.
     */
    protected Request(Context context, String operation, Class<?> dataType, boolean listData) {
        // Only the application context is kept, so a queued request does not hold on to an
        // Activity that was passed in.
        this.context = context.getApplicationContext();
        this.operation = operation;
        this.dataType = dataType;
        this.listData = listData;
    }

    Request<T> put(String key, Object value) {
        try {
            // wrap turns null into JSONObject.NULL and keeps JSONObject subclasses such as
            // Signature as they are.
            values.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            // The checked JSONException becomes an unchecked exception carrying the key, so
            // factories need not declare it.
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public void setExtra(Extra extra) {
        put("extra", extra);
    }

    public void setHeader(Header header) {
        put("header", header);
    }

    public void setSignature(Signature signature) {
        put("signature", signature);
    }

    public void setFirstValue(String value) {
        put("firstValue", value);
    }

    public void setSecondValue(String value) {
        put("secondValue", value);
    }

    String getUrl() {
        // No separator is added: the operation is appended directly to the configured server URL
        // text.
        return ResourceText.getText(context, "bdp_server_url") + operation;
    }

    String getBody() {
        return values.toString();
    }

    /**
     * Turns the data of the server's answer into T: nothing for Void or absent data, the text for
     * String, else a dataType (or a list of them) holding the answer's fields.
     */
    @SuppressWarnings("unchecked")
    T parse(Object data) throws ReflectiveOperationException, JSONException {
        if (data == null || data == JSONObject.NULL || dataType == Void.class) {
            return null;
        }
        if (dataType == String.class) {
            return (T) data.toString();
        }
        if (!listData) {
            // Data that is not a JSON object here throws ClassCastException, which RequestQueue
            // reports as a network error.
            return (T) convert((JSONObject) data);
        }
        JSONArray array = (JSONArray) data;
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.getJSONObject(i)));
        }
        return (T) list;
    }

    private JSONObject convert(JSONObject source) throws ReflectiveOperationException, JSONException {
        // dataType must be a JSONObject subclass with a no-argument constructor, otherwise this
        // throws.
        JSONObject target = (JSONObject) dataType.getDeclaredConstructor().newInstance();
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only top-level keys are copied, so nested objects and arrays are shared with the
            // answer.
            target.put(key, source.get(key));
        }
        return target;
    }
}
