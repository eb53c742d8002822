// Stand-in for the Jitsi Meet SDK, which no registry serves: a conference's server and room.
// Only the members the app calls.
package org.jitsi.meet.sdk;

import java.net.URL;

public class JitsiMeetConferenceOptions {

    URL serverURL;
    String room;

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        /**
         * Ignores the flag, unlike the SDK, which keeps it in the options it builds.
         */
        public Builder setWelcomePageEnabled(boolean enabled) {
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
