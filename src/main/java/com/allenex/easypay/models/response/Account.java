/*
 * Read-only holder of an account's id, name and type, with only getters.
 */
package com.allenex.easypay.models.response;

public class Account {

    String Id;
    String name;
    String type;

    public String getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
