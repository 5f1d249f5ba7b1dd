/*
 * Builds and places add and remove buttons on an osmdroid map view, and hit-tests touches against
 * them. getBitmap creates four square icons lazily from drawable resources: add or remove, each
 * white when enabled and light gray when not. Positions come from the alignments, the margins and
 * the map's current size. Because positions and hit tests use iconSize, they are only meaningful
 * after getBitmap has run. With centered true the two buttons sit in a horizontal row; otherwise
 * they are stacked vertically.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;

public class MapMarker {

	public final MapView mapView;

	public HorizontalAlign horizontalAlign;
	public VerticalAlign verticalAlign;
	public Bitmap addIconWhite, addIconGray, removeIconWhite, removeIconGray;
	public int iconSize;
	public float marginLeft, marginTop, marginRight, marginBottom;
	public float marginRatio;
	public float offsetRatio;

	public boolean centered;
	public Paint paint;

	public MapMarker(MapView mapView) {
		new Point();
		this.mapView = mapView;
		horizontalAlign = HorizontalAlign.CENTER;
		verticalAlign = VerticalAlign.BOTTOM;
		centered = true;
		marginRatio = 0.5f;
		offsetRatio = 0.5f;
		// iconSize is still 0 here, so all margins start at 0 until an icon sets the size.
		updateMargins();
	}
	public final void updateMargins() {
		// Each margin is marginRatio times the icon size; with ratio 0.5 and a 36-pixel icon, each
		// margin is 18.
		float margin = 0 + marginRatio * iconSize;
		marginLeft = margin;
		marginTop = margin;
		marginRight = margin;
		marginBottom = margin;
	}

	public enum HorizontalAlign {
		LEFT, CENTER, RIGHT
	}

	public enum VerticalAlign {
		TOP, CENTER, BOTTOM
	}

	public final Bitmap getBitmap(boolean add, boolean enabled) {
		// addIconWhite acts as the lazy-creation flag, and all four icons are built together on
		// the first call.
		if (addIconWhite == null) {
			Bitmap addW = createIcon(true, true);
			Bitmap addG = createIcon(true, false);
			Bitmap removeW = createIcon(false, true);
			Bitmap removeG = createIcon(false, false);
			this.addIconWhite = addW;
			this.addIconGray = addG;
			this.removeIconWhite = removeW;
			this.removeIconGray = removeG;
			// createIcon has already set iconSize from each drawable in turn; this line pins it to
			// the add icon's width.
			this.iconSize = addW.getWidth();
			updateMargins();
		}
		if (add) {
			if (enabled) {
				return addIconWhite;
			} else {
				return addIconGray;
			}
		} else {
			if (enabled) {
				return removeIconWhite;
			} else {
				return removeIconGray;
			}
		}
	}

	// Screen coordinate of a button along one axis of the map view.
	public final float getPosition(boolean add, boolean horizontal) {
		// Both buttons share one base position per axis, and the final return shifts one of them
		// by iconSize plus offsetRatio times iconSize. With centered true the add button shifts
		// right of the remove button. With centered false the remove button shifts below the add
		// button.
		float position;
		if (horizontal) {
			int mapWidth = mapView.getWidth();
			switch (horizontalAlign) {
				case LEFT:			position = marginLeft;
									break;
				case CENTER:		if (centered) {
										// For example, width 1000, icon 36 and ratio 0.5 put
										// remove at 500 - (9 + 36) = 455 and add at 455 + 36 + 18
										// = 509, an 18-pixel gap centred on 500.
										position = (float) mapWidth / 2 - (offsetRatio * iconSize / 2 + iconSize);
									} else {
										position = (float) mapWidth / 2 - iconSize / 2f;
									}
									break;
				// When centered, the base moves one icon plus the gap further left, so the shifted
				// add button ends at the right margin.
				case RIGHT:			position = mapWidth - marginRight - iconSize;
									if (centered) {
										position -= offsetRatio * iconSize + iconSize;
									}
									break;
				default:			throw new IllegalArgumentException();
			}
			// Only the add button in centered mode falls through to the shift below.
			if (!centered || !add) {
				return position;
			}
		} else {
			int mapHeight = mapView.getHeight();
			switch (verticalAlign) {
				case TOP:			position = marginTop;
									break;
				case CENTER:		if (centered) {
										position = (float) mapHeight / 2 - iconSize / 2f;
									} else {
										position = (float) mapHeight / 2 - (offsetRatio * iconSize / 2 + iconSize);
									}
									break;
				// For example, height 800, icon 36 and margin 18 give y = 800 - 18 - 36 = 746.
				// When not centered, the base moves up by 54, so the remove button lands back at
				// 746 after the shift.
				case BOTTOM:		position = mapHeight - marginBottom - iconSize;
									if (!centered) {
										position -= offsetRatio * iconSize + iconSize;
									}
									break;
				default:			throw new IllegalArgumentException();
			}
			// Only the remove button in non-centered mode falls through to the shift below.
			if (centered || add) {
				return position;
			}
		}
		return position + iconSize + offsetRatio * iconSize;
	}

	public Bitmap createIcon(boolean add, boolean enabled) {
		Bitmap iconBitmap;
		Bitmap bitmap;
		Resources resources = mapView.getResources();
		if (add) {
			// The cast requires the resource to be a BitmapDrawable; any other drawable type
			// throws ClassCastException.
			iconBitmap = ((BitmapDrawable) resources.getDrawable(DrawableIds.sharp_add_black_36)).getBitmap();
		}
		else {
			iconBitmap = ((BitmapDrawable) resources.getDrawable(DrawableIds.sharp_remove_black_36)).getBitmap();
		}
		// This sets the shared iconSize and margins as a side effect, and the output is made
		// square using the drawable's width only.
		iconSize = iconBitmap.getWidth();
		updateMargins();
		bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor((enabled) ? Color.WHITE : Color.LTGRAY);
		paint.setStyle(Paint.Style.FILL);
		// The background is filled from 0 to iconSize-1, and the drawable is drawn on top at the
		// origin.
		canvas.drawRect(0, 0, iconSize-1, iconSize-1, paint);
		canvas.drawBitmap(iconBitmap, 0, 0, null);
		return bitmap;
	}

	public boolean hitTest(MotionEvent event, boolean add) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Coordinates are truncated to int, and both axes must fall in the button's square. The
		// bounds are inclusive, so the hit area spans iconSize + 1 pixels.
		return isInRange(add, true, x) && isInRange(add, false, y);
	}

	public final boolean isInRange(boolean add, boolean horizontal, float coordinate) {
		float position = getPosition(add, horizontal);
		return coordinate >= position && coordinate <= position + iconSize;
	}

}
