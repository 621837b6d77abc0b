/*
 * Value type for the state of a paged load: a Status plus an optional message. LOADED and LOADING
 * are shared instances without a message, and error builds a FAILED state carrying its message.
 * Equality compares status and message, so a newly built RUNNING state with a null message equals
 * LOADING.
 */
package com.bramerel.paging;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Passing mask 2 selects the default-argument constructor, which sets msg to null.
     */
    private static final NetworkState LOADED = new NetworkState(Status.SUCCESS, null, 2, null);
    private static final NetworkState LOADING = new NetworkState(Status.RUNNING, null, 2, null);
    private final String msg;
    private final Status status;

    public static enum Status {
        /**
         * No factory here builds NO_MORE_DATA; only the public constructor can create it.
         */
        RUNNING, SUCCESS, FAILED, NO_MORE_DATA;
    }

    private NetworkState(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    // Default-argument overload: bit 2 of the mask means msg was omitted.
    NetworkState(Status status, String msg, int mask, DefaultConstructorMarker marker) {
        // Any mask with bit 2 set discards msg, so mask 2 with msg "x" still gives null, while
        // mask 0 keeps msg.
        this(status, (mask & 2) != 0 ? (String) null : msg);
    }

    // Overload taking Kotlin's default-constructor marker.
    public NetworkState(Status status, String msg, DefaultConstructorMarker marker) {
        this(status, msg);
    }

    public static final NetworkState getLOADED() {
        return LOADED;
    }

    public static final NetworkState getLOADING() {
        return LOADING;
    }

    /**
     * Static form of Companion.error. Each call creates a new instance, so compare results with
     * equals, not ==.
     */
    public static final NetworkState error(String msg) {
        return Companion.error(msg);
    }

    public final String getMsg() {
        return this.msg;
    }

    public final Status getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NetworkState) {
                NetworkState state = (NetworkState) other;
                if (Intrinsics.areEqual(this.status, state.status) && Intrinsics.areEqual((Object) this.msg, (Object) state.msg)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Status currentStatus = this.status;
        int msgHash = 0;
        int statusHash;
        if (currentStatus != null) {
            statusHash = currentStatus.hashCode();
        } else {
            statusHash = 0;
        }

        String message = this.msg;
        if (message != null) {
            msgHash = message.hashCode();
        }

        // Combines as 31 * statusHash + msgHash, and an absent message adds 0. Enum hash codes are
        // identity-based, so this value can differ between process runs.
        return statusHash * 31 + msgHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NetworkState(status=");
        builder.append(this.status);
        builder.append(", msg=");
        builder.append(this.msg);
        builder.append(")");
        return builder.toString();
    }

    public static final class Companion {
        private Companion() {
        }

        // Overload taking Kotlin's default-constructor marker.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * msg may be null, and error(null) then equals any other FAILED state that has no message.
         */
        public final NetworkState error(String msg) {
            return new NetworkState(Status.FAILED, msg, (DefaultConstructorMarker) null);
        }

        public final NetworkState getLoaded() {
            return NetworkState.getLOADED();
        }

        public final NetworkState getLoading() {
            return NetworkState.getLOADING();
        }
    }
}
