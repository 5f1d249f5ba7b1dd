/*
 * Describes the other connected client as read from JSON: an ip string and a nested Browser
 * object. Equality and hashing use both fields, and Objects.equals treats two nulls as equal.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OtherClient implements Serializable {
    public static final long serialVersionUID = 4927852631583989639L;
    @SerializedName("ip")
    public String ip;
    @SerializedName("browser")
    public Browser browser;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Checks for the exact class rather than using instanceof, so an instance of a subclass
        // never equals an OtherClient.
        if (o == null || OtherClient.class != o.getClass()) return false;
        OtherClient user = (OtherClient) o;
        return Objects.equals(ip, user.ip) && Objects.equals(browser, user.browser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, browser);
    }

    @Override
    public String toString() {
        return "OtherClient{" +
                "ip='" + ip + '\'' +
                ", browser=" + browser +
                '}';
    }
}
