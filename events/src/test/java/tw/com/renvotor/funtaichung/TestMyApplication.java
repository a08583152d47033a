package tw.com.renvotor.funtaichung;

import com.google.firebase.FirebaseApp;

import tw.com.renvotor.funtaichung.application.MyApplication;

/**
 * The program's Application under Robolectric. On a device the manifest's FirebaseInitProvider
 * sets up the default FirebaseApp before Application.onCreate; Robolectric creates no content
 * providers on its own, so this does that one step and then runs MyApplication.onCreate.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
