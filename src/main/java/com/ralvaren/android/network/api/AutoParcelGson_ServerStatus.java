/*
 * Immutable ServerStatus value whose fields Gson maps from the keys in the SerializedName
 * annotations; for example, the backend version comes from "appVersion". The constructor rejects
 * null for all four strings, and equals, hashCode and toString cover all six fields.
 */
package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

/** AutoParcel generated code for ServerStatus class */
final class AutoParcelGson_ServerStatus extends ServerStatus {

    @SerializedName("behaviour")
    private final java.lang.String behaviour;

    @Override
    public java.lang.String getBehaviour() {
        return behaviour;
    }

    @SerializedName("userName")
    private final java.lang.String userName;

    @Override
    public java.lang.String getUserName() {
        return userName;
    }

    @SerializedName("appVersion")
    private final java.lang.String backendVersion;

    @Override
    public java.lang.String getBackendVersion() {
        return backendVersion;
    }

    /**
     * Minimum client version reported by the server, read from the "min_DroidAppVersion" key.
     */
    @SerializedName("min_DroidAppVersion")
    private final java.lang.String minAppVersion;

    @Override
    public java.lang.String getMinAppVersion() {
        return minAppVersion;
    }

    @SerializedName("debug")
    private final boolean debug;

    @Override
    public boolean isDebug() {
        return debug;
    }

    /**
     * Stored as a disabled flag; this accessor is package-private, so
     * ServerStatus.isMessagingEnabled negates it for callers outside the package.
     */
    @SerializedName("isMessagingDisabled")
    private final boolean messagingDisabled;

    @Override
    boolean isMessagingDisabled() {
        return messagingDisabled;
    }

    AutoParcelGson_ServerStatus(
            java.lang.String behaviour,
            java.lang.String userName,
            java.lang.String backendVersion,
            java.lang.String minAppVersion,
            boolean debug,
            boolean messagingDisabled) {
        // The four strings must be non-null because equals and hashCode dereference them directly;
        // the two booleans need no check.
        if (behaviour == null) {
            throw new NullPointerException("Null behaviour");
        }
        this.behaviour = behaviour;
        if (userName == null) {
            throw new NullPointerException("Null userName");
        }
        this.userName = userName;
        if (backendVersion == null) {
            throw new NullPointerException("Null backendVersion");
        }
        this.backendVersion = backendVersion;
        if (minAppVersion == null) {
            throw new NullPointerException("Null minAppVersion");
        }
        this.minAppVersion = minAppVersion;
        this.debug = debug;
        this.messagingDisabled = messagingDisabled;
    }

    @Override
    public String toString() {
        return "ServerStatus{"
            + "behaviour=" + behaviour
            + ", "
            + "userName=" + userName
            + ", "
            + "backendVersion=" + backendVersion
            + ", "
            + "minAppVersion=" + minAppVersion
            + ", "
            + "debug=" + debug
            + ", "
            + "messagingDisabled=" + messagingDisabled
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ServerStatus with equal values counts as equal, compared through its getters rather
        // than its fields.
        if (o instanceof ServerStatus) {
            ServerStatus that = (ServerStatus) o;
            return (this.behaviour.equals(that.getBehaviour()))
                && (this.userName.equals(that.getUserName()))
                && (this.backendVersion.equals(that.getBackendVersion()))
                && (this.minAppVersion.equals(that.getMinAppVersion()))
                && (this.debug == that.isDebug())
                && (this.messagingDisabled == that.isMessagingDisabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash;
        // int overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.behaviour.hashCode();
        h *= 1000003;
        h ^= this.userName.hashCode();
        h *= 1000003;
        h ^= this.backendVersion.hashCode();
        h *= 1000003;
        h ^= this.minAppVersion.hashCode();
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= this.debug ? 1231 : 1237;
        h *= 1000003;
        h ^= this.messagingDisabled ? 1231 : 1237;
        return h;
    }
}
