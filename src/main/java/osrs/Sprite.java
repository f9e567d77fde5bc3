/*
 * Holds a palette-indexed image whose pixel bytes may cover only a trimmed rectangle placed at
 * offsetX/offsetY inside an originalWidth by originalHeight frame, and draws it into ImageDrawer's
 * shared pixel buffer. Both draw paths clip against ImageDrawer's clip bounds, then hand off to a
 * static loop that maps each byte through the palette, skips index 0 as transparent and writes
 * opaque ARGB. expandToOriginal turns the trimmed form into a full-frame one, and the accessors
 * read and write the fields directly.
 */
package osrs;

import net.runelite.api.IndexedSprite;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("vb")
public final class Sprite extends ImageDrawer implements IndexedSprite {
	/**
	 * One palette index per byte in row-major order, width times height entries; index 0 is
	 * transparent when drawn.
	 */
	@ObfuscatedName("ab")
	public byte[] pixels;
	@ObfuscatedName("ac")
	public int originalHeight;
	@ObfuscatedName("am")
	public int originalWidth;
	@ObfuscatedName("an")
	public int width;
	@ObfuscatedName("ao")
	public int offsetY;
	@ObfuscatedName("au")
	public int height;
	@ObfuscatedName("ax")
	public int offsetX;
	/**
	 * RGB entries addressed by the unsigned value of a pixel byte.
	 */
	@ObfuscatedName("ay")
	public int[] palette;

	@ObfuscatedName("ab")
	public void expandToOriginal() {
		// Returns at once when the image is already full size. Otherwise each trimmed row is
		// copied into a zero-filled full-frame array at the stored offset, so the border becomes
		// transparent index 0. For example, a 2x1 trim at offset (3,1) in a 10x4 frame lands at
		// indices 13 and 14.
		if(this.width != this.originalWidth || this.height != this.originalHeight) {
			byte[] expanded = new byte[this.originalWidth * this.originalHeight];
			int source = 0;

			for(int row = 0; row < this.height; ++row) {
				for(int col = 0; col < this.width; ++col) {
					expanded[col + (row + this.offsetY) * this.originalWidth + this.offsetX] = this.pixels[source++];
				}
			}

			this.pixels = expanded;
			this.width = this.originalWidth;
			this.height = this.originalHeight;
			this.offsetX = 0;
			this.offsetY = 0;
		}
	}

	@ObfuscatedName("ai")
	public void drawScaled(int x, int y, int drawWidth, int drawHeight) {
		this.drawScaledClipped(x, y, drawWidth, drawHeight);
	}

	@ObfuscatedName("an")
	public void drawClipped(int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		// Shifting by the trim offset puts the trimmed pixels where they sit within the full
		// frame.
		int destIndex = x + y * ImageDrawer.bufferWidth;
		int sourceIndex = 0;
		int rows = this.height;
		int columns = this.width;
		int destStep = ImageDrawer.bufferWidth - columns;
		int sourceStep = 0;
		int clip;
		// A top clip skips whole rows in both source and destination. clipBottom and clipRight act
		// as exclusive limits, so the last drawn row is clipBottom - 1.
		if(y < ImageDrawer.clipTop) {
			clip = ImageDrawer.clipTop - y;
			rows -= clip;
			y = ImageDrawer.clipTop;
			sourceIndex += clip * columns;
			destIndex += clip * ImageDrawer.bufferWidth;
		}

		if(rows + y > ImageDrawer.clipBottom) {
			rows -= rows + y - ImageDrawer.clipBottom;
		}

		// Left and right clips shorten each row, and the dropped columns are added to both per-row
		// steps so the next row starts in the right place.
		if(x < ImageDrawer.clipLeft) {
			clip = ImageDrawer.clipLeft - x;
			columns -= clip;
			x = ImageDrawer.clipLeft;
			sourceIndex += clip;
			destIndex += clip;
			sourceStep += clip;
			destStep += clip;
		}

		if(columns + x > ImageDrawer.clipRight) {
			clip = columns + x - ImageDrawer.clipRight;
			columns -= clip;
			sourceStep += clip;
			destStep += clip;
		}

		// Nothing is drawn when clipping leaves no rows or columns, which covers a sprite lying
		// entirely outside the clip.
		if(columns > 0 && rows > 0) {
			drawPixelRow(ImageDrawer.pixelBuffer, this.pixels, this.palette, sourceIndex, destIndex, columns, rows, destStep, sourceStep);
		}

	}

	@ObfuscatedName("at")
	public void drawScaledClipped(int x, int y, int drawWidth, int drawHeight) {
		int trimmedWidth = this.width;
		int trimmedHeight = this.height;
		int sourceX = 0;
		int sourceY = 0;
		int fullWidth = this.originalWidth;
		int fullHeight = this.originalHeight;
		// 16.16 fixed-point source steps per destination pixel
		int stepX = (fullWidth << 16) / drawWidth;
		// A zero drawWidth or drawHeight throws ArithmeticException in these divisions.
		int stepY = (fullHeight << 16) / drawHeight;
		if(this.offsetX > 0) {
			// skip rounds up the number of destination pixels that cover the transparent left
			// border, and sourceX becomes the leftover fractional position inside the trimmed
			// pixels. For example, offsetX 3 with stepX 0x20000 gives skip 2 and sourceX 0x10000,
			// one trimmed pixel in.
			int skip = (stepX + (this.offsetX << 16) - 1) / stepX;
			x += skip;
			sourceX += skip * stepX - (this.offsetX << 16);
		}

		if(this.offsetY > 0) {
			int skip = (stepY + (this.offsetY << 16) - 1) / stepY;
			y += skip;
			sourceY += skip * stepY - (this.offsetY << 16);
		}

		if(trimmedWidth < fullWidth) {
			// For a trimmed sprite, the output width shrinks to the destination pixels whose
			// rounded-up source position stays within the trimmed width.
			drawWidth = (stepX + ((trimmedWidth << 16) - sourceX) - 1) / stepX;
		}

		if(trimmedHeight < fullHeight) {
			drawHeight = (stepY + ((trimmedHeight << 16) - sourceY) - 1) / stepY;
		}

		int destIndex = x + y * ImageDrawer.bufferWidth;
		int destStep = ImageDrawer.bufferWidth - drawWidth;
		int clip;
		// Vertical clips change the row count, and a top clip advances sourceY by one step per
		// skipped row; the horizontal clips below do the same for columns and sourceX.
		if(y + drawHeight > ImageDrawer.clipBottom) {
			clip = y + drawHeight - ImageDrawer.clipBottom;
			drawHeight -= clip;
		}

		if(y < ImageDrawer.clipTop) {
			clip = ImageDrawer.clipTop - y;
			drawHeight -= clip;
			destIndex += clip * ImageDrawer.bufferWidth;
			sourceY += stepY * clip;
		}

		if(drawWidth + x > ImageDrawer.clipRight) {
			clip = drawWidth + x - ImageDrawer.clipRight;
			drawWidth -= clip;
			destStep += clip;
		}

		if(x < ImageDrawer.clipLeft) {
			clip = ImageDrawer.clipLeft - x;
			drawWidth -= clip;
			destIndex += clip;
			sourceX += stepX * clip;
			destStep += clip;
		}

		// There is no size check here; the loop does nothing when height is not positive, and
		// writes no pixel when width is not positive.
		drawScaledPixels(ImageDrawer.pixelBuffer, this.pixels, this.palette, sourceX, sourceY, destIndex, destStep, drawWidth, drawHeight, stepX, stepY, trimmedWidth);
	}

	@ObfuscatedName("ay")
	public void shiftPalette(int red, int green, int blue) {
		// Adds the deltas to each channel and clamps to 0..255, dropping any top byte. For
		// example, 0xF08010 with (+32, -200, 0) becomes 0xFF0010.
		for(int index = 0; index < this.palette.length; ++index) {
			int r = this.palette[index] >> 16 & 255;
			r += red;
			if(r < 0) {
				r = 0;
			} else if(r > 255) {
				r = 255;
			}

			int g = this.palette[index] >> 8 & 255;
			g += green;
			if(g < 0) {
				g = 0;
			} else if(g > 255) {
				g = 255;
			}

			int b = this.palette[index] & 255;
			b += blue;
			if(b < 0) {
				b = 0;
			} else if(b > 255) {
				b = 255;
			}

			this.palette[index] = b + (g << 8) + (r << 16);
		}

	}

	/**
	 * Setters only store the value; nothing re-checks that pixels still holds width times height
	 * entries.
	 */
	@Override
	public int getOriginalWidth() {
		return this.originalWidth;
	}

	@Override
	public void setOriginalHeight(int value) {
		this.originalHeight = value;
	}

	@Override
	public int getOriginalHeight() {
		return this.originalHeight;
	}

	@Override
	public void setOriginalWidth(int value) {
		this.originalWidth = value;
	}

	@Override
	public void setHeight(int value) {
		this.height = value;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int[] getPalette() {
		return this.palette;
	}

	@Override
	public void setWidth(int value) {
		this.width = value;
	}

	@Override
	public int getOffsetY() {
		return this.offsetY;
	}

	@Override
	public int getOffsetX() {
		return this.offsetX;
	}

	@Override
	public void setPalette(int[] value) {
		this.palette = value;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public void setOffsetY(int value) {
		this.offsetY = value;
	}

	@Override
	public void setOffsetX(int value) {
		this.offsetX = value;
	}

	@Override
	public byte[] getPixels() {
		return this.pixels;
	}

	@Override
	public void setPixels(byte[] value) {
		this.pixels = value;
	}

	@ObfuscatedName("ao")
	static void drawScaledPixels(int[] dest, byte[] source, int[] palette, int sourceX, int sourceY, int destIndex, int destStep, int width, int height, int stepX, int stepY, int sourceWidth) {
		// Positions are 16.16 fixed point, and sourceX is reset at the start of each row. Rows are
		// indexed with sourceWidth, the trimmed width, because pixels holds only the trimmed
		// rectangle.
		int startX = sourceX;

		for(int row = -height; row < 0; ++row) {
			int rowOffset = sourceWidth * (sourceY >> 16);
			for(int col = -width; col < 0; ++col) {
				byte colorIndex = source[(sourceX >> 16) + rowOffset];
				if(colorIndex != 0) {
					// Non-zero indices are masked to 0..255 and ORed with 0xFF000000 to make the
					// pixel opaque; index 0 only advances the destination.
					dest[destIndex++] = palette[colorIndex & 255] | -16777216;
				} else {
					++destIndex;
				}

				sourceX += stepX;
			}

			sourceY += stepY;
			sourceX = startX;
			destIndex += destStep;
		}

	}

	@ObfuscatedName("au")
	static void drawPixelRow(int[] dest, byte[] source, int[] palette, int sourceIndex, int destIndex, int width, int height, int destStep, int sourceStep) {
		// groups of four pixels are unrolled; width then holds the negated leftover count
		int blocks = -(width >> 2);
		width = -(width & 3);

		int row;
		byte colorIndex;
		// Each row copies the blocks of four and then the leftovers, then adds destStep and
		// sourceStep to reach the next row's start; for example, width 7 gives one block and three
		// leftovers.
		for(row = -height; row < 0; ++row) {
			int col;
			for(col = blocks; col < 0; ++col) {
				colorIndex = source[sourceIndex++];
				if(colorIndex != 0) {
					dest[destIndex++] = palette[colorIndex & 255] | -16777216;
				} else {
					++destIndex;
				}

				colorIndex = source[sourceIndex++];
				if(colorIndex != 0) {
					dest[destIndex++] = palette[colorIndex & 255] | -16777216;
				} else {
					++destIndex;
				}

				colorIndex = source[sourceIndex++];
				if(colorIndex != 0) {
					dest[destIndex++] = palette[colorIndex & 255] | -16777216;
				} else {
					++destIndex;
				}

				colorIndex = source[sourceIndex++];
				if(colorIndex != 0) {
					dest[destIndex++] = palette[colorIndex & 255] | -16777216;
				} else {
					++destIndex;
				}
			}

			for(col = width; col < 0; ++col) {
				colorIndex = source[sourceIndex++];
				if(colorIndex != 0) {
					dest[destIndex++] = palette[colorIndex & 255] | -16777216;
				} else {
					++destIndex;
				}
			}

			destIndex += destStep;
			sourceIndex += sourceStep;
		}

	}
}
