package app.sdk.core;

/**
 * A user profile sent with the session; -1 or an empty id means unset.
 */
public class UserInfo {
    private String userId;
    private int group;
    private int age;
    private int type;

    public String getUserId() {
        return userId;
    }

    public int getGroup() {
        return group;
    }

    public int getAge() {
        return age;
    }

    public int getType() {
        return type;
    }
}
