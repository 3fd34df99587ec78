/*
 * An Application subclass that initialises Firebase and builds the REST client once per process.
 * It then hands out the client's two services and a single RegioStorage to any caller.
 */
package norlenex.net.regiolibrary;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import norlenex.net.regiolibrary.backend.PushApiService;
import norlenex.net.regiolibrary.backend.RegioApiService;
import norlenex.net.regiolibrary.backend.RestClient;
import norlenex.net.regiolibrary.classes.RegioStorage;

/**
 * Holds the backend services and the storage shared by all screens; both live as long as the
 * process.
 */
public class RegioApp extends Application {

    private RestClient restClient;
    private final RegioStorage regioStorage = new RegioStorage();

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        // restClient is assigned only here, so getApiService and getPushService must not run
        // before onCreate, or they call into a null client.
        restClient = new RestClient(this);
    }

    public RegioApiService getApiService() {
        return restClient.getApiService();
    }

    public PushApiService getPushService() {
        return restClient.getPushService();
    }

    public RegioStorage getRegioStorage() {
        return regioStorage;
    }
}
