// Stand-in for com.google.firebase.FirebaseApp (firebase-common). Served, but without the project's
// google-services values (keys this project does not hold) no Firebase service starts; the Firebase clients the
// app calls are plain stand-ins in stubs/, so this one only records that initialization was asked for.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
