package app.sdk.core;

/**
 * A user profile sent with the session; -1 or an empty id means unset.
 */
public class UserInfo {
    private final String userId;
    private final int group;
    private final int age;
    private final int type;

    public UserInfo(String userId, int group, int age, int type) {
        this.userId = userId;
        this.group = group;
        this.age = age;
        this.type = type;
    }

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
