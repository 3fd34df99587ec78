// Local stand-in for the at.allaboutapps a3utilities library (A3Device), with only the members this app calls.
package at.allaboutapps.a3utilities;

import android.content.Context;
import android.util.TypedValue;

public class A3Device {

    /**
     * dp converted to pixels for the display's density.
     */
    public static int getPixelForDp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
