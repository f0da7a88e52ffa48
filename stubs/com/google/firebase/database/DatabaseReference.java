// Stand-in for the Firebase Realtime Database's DatabaseReference: it reads the node at its
// slash-separated path from the JSON file named by the system property firebase.database.file
// (stubs/database.json by default), and delivers it at once. Listeners stay attached, as on the
// server: a read that finds the node changed since the last one delivers it to each of them.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private static final Map<String, List<ValueEventListener>> attached = new HashMap<>();
    private static final Map<String, String> delivered = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * The file is read only when a listener is added, so earlier listeners hear of a change only
     * then, not when the data changes as with Firebase.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object node;
        try {
            String file = System.getProperty("firebase.database.file", "stubs/database.json");
            node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            listener.onCancelled(new DatabaseError(e.toString()));
            return listener;
        }
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        List<ValueEventListener> listeners = attached.computeIfAbsent(path, key -> new ArrayList<>());
        listeners.add(listener);
        boolean changed = !String.valueOf(node).equals(delivered.put(path, String.valueOf(node)));
        for (ValueEventListener each : changed ? new ArrayList<>(listeners) : Collections.singletonList(listener)) {
            each.onDataChange(new DataSnapshot(node));
        }
        return listener;
    }
}
