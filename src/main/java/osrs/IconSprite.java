/*
 * Stores an immutable key, a level and a table of ranges given as parallel start and length
 * arrays, and hosts static helpers: turning a definition id into an opaque palette color, writing
 * a clamped value to a buffer, and reading a widget's effective flags. contains delegates to
 * containsAt, which tests whether a value falls inside one numbered range. resolveColor tries its
 * cases in a fixed order: missing definition, secondary color, texture, transparent marker, then
 * primary color.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nm")
public class IconSprite extends BaseConfig {
  @ObfuscatedName("vc")
  @ObfuscatedGetter(
      longValue = -452167066215132521L
  )
  static long timestamp;
  @ObfuscatedName("ab")
  @ObfuscatedGetter(
      intValue = -2129642777
  )
  public final int key;
  /**
   * starts[i] and lengths[i] describe range i; containsAt bounds-checks the index only against
   * starts, so lengths must be at least as long.
   */
  @ObfuscatedName("an")
  public final int[] starts;
  @ObfuscatedName("au")
  public final int[] lengths;
  @ObfuscatedName("ay")
  @ObfuscatedGetter(
      intValue = -1891020969
  )
  public final int level;

  /**
   * The last parameter is not stored, and both arrays are kept by reference as passed.
   */
  IconSprite(int key, int level, int[] lengths, int[] starts, int reserved) {
    this.key = key;
    this.level = level;
    this.lengths = lengths;
    this.starts = starts;
  }

  @ObfuscatedName("zm")
  public boolean contains(int value, int index) {
    return this.containsAt(value, index, -1813707489);
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(III)Z",
      garbageValue = "-1813707489"
  )
  public boolean containsAt(int value, int index, int dummy) {
    if (index >= 0 && index < this.starts.length) {
      int offset = this.starts[index];
      if (value >= offset && value <= offset + this.lengths[index]) {
         return true;
      } else {
         return false;
      }
    } else {
      return false;
    }
  }

  @ObfuscatedName("bh")
  public int getKey() {
    return this.key;
  }

  @ObfuscatedName("ni")
  public int getLevel() {
    return this.level;
  }

  @ObfuscatedName("nj")
  public int[] getLengths() {
    return this.lengths;
  }

  @ObfuscatedName("se")
  public int[] getStarts() {
    return this.starts;
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "1579469893"
  )
  static int resolveColor(int id, int colorValue, int dummy) {
    ColorDef definition = DefinitionLookup.getDefinition(id, 1940291784);
    if (definition == null) {
      return colorValue;
    } else if (definition.secondaryRgb >= 0) {
      int hslColor = TextEditor.packHslColor(definition.secondaryHue, definition.secondarySaturation, definition.secondaryLightness, 61336381);
      int colorIndex = MapRegionLoader.adjustColorLightness(hslColor, 96);
      return ColorTables.colorPalette[colorIndex] | 255 << 24;
   } else if (definition.texture >= 0) {
      // The texture's default color goes straight into the lightness adjustment, in the same form
      // that packHslColor produces for the other cases.
      int textureColor = ColorTables.rasterizer.textureLoader.getDefaultColor(definition.texture);
      int colorIndex = MapRegionLoader.adjustColorLightness(textureColor, 96);
      return ColorTables.colorPalette[colorIndex] | 255 << 24;
   } else if (definition.rgb == 16711935) {
      // magenta marks a transparent color
      return colorValue;
    } else {
      int hslColor = TextEditor.packHslColor(definition.hue, definition.saturation, definition.lightness, 61336381);
      int colorIndex = MapRegionLoader.adjustColorLightness(hslColor, 96);
      return ColorTables.colorPalette[colorIndex] | 255 << 24;
   }
  }

  @ObfuscatedName("ac")
  @ObfuscatedSignature(
      signature = "(Lvg;J)V"
  )
  static void setClampedValue(Buffer buffer, long value) {
    long scaledValue = value / 10L;
    if (scaledValue < 0L) {
      scaledValue = 0L;
    } else if (scaledValue > 65535L) {
      scaledValue = 65535L;
    }
    buffer.writeShort((int) scaledValue, 2059231589);
  }

  @ObfuscatedName("oa")
  @ObfuscatedSignature(
      signature = "(Lnq;I)I",
      garbageValue = "1366257057"
  )
  static int getFlags(Widget widget, int dummy) {
    int dummyValue = 1458516118;
    // key combines the widget id with the child index in the upper 32 bits
    IntParam intParam = (IntParam)client.widgetFlags.findNode(widget.id + ((long)widget.childIndex << 32));
    int flags;
    if (intParam != null) {
      int paramFlags = intParam.value;
      flags = paramFlags;
    } else {
      int widgetFlags = widget.flags;
      flags = widgetFlags;
    }

    if (client.forceWidgetFlag) {
      flags |= 2097152;
    }

    return flags;
  }
}
