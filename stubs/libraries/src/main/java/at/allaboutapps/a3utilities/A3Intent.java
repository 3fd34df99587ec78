// Local stand-in for the at.allaboutapps a3utilities library (A3Intent), with only the members this app calls.
package at.allaboutapps.a3utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class A3Intent {

    /**
     * Opens the url in the browser. Outside an Activity the browser needs a new task.
     */
    public static void openBrowserActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
