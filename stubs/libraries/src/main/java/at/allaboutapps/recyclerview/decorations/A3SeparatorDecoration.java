// Local stand-in for the at.allaboutapps recyclerview library (A3SeparatorDecoration), with only the members this app calls.
package at.allaboutapps.recyclerview.decorations;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a 1dp line of one colour below every row except the last.
 */
public class A3SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Resources resources;
    private final Paint paint = new Paint();
    private final int height;
    private int paddingLeft;
    private int paddingRight;

    public A3SeparatorDecoration(Resources resources, int color) {
        this.resources = resources;
        paint.setColor(color);
        height = toPixel(1);
    }

    /**
     * Insets of the line from the left and right edge, in dp.
     */
    public void setPadding(int left, int right) {
        paddingLeft = toPixel(left);
        paddingRight = toPixel(right);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                int top = child.getBottom() + Math.round(child.getTranslationY());
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    private int toPixel(int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
