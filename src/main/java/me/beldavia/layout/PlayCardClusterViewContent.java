package me.beldavia.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its cells out left to right in rows; every cell gets the same size and margins when set, and
 * neighbouring cells share the margin between them (n cells take n + 1 margins).
 */
public class PlayCardClusterViewContent extends ViewGroup {

	private int childWidth;
	private int childHeight;
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;

	public PlayCardClusterViewContent(Context context) {
		super(context);
	}

	public PlayCardClusterViewContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMutileDuplicateChildMargin(int left, int top, int right, int bottom) {
		marginLeft = left;
		marginTop = top;
		marginRight = right;
		marginBottom = bottom;
		requestLayout();
	}

	public void setMutileDuplicateChildWidth(int width) {
		childWidth = width;
		requestLayout();
	}

	public void setMutileDuplicateChildHeight(int height) {
		childHeight = height;
		requestLayout();
	}

	private int spec(int size, int parentSpec, int dimension) {
		if (size > 0) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		return getChildMeasureSpec(parentSpec, 0, dimension);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int available = MeasureSpec.getSize(widthMeasureSpec);
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = child.getLayoutParams();
			child.measure(spec(childWidth, widthMeasureSpec, lp.width), spec(childHeight, heightMeasureSpec, lp.height));
			int w = marginLeft + child.getMeasuredWidth() + marginRight;
			if (x > getPaddingLeft() && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
					&& x + w > available - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			x += w - marginRight;
			widest = Math.max(widest, x + marginRight);
			rowHeight = Math.max(rowHeight, marginTop + child.getMeasuredHeight() + marginBottom);
		}
		setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = marginLeft + child.getMeasuredWidth() + marginRight;
			if (x > getPaddingLeft() && x + w > r - l - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x + marginLeft, y + marginTop, x + marginLeft + child.getMeasuredWidth(),
					y + marginTop + child.getMeasuredHeight());
			x += w - marginRight;
			rowHeight = Math.max(rowHeight, marginTop + child.getMeasuredHeight() + marginBottom);
		}
	}
}
