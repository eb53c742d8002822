// Stand-in for the Jitsi Meet SDK, which no registry serves: keeps the default conference options.
package org.jitsi.meet.sdk;

public class JitsiMeet {

    static JitsiMeetConferenceOptions defaultOptions;

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultOptions = options;
    }
}
