// Replacement for Firebase Remote Config, whose server is not served here: the "server" values are the
// properties file that the system property remoteconfig.file names.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private Properties fetched;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /**
     * Reads the file; the task fails when no file is named or it cannot be read.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiry is ignored and the task is already complete on return; the SDK
        // throttles fetches by that expiry and finishes later.
        String file = System.getProperty("remoteconfig.file");
        if (file == null || file.isEmpty()) {
            return Tasks.forException(new FileNotFoundException("remoteconfig.file is not set"));
        }
        try (Reader reader = new FileReader(file)) {
            Properties values = new Properties();
            values.load(reader);
            fetched = values;
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Makes the last fetched values the active ones; false when there is nothing new.
     */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
