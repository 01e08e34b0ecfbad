// Stand-in for the game SDK's signed-in user.
package com.ss.union.game.sdk.core.base.account.model;

public class User {
    public String open_id;

    public User(String openId) {
        this.open_id = openId;
    }

    @Override
    public String toString() {
        return "User{open_id=" + open_id + "}";
    }
}
