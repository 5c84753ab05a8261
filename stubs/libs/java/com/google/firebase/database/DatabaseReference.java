// Stand-in for Firebase Realtime Database's DatabaseReference: GETs its JSON on a background thread,
// answers on the main thread, and polls for changes while a value listener is attached.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DatabaseReference {

    /**
     * Changes show up to a second late here, while Firebase pushes them as they happen.
     */
    private static final long POLL_MILLIS = 1000;
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "database-reference");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final Map<ValueEventListener, ScheduledFuture<?>> listeners = new ConcurrentHashMap<>();

    DatabaseReference(String url) {
        this.url = url;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        String[] last = {null};
        listeners.put(listener, EXECUTOR.scheduleWithFixedDelay(() -> {
            try {
                String json = read();
                if (!json.equals(last[0])) {
                    last[0] = json;
                    onMain(() -> {
                        if (listeners.containsKey(listener)) {
                            listener.onDataChange(new DataSnapshot(json));
                        }
                    });
                }
            } catch (IOException e) {
                // Any failed read, a network error or a non-2xx answer, cancels the listener here;
                // Firebase keeps listeners through lost connections and cancels only when access
                // is refused.
                ScheduledFuture<?> future = listeners.remove(listener);
                if (future != null) {
                    future.cancel(false);
                    onMain(() -> listener.onCancelled(new DatabaseError(e.getMessage())));
                }
            }
        }, 0, POLL_MILLIS, TimeUnit.MILLISECONDS));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        EXECUTOR.execute(() -> {
            try {
                String json = read();
                onMain(() -> listener.onDataChange(new DataSnapshot(json)));
            } catch (IOException e) {
                onMain(() -> listener.onCancelled(new DatabaseError(e.getMessage())));
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        ScheduledFuture<?> future = listeners.remove(Objects.requireNonNull(listener));
        if (future != null) {
            future.cancel(false);
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private String read() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
