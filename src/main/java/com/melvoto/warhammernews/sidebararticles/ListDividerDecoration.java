package com.melvoto.warhammernews.sidebararticles;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws 1-pixel grey lines between rows, and also above the first visible child.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;

  public ListDividerDecoration() {
    // An opaque grey colour in ARGB form.
    divider = new ColorDrawable(0xFFBCBCBC);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line is drawn just below the child's bottom margin, in the 1 pixel given by
      // getItemOffsets.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + 1;
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);

      if (i == 0) {
        // The extra top line is drawn in the 1 pixel reserved above the child.
        top = child.getTop() - params.topMargin - 1;
        bottom = top + 1;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (parent.getChildAdapterPosition(view) == 0) {
      // One row gets 1 pixel above and 1 pixel below for its two lines; every other row gets 1
      // pixel below.
      outRect.set(0, 1, 0, 1);
    } else {
      outRect.set(0, 0, 0, 1);
    }
  }
}
