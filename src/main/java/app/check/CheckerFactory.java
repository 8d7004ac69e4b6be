package app.check;

public class CheckerFactory {
    /**
     * 1 selects LocalChecker and 2 selects RemoteChecker. Any other value returns false without
     * reporting an error.
     */
    public static boolean create(int i) {
        Checker localChecker;
        if (i != 1) {
            localChecker = i != 2 ? null : new RemoteChecker();
        } else {
            localChecker = new LocalChecker();
        }
        return localChecker == null ? false : localChecker.check();
    }
}
