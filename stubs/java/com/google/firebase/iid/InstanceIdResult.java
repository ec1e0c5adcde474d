// Stand-in for Firebase InstanceId's InstanceIdResult: the real library cannot be had here.
package com.google.firebase.iid;

/**
 * A class that gives only the token here; Firebase's InstanceIdResult is an interface that also
 * gives getId().
 */
public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
