package util;

/**
 * Shared instance that the screens keep a reference to.
 */
public class GourmetLibrary {

    private static GourmetLibrary instance;

    public static synchronized GourmetLibrary getInstance() {
        if (instance == null) {
            instance = new GourmetLibrary();
        }
        return instance;
    }
}
