// Stand-in for the Firebase Realtime Database's DataSnapshot: one node of the JSON file.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** One snapshot for each child, in the order of their keys. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Plain string order puts "10" before "9", while Firebase puts integer-like keys first
            // in numeric order.
            Collections.sort(keys);
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /** A new T from its no-argument constructor, each field set from the child of the same name. */
    public <T> T getValue(Class<T> type) {
        try {
            T result = type.getConstructor().newInstance();
            // A null node throws here, while Firebase's getValue returns null for it.
            JSONObject object = (JSONObject) value;
            for (Field field : type.getDeclaredFields()) {
                if (object.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(result, object.get(field.getName()));
                }
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot convert the node to " + type.getName(), e);
        }
    }
}
