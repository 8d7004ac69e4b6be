/*
 * Maps a type to a checker and runs it: 1 runs LocalChecker, 2 runs RemoteChecker, and any other
 * value returns false without running a check.
 */
package app.check;

public class CheckerFactory {
    public static boolean create(int type) {
        Checker checker;
        if (type != 1) {
            checker = type != 2 ? null : new RemoteChecker();
        } else {
            checker = new LocalChecker();
        }
        return checker == null ? false : checker.check();
    }
}
