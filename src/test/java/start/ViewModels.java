package start;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

/**
 * A device has one Application for the program's life; under Robolectric each test has a new one. The view-model
 * factory that ViewModelProviders.of hands out (AndroidViewModelFactory.getInstance) keeps in a static the first
 * Application it was given, so an AndroidViewModel of a later test would read an earlier test's prefs and files.
 */
public final class ViewModels {
    private ViewModels() {
    }

    /** Empties that factory, so the next screen's view models get this test's Application. Call from setUp. */
    public static void forThisApplication() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
