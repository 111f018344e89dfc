// Stand-in for the GrowthBook Java SDK's client Options (the SDK is not served here).
package growthbook.sdk.java.multiusermode.configurations;

import growthbook.sdk.java.multiusermode.usage.TrackingCallbackWithUser;

/**
 * Only the API host, client key and tracking callback are kept; none of the real Options' other
 * settings exist here.
 */
public class Options {
    private final String apiHost;
    private final String clientKey;
    private final TrackingCallbackWithUser trackingCallBackWithUser;

    private Options(Builder builder) {
        this.apiHost = builder.apiHost;
        this.clientKey = builder.clientKey;
        this.trackingCallBackWithUser = builder.trackingCallBackWithUser;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getClientKey() {
        return clientKey;
    }

    public TrackingCallbackWithUser getTrackingCallBackWithUser() {
        return trackingCallBackWithUser;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String apiHost;
        private String clientKey;
        private TrackingCallbackWithUser trackingCallBackWithUser;

        public Builder apiHost(String apiHost) {
            this.apiHost = apiHost;
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder trackingCallBackWithUser(TrackingCallbackWithUser callback) {
            this.trackingCallBackWithUser = callback;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
