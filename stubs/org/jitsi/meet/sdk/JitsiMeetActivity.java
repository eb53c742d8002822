// Stand-in for the Jitsi Meet SDK, which no registry serves: no video, it only shows which
// conference it joined (the room at the launched options' server, else the default options').
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class JitsiMeetActivity extends Activity {

    public static final String EXTRA_SERVER = "org.jitsi.meet.sdk.SERVER";
    public static final String EXTRA_ROOM = "org.jitsi.meet.sdk.ROOM";

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        JitsiMeetConferenceOptions defaults = JitsiMeet.defaultOptions;
        Object server = options.serverURL != null ? options.serverURL
                : defaults != null ? defaults.serverURL : null;
        context.startActivity(new Intent(context, JitsiMeetActivity.class)
                .putExtra(EXTRA_SERVER, String.valueOf(server))
                .putExtra(EXTRA_ROOM, options.room));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Joined " + getIntent().getStringExtra(EXTRA_ROOM)
                + " at " + getIntent().getStringExtra(EXTRA_SERVER));
        setContentView(view);
    }
}
