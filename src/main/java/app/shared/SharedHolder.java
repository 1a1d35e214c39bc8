package app.shared;

import b.f.a.b_2;

/**
 * 複数ファイルで共通して操作したい変数を置いておくところ
 */
public class SharedHolder {
    /**
     * One instance for the whole process, shared by every caller.
     */
    private static final b_2 sharedInstance = new b_2();

    public static b_2 getSharedInstance() {
        return sharedInstance;
    }
}
