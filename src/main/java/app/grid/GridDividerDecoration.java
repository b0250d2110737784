/*
 * Reserves an equal gap around every grid item and paints that gap with a color drawable. The
 * constructor halves both spacings and passes the halves to an m_2, whose fields x, y and z are
 * read back when drawing. a gives every item the same inset rect, and b fills four strips around
 * each laid-out child to cover that space.
 */
package app.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.m_2;

import u4.f0_2;
import u4.h0_2;
import u4.s0;

// Item decoration that insets every grid item by half the given spacing on each
// side and paints the gaps around each child with a color drawable.
public final class GridDividerDecoration extends f0_2
{
    public final int halfVertical;
    public final int halfHorizontal;
    public final m_2 dividerDrawable;

    public GridDividerDecoration(final int n, final int n2) {
        // Halving rounds half up, so a spacing of 5 gives 3 and a spacing of 3 gives 2. Two
        // neighbouring items then leave a gap one pixel wider than an odd spacing.
        this.halfVertical = Math.round(n / 2.0f);
        this.halfHorizontal = Math.round(n2 / 2.0f);
        this.dividerDrawable = new m_2(this.halfVertical, this.halfHorizontal, 5);
    }

    @Override
    public final void a(final Rect rect, final View view, final RecyclerView recyclerView, final s0 s0) {
        // The first half goes to the left and right insets and the second to the top and bottom,
        // whatever the item's position in the grid.
        rect.set(this.halfVertical, this.halfHorizontal, this.halfVertical, this.halfHorizontal);
    }

    @Override
    public final void b(final Canvas canvas, final RecyclerView recyclerView) {
        canvas.save();

        final h0_2 layoutManager = recyclerView.getLayoutManager();

        // Only children the layout manager currently holds are visited: v() gives the count and
        // u(i) gives each child.
        final int count = layoutManager.v();
        for (int i = 0; i < count; ++i) {
            final View child = layoutManager.u(i);
            final m_2 divider = this.dividerDrawable;
            final int x = divider.x;
            final int y = divider.y;
            final Drawable drawable = (ColorDrawable) divider.z;

            // Left strip
            final int left = child.getLeft() - x;
            // Side strips reach y above and below the child, and the top and bottom strips reach x
            // past its sides, so the corners are filled too.
            drawable.setBounds(left, child.getTop() - y, left + x, child.getBottom() + y);
            drawable.draw(canvas);

            // Top strip
            final int top = child.getTop() - y;
            drawable.setBounds(child.getLeft() - x, top, child.getRight() + x, top + y);
            drawable.draw(canvas);

            // Right strip
            final int right = child.getRight();
            drawable.setBounds(right, child.getTop() - y, right + x, child.getBottom() + y);
            drawable.draw(canvas);

            // Bottom strip
            final int bottom = child.getBottom();
            drawable.setBounds(child.getLeft() - x, bottom, child.getRight() + x, y + bottom);
            drawable.draw(canvas);
        }
        canvas.restore();
    }
}
