/*
 * Draws a vertical wheel of adapter item views and turns touch drags, taps and programmatic moves
 * into a change of current item. Every move goes through doScroll, which adds pixels to
 * scrollingOffset and converts each whole item height passed into a new current item. Animated
 * moves run a Scroller stepped by a Handler and end in justify, which keeps scrolling until the
 * offset is zero and only then reports the scroll as finished. Listeners hear item changes, the
 * start and end of each scroll, and taps.
 */
package lk.icta.mobile.apps.railway.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import lk.icta.mobile.apps.railway.widget.adapters.WheelViewAdapter;

/**
 * A vertical wheel of its adapter's item views with the current item in the middle. Dragging
 * scrolls it and it settles on the nearest item; a tap reports the tapped item. A cyclic wheel
 * wraps from its last item to its first; on another an index out of range is ignored.
 */
public class WheelView extends View {

	/**
	 * The view's height is split into this many rows, so itemHeight is zero before layout and most
	 * work is skipped until then.
	 */
	private static final int VISIBLE_ITEMS = 3;
	/**
	 * Duration in milliseconds of each animated scroll.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Milliseconds between animation frames posted to the handler.
	 */
	private static final int FRAME_DELAY = 10;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean isCyclic;

	// How far the items are drawn off their resting place, in pixels; down is positive.
	private int scrollingOffset;
	/**
	 * Makes sure the scroll-started and scroll-finished callbacks fire once per scroll, however
	 * many animation legs it takes.
	 */
	private boolean isScrollingPerformed;
	private boolean isDragging;
	private float downY;
	private float lastY;

	private final int touchSlop;
	private final Scroller scroller;
	private int lastScrollY;
	private final Handler animationHandler = new Handler();
	private final Paint centerPaint = new Paint();
	/**
	 * One cached view per drawn row, five for three visible rows, handed back to the adapter to
	 * reuse on the next draw.
	 */
	private final View[] itemViews = new View[VISIBLE_ITEMS + 2];

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	/**
	 * Only redraws on an adapter change; the current item is not moved back into range if the
	 * count shrinks.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}

		@Override
		public void onInvalidated() {
			invalidate();
		}
	};

	/**
	 * Each frame applies the change in the scroller's Y since the last frame, so the wheel moves
	 * by exact differences; when the scroller ends, justify snaps to the nearest item.
	 */
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			boolean running = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (running) {
				animationHandler.postDelayed(this, FRAME_DELAY);
			} else {
				justify();
			}
		}
	};

	/**
	 * The handler field is built with the view, so animation frames run on the thread that built
	 * it.
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		centerPaint.setColor(Color.argb(0x40, 0x19, 0x76, 0xD2));
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		// A null adapter leaves itemsCount at zero, which turns off drawing and touch handling.
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index the current item: animated, the wheel scrolls to it; otherwise it jumps there.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// With no items there is nothing to select, so the call is ignored.
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps a cyclic index into range: with 24 items, -1 becomes 23 and 25 becomes 1.
			index = (index % count + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		// Before layout there is no item height to scroll by, so even an animated request jumps.
		if (animated && itemHeight() > 0) {
			// Moving from item 2 to item 5 with 40-pixel rows and a zero offset scrolls -120
			// pixels; items move up, and doScroll counts three rows passed. The current offset is
			// subtracted so the scroll ends on a row boundary.
			scroll(-(index - currentItem) * itemHeight() - scrollingOffset);
		} else {
			// A jump drops any partial scroll, so the new item is drawn exactly in the middle.
			scrollingOffset = 0;
			changeCurrentItem(index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int itemHeight() {
		return getHeight() / VISIBLE_ITEMS;
	}

	/**
	 * Listeners receive the old and new index; callers only come here when the index changed.
	 */
	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	/** Moves the items by delta pixels; each whole item passed changes the current item. */
	private void doScroll(int delta) {
		int height = itemHeight();
		int count = itemsCount();
		if (height == 0 || count == 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so the remainder keeps the sign of the scroll:
		// with 40-pixel rows an offset of 85 passes 2 rows and leaves 5, and -85 passes -2 rows
		// and leaves -5. After this method the offset is always less than one row in size.
		int passed = scrollingOffset / height;
		int index = currentItem - passed;
		if (isCyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			// no pulling past the first or last item
			index = Math.max(0, Math.min(index, count - 1));
			// At an end the clamped index gives the rows really passed; setting the offset to
			// exactly that many rows makes the next line leave it at zero, so the wheel cannot be
			// dragged past the first or last item.
			passed = currentItem - index;
			scrollingOffset = passed * height;
		}
		scrollingOffset -= passed * height;
		if (index != currentItem) {
			changeCurrentItem(index);
		} else {
			invalidate();
		}
	}

	/** Animates the items by distance pixels. */
	private void scroll(int distance) {
		// Drops any pending frame so only one animation chain runs at a time.
		animationHandler.removeCallbacks(animationStep);
		startScrolling();
		// The scroller starts at Y zero, so the last Y must be reset for the first frame's
		// difference to be right.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		animationHandler.postDelayed(animationStep, FRAME_DELAY);
	}

	/** Settles on the item nearest to the middle. */
	private void justify() {
		// With 40-pixel rows an offset of 30 is past half, so the wheel scrolls 10 more and lands
		// on the previous item; an offset of exactly 20 scrolls back to the same item.
		int half = itemHeight() / 2;
		if (scrollingOffset > half) {
			scroll(itemHeight() - scrollingOffset);
		} else if (scrollingOffset < -half) {
			scroll(-itemHeight() - scrollingOffset);
		} else if (scrollingOffset != 0) {
			scroll(-scrollingOffset);
		} else {
			// Reached once a final leg has left the offset at zero, which is the only place a
			// scroll is reported finished.
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets an empty, disabled or unlaid wheel pass the touch on.
		if (!isEnabled() || itemsCount() == 0 || itemHeight() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Keeps the parent, such as the launcher's pager, from taking over this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			animationHandler.removeCallbacks(animationStep);
			// A touch stops any animation where it is; the remaining offset is settled by justify
			// if the touch turns into a drag.
			scroller.forceFinished(true);
			downY = lastY = event.getY();
			isDragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			// Dragging starts only after the finger moves beyond the touch slop from where it went
			// down.
			if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
				isDragging = true;
				startScrolling();
			}
			if (isDragging) {
				// The first drag step measures from the down point, so the slop distance is not
				// lost.
				doScroll((int) (event.getY() - lastY));
				lastY = event.getY();
			}
			break;

		case MotionEvent.ACTION_UP:
			if (isDragging) {
				justify();
			} else {
				// Rows are counted from the middle of the view after undoing the offset: a
				// 120-pixel view with 40-pixel rows and no offset maps a tap at Y 100 to one row
				// below the current item and a tap at Y 20 to one row above.
				int rows = Math.round((event.getY() - getHeight() / 2f - scrollingOffset) / itemHeight());
				int index = currentItem + rows;
				int count = itemsCount();
				if (isCyclic) {
					index = (index % count + count) % count;
				}
				// On a non-cyclic wheel a tap on an empty row beyond either end reports nothing.
				if (index >= 0 && index < count) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = itemHeight();
		int count = itemsCount();
		if (height == 0 || count == 0) {
			return;
		}
		// A 120-pixel view with 40-pixel rows puts the middle row, and its highlight band, from Y
		// 40 to 80.
		int top = (getHeight() - height) / 2;
		canvas.drawRect(0, top, getWidth(), top + height, centerPaint);

		// The middle item and one more than fits on each side, for the part scrolled into view.
		int side = VISIBLE_ITEMS / 2 + 1;
		for (int row = -side; row <= side; row++) {
			int index = currentItem + row;
			if (isCyclic) {
				index = (index % count + count) % count;
			}
			View cached = itemViews[row + side];
			// Rows beyond either end of a non-cyclic wheel get the adapter's empty view so the
			// slots stay filled.
			View item = index >= 0 && index < count ? viewAdapter.getItem(index, cached, null)
					: viewAdapter.getEmptyItem(cached, null);
			itemViews[row + side] = item;
			if (item == null) {
				continue;
			}
			// The views are not in any layout, so each is measured and laid out to one row by hand
			// before it is drawn.
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), height);
			canvas.save();
			// Each row is drawn its row distance from the middle plus the current scroll offset;
			// save and restore keep the translations from adding up.
			canvas.translate(0, top + row * height + scrollingOffset);
			item.draw(canvas);
			canvas.restore();
		}
	}
}
