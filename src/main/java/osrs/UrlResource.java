/*
 * Fetches a URL's bytes on a background daemon thread and exposes the result through two volatile
 * fields, which callers poll with isDone and then read with getData. The class also holds
 * unrelated static helpers that share client-wide state. One snapshots pointer fields under a lock
 * on DefinitionLoader.instance. One writes a bit range of a varp and notifies the client. One
 * recursively draws a widget tree, clipping each child to its parent's box and recording
 * per-widget bounds slots. One draws a minimap sprite rotated by the camera yaw.
 */
package osrs;

import java.net.URL;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Each instance is written once by its fetch thread and read by any number of polling threads,
 * which is why state and data are volatile.
 */
@ObfuscatedName("ee")
public class UrlResource {
  /**
   * State value that request's worker stores when the stream cannot be opened or read; data is
   * then left null.
   */
  @ObfuscatedName("an")
  @ObfuscatedGetter(intValue = 504797483)
  static int unsetMarkerB = -2;
  
  /**
   * Initial state of every instance; while state still equals this value, isDone reports false.
   */
  @ObfuscatedName("ay")
  @ObfuscatedGetter(intValue = -877755979)
  static int unsetMarker = -1;
  
  @ObfuscatedName("ab")
  final URL url;
  
  /**
   * Moves from unsetMarker to 0 on success or to unsetMarkerB on failure, written only by the
   * fetch thread.
   */
  @ObfuscatedName("au")
  @ObfuscatedGetter(intValue = 1700599309)
  volatile int state = UrlResource.unsetMarker;
  
  /**
   * Stays null until the fetch succeeds; it is assigned before state changes, so a poller that
   * sees state leave unsetMarker also sees the bytes.
   */
  @ObfuscatedName("ax")
  volatile byte[] data;
  
  UrlResource(URL url) {
    this.url = url;
  }
  
  /**
   * Starts fetching the address on a thread of its own: the data and state 0 when it is read,
   * unsetMarkerB when it can't be.
   */
  static UrlResource request(String address) throws java.net.MalformedURLException {
    // A malformed address throws here, on the caller's thread, before any thread is started.
    UrlResource resource = new UrlResource(new URL(address));
    Thread thread = new Thread(() -> {
      try (java.io.InputStream in = resource.url.openStream()) {
        // The data must be stored before state is set to 0; with the order reversed, a poller
        // could see a finished state and still read null.
        resource.data = in.readAllBytes();
        resource.state = 0;
      } catch (java.io.IOException e) {
        resource.state = unsetMarkerB;
      }
    }, "url request");
    // Daemon, so a slow or hanging fetch does not keep the JVM alive at exit.
    thread.setDaemon(true);
    thread.start();
    return resource;
  }
  
  @ObfuscatedName("ab")
  @ObfuscatedSignature(signature = "(I)Z", garbageValue = "-2125066530")
  public boolean isDone(int dummy) {
    // A failed fetch also counts as done, so callers must check getData for null, or check the
    // state value, to tell success from failure.
    return this.state != unsetMarker;
  }
  
  @ObfuscatedName("an")
  public String getUrlString(int dummy) {
    return this.url.toString();
  }
  
  @ObfuscatedName("ay")
  @ObfuscatedSignature(signature = "(B)[B", garbageValue = "127")
  public byte[] getData(byte dummy) {
    return this.data;
  }
  
  @ObfuscatedName("an")
  @ObfuscatedSignature(signature = "(I)V", garbageValue = "1127829511")
  public static void shiftScrollState(int dummy) {
    // Copies eight live pointer fields into their snapshot counterparts as one step with respect
    // to other code locking the same instance. drawComponentTree later reads wheelDelta and
    // dragState, which hold mouseX and mouseY, as the drag position.
    synchronized (DefinitionLoader.instance) {
      DefinitionLoader.pendingFlags = DefinitionLoader.heldButton;
      DefinitionLoader.wheelDelta = DefinitionLoader.mouseX;
      DefinitionLoader.dragState = DefinitionLoader.mouseY;
      DefinitionLoader.lastEventTime = DefinitionLoader.lastClickTime;
      DefinitionLoader.lastClickX = DefinitionLoader.pressButton;
      DefinitionLoader.clickCount = DefinitionLoader.pressX;
      DefinitionLoader.focusState = DefinitionLoader.pressY;
      DefinitionLoader.idleTime = DefinitionLoader.lastPressTime;
      // Cleared after being copied, so a press appears in exactly one snapshot; the next call sees
      // 0 in lastClickX unless a new press arrived in between.
      DefinitionLoader.pressButton = 0;
    }
  }
  
  @ObfuscatedName("ay")
  @ObfuscatedSignature(signature = "(III)V", garbageValue = "331745613")
  public static void setVarbitValue(int varbitId, int value, int dummy) {
    SoundType definition = PacketBuilder.loadDefinition(varbitId, 1794049762);
    int varpIndex = definition.varpIndex;
    int startBit = definition.startBit;
    int endBit = definition.endBit;
    // Width of the bit range indexes the mask table; a value that is negative or above that mask
    // is replaced by 0 instead of being truncated.
    int mask = BitMaskTables.bitMasks[endBit - startBit];
    if (value < 0 || value > mask) {
      value = 0;
    }
    
    // Replace only the bits of the varbit inside its varp
    mask <<= startBit;
    // Shift binds tighter than &, and & tighter than |, so this reads (old & ~mask) | ((value <<
    // startBit) & mask). For example, with a table entry of 7 and startBit 4, the mask becomes
    // 0x70, value 5 writes 0x50, and bits outside 4..6 keep their old values.
    BitMaskTables.workArrayB[varpIndex] = BitMaskTables.workArrayB[varpIndex] & ~mask
        | value << startBit & mask;
    // The client is told which varp changed only after the new word is stored.
    client.onVarpChanged(varpIndex);
  }
  
  @ObfuscatedName("mb")
  @ObfuscatedSignature(signature = "([Lnq;IIIIIIIIB)V", garbageValue = "0")
  static final void drawComponentTree(Widget[] children, int parentId, int clipLeft, int clipTop,
      int clipRight, int clipBottom, int offsetX, int offsetY, int widgetBoundsIndex, byte b) {
    // Paired with endWidgetDraw at the end, both called with the same arguments, so every pass is
    // bracketed even when all children are skipped.
    client.beginWidgetDraw(children, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX,
        offsetY, widgetBoundsIndex);
    // Every child starts from the parent clip, and each branch that narrows or alters clipping
    // reapplies these bounds before moving on.
    ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
    ColorTables.resetClip();
    for (int i = 0; i < children.length; ++i) {
      Widget widget = children[i];
      // A child is drawn when it belongs to parentId, or, in the pass whose parentId is the
      // sentinel value, when it is the dragged widget regardless of its parent.
      if (widget != null && (widget.parentId == parentId || parentId == -1412584499
          && widget == client.draggedWidget)) {
        int componentSlot;
        // With -1, each drawn widget gets its own new entry in the bounds arrays. Otherwise it
        // reuses the slot passed in, so every descendant of a top-level widget shares that
        // widget's slot. For example, with a count of 5, entry 5 is filled, the count becomes 6,
        // and componentSlot is 5.
        if (widgetBoundsIndex == -1) {
          client.widgetBoundsX[client.widgetBoundsCount] = widget.x + offsetX;
          client.widgetBoundsY[client.widgetBoundsCount] = offsetY + widget.y;
          client.widgetBoundsW[client.widgetBoundsCount] = widget.width;
          client.widgetBoundsH[client.widgetBoundsCount] = widget.height;
          componentSlot = ++client.widgetBoundsCount - 1;
        } else {
          componentSlot = widgetBoundsIndex;
        }
        
        // Slot and draw cycle are recorded before any visibility test, so even widgets skipped
        // below are marked as seen this cycle.
        widget.drawSlot = componentSlot;
        widget.lastDrawCycle = client.cycle;
        // IF3 widgets with the flag set are skipped whole; non-IF3 widgets go on, and the
        // container branch checks the flag for them later.
        if (!widget.isIf3 || !ReflectionRequestHandler.isFlagSet(widget, 235732454)) {
          if (widget.clientCode > 0) {
            ClipMath.runClientScript(widget, (byte) -16);
          }
          
          int drawX = widget.x + offsetX;
          int drawY = offsetY + widget.y;
          int alpha = widget.alpha;
          if (widget == client.draggedWidget) {
            // A dragged widget that is not drag-enabled is drawn only in the pass whose parentId
            // is the sentinel value. In any other pass, its sibling array and offsets are stored
            // in DrawState.pendingComponents, ChatLine.drawOffsetX and SlotConfig.drawOffsetY, and the widget is
            // skipped.
            if (parentId != -1412584499 && !widget.dragEnabled) {
              DrawState.pendingComponents = children;
              ChatLine.drawOffsetX = offsetX;
              SlotConfig.drawOffsetY = offsetY;
              continue;
            }
            
            // During an active drag, the position is the pointer snapshot minus the drag origin,
            // clamped inside the parent's rectangle. For example, with parentX 100, a parent width
            // of 200, a widget width of 50 and dragX 280, the right edge of 330 exceeds 300, so
            // dragX becomes 250.
            if (client.isDragging && client.dragStarted) {
              int dragX = DefinitionLoader.wheelDelta;
              int dragY = DefinitionLoader.dragState;
              dragX -= client.dragOriginX;
              dragY -= client.dragOriginY;
              if (dragX < client.parentX) {
                dragX = client.parentX;
              }
              
              if (dragX + widget.width > client.parentX + client.parentWidget.width) {
                dragX = client.parentX + client.parentWidget.width - widget.width;
              }
              
              if (dragY < client.parentY) {
                dragY = client.parentY;
              }
              
              if (dragY + widget.height > client.parentY + client.parentWidget.height) {
                dragY = client.parentY + client.parentWidget.height - widget.height;
              }
              
              drawX = dragX;
              drawY = dragY;
            }
            
            // A dragged widget that is not drag-enabled is forced to alpha 128, which the blend
            // paths turn into 256 - 128 = 128, a half-strength draw.
            if (!widget.dragEnabled) {
              alpha = 128;
            }
          }
          
          int boxLeft;
          int boxTop;
          int boxRight;
          int boxBottom;
          if (widget.type == 9) {
            // A line may run in any direction, so order its corners first
            int minX = drawX;
            int minY = drawY;
            int maxX = drawX + widget.width;
            int maxY = drawY + widget.height;
            if (maxX < drawX) {
              minX = maxX;
              maxX = drawX;
            }
            
            if (maxY < drawY) {
              minY = maxY;
              maxY = drawY;
            }
            
            // The end coordinates are made exclusive so the last pixel of the line lies inside the
            // box. For example, drawX 10 with width -5 orders to 5..10 and becomes 5..11 before
            // clipping.
            ++maxX;
            ++maxY;
            boxLeft = minX > clipLeft ? minX : clipLeft;
            boxTop = minY > clipTop ? minY : clipTop;
            boxRight = maxX < clipRight ? maxX : clipRight;
            boxBottom = maxY < clipBottom ? maxY : clipBottom;
          } else {
            // Every other type uses its own rectangle, intersected with the parent clip to give
            // the box that child trees are clipped to.
            int right = drawX + widget.width;
            int bottom = drawY + widget.height;
            boxLeft = drawX > clipLeft ? drawX : clipLeft;
            boxTop = drawY > clipTop ? drawY : clipTop;
            boxRight = right < clipRight ? right : clipRight;
            boxBottom = bottom < clipBottom ? bottom : clipBottom;
          }
          
          // An IF3 widget whose box is empty after clipping is not drawn at all, while a non-IF3
          // widget goes on even when fully clipped.
          if (!widget.isIf3 || boxLeft < boxRight && boxTop < boxBottom) {
            if (widget.clientCode != 0) {
              // Frame rate and memory overlay
              if (widget.clientCode == 1336) {
                if (Mixer.clientPreferences.isEnabled(-1972838139)) {
                  drawY += 15;
                  FirstKeyComparator.sortSource.drawStringShadowed(
                      "Fps:" + FrameGroupStore.fps, drawX + widget.width, drawY, 16776960, -1);
                  drawY += 15;
                  Runtime runtime = Runtime.getRuntime();
                  // Used heap is converted from bytes to KiB. Above 327680 KiB, which is 320 MiB,
                  // the second color is used unless low-memory mode is on.
                  int usedMemory = (int) ((runtime.totalMemory() - runtime.freeMemory())
                      / 1024L);
                  int memoryColor = 16776960;
                  if (usedMemory > 327680 && !client.lowMemoryMode) {
                    memoryColor = 16711680;
                  }
                  
                  FirstKeyComparator.sortSource.drawStringShadowed("Mem:" + usedMemory + "k", drawX
                      + widget.width, drawY, memoryColor, -1);
                  drawY += 15;
                }
                // Reached whether or not the overlay is enabled, so widget 1336 never reaches
                // type-based drawing.
                continue;
              }
              
              if (widget.clientCode == 1337) {
                // Widget 1337 records its screen position, sizes the viewport to its rectangle and
                // marks its bounds slot as drawn, then reapplies the parent clip.
                client.lastDrawX = drawX;
                client.lastDrawY = drawY;
                SoundStretcher.resizeViewport(drawX, drawY, widget.width, widget.height, true, (byte) 0);
                client.widgetDrawn[widget.drawSlot] = true;
                ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
                continue;
              }
              
              if (widget.clientCode == 1338) {
                // Widgets 1338 and 1339 each hand drawing to their own routine and skip the
                // generic type drawing.
                TextDecoder.drawTextOverlay(widget, drawX, drawY, componentSlot, (byte) 127);
                ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
                continue;
              }
              
              if (widget.clientCode == 1339) {
                TitleScreen.drawOverlay(widget, drawX, drawY, componentSlot, 2115736277);
                ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
                continue;
              }
              
              if (widget.clientCode == 1400) {
                // Codes 1400 to 1402 do not continue, so after this special drawing the widget
                // still goes through type-based drawing below.
                ComponentCircleDrawer.drawCircle(CrmSession.sessionCallback, drawX, drawY,
                    widget.width, widget.height, client.cycle,
                    Mixer.clientPreferences.getValue(-1113013495));
              }
              
              if (widget.clientCode == 1401) {
                CrmSession.sessionCallback.fillRect(drawX, drawY, widget.width, widget.height,
                    504680939);
              }
              
              if (widget.clientCode == 1402) {
                FontMetrics.styleDrawer.renderFire(drawX, client.cycle, -532716554);
              }
            }
            
            if (widget.type == 0) {
              // A non-IF3 container with the flag set stays hidden unless it is the focused
              // widget.
              if (!widget.isIf3 && ReflectionRequestHandler.isFlagSet(widget, 235732454)
                  && widget != FocusedWidget.focusedWidget) {
                continue;
              }
              
              if (!widget.isIf3) {
                // The upper clamp runs before the lower one, so when content is shorter than the
                // view the result is 0. For example, scrollHeight 50 with height 80 first gives
                // -30 and then 0.
                if (widget.scrollY > widget.scrollHeight - widget.height) {
                  widget.scrollY = widget.scrollHeight - widget.height;
                }
                
                if (widget.scrollY < 0) {
                  widget.scrollY = 0;
                }
              }
              
              // Children are found by id in the same sibling array, clipped to this container's
              // box and shifted by its scroll, and they inherit componentSlot as their bounds
              // index.
              drawComponentTree(children, widget.id, boxLeft, boxTop, boxRight, boxBottom,
                  drawX - widget.scrollX, drawY - widget.scrollY, componentSlot, (byte) 0);
              if (widget.dynamicChildren != null) {
                drawComponentTree(widget.dynamicChildren, widget.id, boxLeft, boxTop, boxRight,
                    boxBottom, drawX - widget.scrollX, drawY - widget.scrollY, componentSlot,
                    (byte) 0);
              }
              
              // If an interface group is open on this container, its id and the same box, origin
              // and slot are passed on to draw or mark that group.
              ChildNode childNode = (ChildNode) client.openInterfaces.findNode(widget.id);
              if (childNode != null) {
                RsaKeys.setHiddenFlags(childNode.groupId, boxLeft, boxTop, boxRight,
                    boxBottom, drawX, drawY, componentSlot, (byte) -53);
              }
              
              ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
              ColorTables.resetClip();
            } else if (widget.type == 11) {
              // Unlike type 0, this flag check applies to IF3 widgets too; only dynamic children
              // are drawn, with the same clip and scroll offset.
              if (ReflectionRequestHandler.isFlagSet(widget, 235732454)
                  && widget != FocusedWidget.focusedWidget) {
                continue;
              }
              
              if (widget.dynamicChildren != null) {
                drawComponentTree(widget.dynamicChildren, widget.id, boxLeft, boxTop, boxRight,
                    boxBottom, drawX - widget.scrollX, drawY - widget.scrollY, componentSlot,
                    (byte) 0);
              }
              
              ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
              ColorTables.resetClip();
            }
            
            // All leaf drawing below runs only when widget bounds are shown, this slot is flagged
            // for debug drawing, or the debug level is above 1.
            if (client.showWidgetBounds || client.widgetDebugDrawn[componentSlot]
                || client.debugLevel > 1) {
              // Only non-IF3 containers whose content is taller than the view get a scrollbar,
              // placed just right of the widget.
              if (widget.type == 0 && !widget.isIf3 && widget.scrollHeight > widget.height) {
                ResourceIds.drawScrollbar(drawX + widget.width, drawY, widget.scrollY, widget.height,
                    widget.scrollHeight, 1656085230);
              }
              
              // Type 1 widgets draw nothing in this section.
              if (widget.type != 1) {
                if (widget.type == 3) {
                  int color;
                  // The active state picks colorAlt, replaced by focusedColor on focus; otherwise
                  // color is used, replaced by focusedColorAlt on focus. A focus color of 0 means
                  // no override.
                  if (TimedSpanList.matchesParams(widget, -1906230710)) {
                    color = widget.colorAlt;
                    if (widget == FocusedWidget.focusedWidget
                        && widget.focusedColor != 0) {
                      color = widget.focusedColor;
                    }
                  } else {
                    color = widget.color;
                    if (widget == FocusedWidget.focusedWidget
                        && widget.focusedColorAlt != 0) {
                      color = widget.focusedColorAlt;
                    }
                  }
                  
                  if (widget.useBlendMode) {
                    // Mode 1 is an opaque gradient and mode 2 a gradient whose two alphas are
                    // inverted from widget.alpha and gradientAlpha. Any other mode fills solid,
                    // and the outline path below draws only the border.
                    switch (widget.blendMode.mode) {
                      case 1:
                        ImageDrawer.fillGradient(drawX, drawY, widget.width, widget.height,
                            widget.color, widget.colorAlt);
                        break;
                      case 2:
                        ImageDrawer.fillGradientAlpha(drawX, drawY, widget.width, widget.height,
                            widget.color, widget.colorAlt, 255 - (widget.alpha & 255),
                            255 - (widget.gradientAlpha & 255));
                        break;
                      default:
                        if (alpha == 0) {
                          ImageDrawer.fillRect(drawX, drawY, widget.width, widget.height, color);
                        } else {
                          // Alpha is inverted into a 1..256 strength; for example, alpha 64 gives
                          // 192, and alpha 0 takes the opaque path instead.
                          ImageDrawer.fillRectAlpha(drawX, drawY, widget.width, widget.height, color,
                              256 - (alpha & 255));
                        }
                    }
                  } else if (alpha == 0) {
                    ImageDrawer.drawRect(drawX, drawY, widget.width, widget.height, color);
                  } else {
                    ImageDrawer.drawRectAlpha(drawX, drawY, widget.width, widget.height, color,
                        256 - (alpha & 255));
                  }
                } else if (widget.type == 4) {
                  Definition font = widget.getFont(IconType.archive, 1229244678);
                  if (font == null) {
                    // A missing font, like the missing sprites and models below, only marks the
                    // widget in debug mode and otherwise draws nothing.
                    if (Widget.debugMode) {
                      WidgetRedraw.invalidate(widget, 65280);
                    }
                  } else {
                    String text = widget.text;
                    int textColor;
                    if (TimedSpanList.matchesParams(widget, -1715753258)) {
                      textColor = widget.colorAlt;
                      if (widget == FocusedWidget.focusedWidget
                          && widget.focusedColor != 0) {
                        textColor = widget.focusedColor;
                      }
                      
                      // Active state swaps in altText only when it is non-empty.
                      if (widget.altText.length() > 0) {
                        text = widget.altText;
                      }
                    } else {
                      textColor = widget.color;
                      if (widget == FocusedWidget.focusedWidget
                          && widget.focusedColorAlt != 0) {
                        textColor = widget.focusedColorAlt;
                      }
                    }
                    
                    if (widget.isIf3 && widget.itemId != -1) {
                      ItemDefinition2 itemDefinition = RsPlayer.loadObjectDefinition(widget.itemId, (byte) -47);
                      text = itemDefinition.name;
                      if (text == null) {
                        text = "null";
                      }
                      
                      // The count suffix is added when the count is not -1 and either the item is
                      // stackable or the count differs from 1. For example, a non-stackable item
                      // with count 1 shows only its name, while count 5 adds " x" and the
                      // formatted 5.
                      if ((itemDefinition.stackable == 1 || widget.itemSubId != 1)
                          && widget.itemSubId != -1) {
                        text = ColorUtil.colorTag(16748608, -501748451) + text + "</col> x"
                            + BoundingBox.formatNumber(widget.itemSubId, 961631308);
                      }
                    }
                    
                    // The loading widget always shows the fixed text in its base color, overriding
                    // item names and the active color.
                    if (widget == client.loadingWidget) {
                      text = "Please wait...";
                      textColor = widget.color;
                    }
                    
                    if (!widget.isIf3) {
                      text = WorldMapOverlay.formatText(text, widget, -1065325825);
                    }
                    
                    // The final color argument is 0 with hasOverride set and -1 otherwise, and
                    // alignment is derived from widget.alpha.
                    font.drawTextBox(text, drawX, drawY, widget.width, widget.height, textColor,
                        widget.hasOverride ? 0 : -1,
                        ScriptOps7100.getAlignment(widget.alpha, -517927726), widget.shadowed,
                        widget.lineHeight, widget.spacing);
                  }
                } else if (widget.type == 5) {
                  if (!widget.isIf3) {
                    // Non-IF3 sprites are always drawn at their native size, with no scaling,
                    // rotation or alpha.
                    Drawable sprite = widget.getSprite(IconType.archive,
                        TimedSpanList.matchesParams(widget, -1853479720), ModelDataStore.store, (byte) 48);
                    if (sprite != null) {
                      Drawable.drawAt(sprite, drawX, drawY);
                    } else if (Widget.debugMode) {
                      WidgetRedraw.invalidate(widget, 65280);
                    }
                  } else {
                    Drawable sprite;
                    if (widget.itemId != -1) {
                      sprite = ByteStore.loadSprite(widget.itemId, widget.itemSubId,
                          widget.spriteArg1, widget.spriteArg2, widget.spriteArg3, false,
                          1397659310);
                    } else {
                      sprite = widget.getSprite(IconType.archive, false, ModelDataStore.store, (byte) 79);
                    }
                    
                    if (sprite == null) {
                      if (Widget.debugMode) {
                        WidgetRedraw.invalidate(widget, 65280);
                      }
                    } else {
                      int spriteWidth = sprite.width;
                      int spriteHeight = sprite.height;
                      if (!widget.tiled) {
                        // Scale is fixed point with 4096 meaning 1.0; for example, a 64-wide
                        // widget over a 32-wide sprite gives 8192, double size. Rotation wins over
                        // alpha, and alpha over the exact-size and scaled draws.
                        int scale = widget.width * 4096 / spriteWidth;
                        if (widget.rotation != 0) {
                          Drawable.drawRotated(sprite, widget.width / 2 + drawX,
                              widget.height / 2 + drawY, widget.rotation, scale);
                        } else if (alpha != 0) {
                          sprite.drawAlpha(drawX, drawY, widget.width, widget.height,
                              256 - (alpha & 255));
                        } else if (spriteWidth == widget.width && spriteHeight == widget.height) {
                          Drawable.drawAt(sprite, drawX, drawY);
                        } else {
                          sprite.drawScaled(drawX, drawY, widget.width, widget.height);
                        }
                      } else {
                        ImageDrawer.setClip(drawX, drawY, drawX + widget.width,
                            drawY + widget.height);
                        // This is ceiling division, so partial tiles at the edges are drawn and
                        // then cut by the clip set just above. For example, width 100 with
                        // 32-pixel tiles gives (31 + 100) / 32 = 4 columns.
                        int columns = (spriteWidth - 1 + widget.width) / spriteWidth;
                        int rows = (spriteHeight - 1 + widget.height) / spriteHeight;
                        for (int column = 0; column < columns; ++column) {
                          for (int row = 0; row < rows; ++row) {
                            if (widget.rotation != 0) {
                              // Rotated tiles are turned about their own centres at scale 4096, so
                              // each stays sprite-sized.
                              Drawable.drawRotated(sprite,
                                  spriteWidth / 2 + drawX + column * spriteWidth,
                                  spriteHeight / 2 + drawY + row * spriteHeight, widget.rotation, 4096);
                            } else if (alpha != 0) {
                              sprite.drawAlphaAt(drawX + spriteWidth * column,
                                  drawY + spriteHeight * row, 256 - (alpha & 255));
                            } else {
                              Drawable.drawAt(sprite, drawX + spriteWidth * column,
                                  drawY + spriteHeight * row);
                            }
                          }
                        }
                        
                        ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
                      }
                    }
                  }
                } else if (widget.type == 6) {
                  // The active state selects altSeqId, and the same flag is passed to getModel for
                  // the generic model path.
                  boolean active = TimedSpanList.matchesParams(widget, -1589852552);
                  int sequenceId;
                  if (active) {
                    sequenceId = widget.altSeqId;
                  } else {
                    sequenceId = widget.seqId;
                  }
                  
                  Model model = null;
                  int heightOffset = 0;
                  if (widget.itemId != -1) {
                    ItemDefinition2 itemDefinition = RsPlayer
                        .loadObjectDefinition(widget.itemId, (byte) 0);
                    if (itemDefinition != null) {
                      itemDefinition = itemDefinition.getVariant(widget.itemSubId, -649593400);
                      model = itemDefinition.buildInventoryModel(1, (byte) 55);
                      if (model != null) {
                        model.computeExtents();
                        // Only item models set heightOffset, to half the model height, and it is
                        // applied only in the IF3 render paths.
                        heightOffset = model.height / 2;
                      } else {
                        WidgetRedraw.invalidate(widget, 65280);
                      }
                    }
                  } else if (widget.modelType == 5) {
                    if (widget.modelId == 0) {
                      model = client.modelProvider.getPoseModel((SequenceDefinition) null, -1,
                          (SequenceDefinition) null, -1, -1325536999);
                    } else {
                      model = CurrentWidgetHolder.localPlayer.createModel(-1547633874);
                    }
                  } else if (widget.modelType == 7) {
                    model = widget.modelLoader.getPoseModel(
                        (SequenceDefinition) null, -1,
                        SequenceLoader.loadAnimation(CurrentWidgetHolder.localPlayer.secondarySequenceId, (byte) -19),
                        CurrentWidgetHolder.localPlayer.secondaryFrameIndex, -999069308);
                  } else {
                    NpcOverride overrides = null;
                    if (widget.modelType == 6) {
                      int npcIndex = widget.modelId;
                      // The model id is used as an NPC slot index and bounds-checked; an empty
                      // slot or a missing definition leaves modelId and overrides unchanged.
                      if (npcIndex >= 0 && npcIndex < GameEngine.scene.npcSlots.length) {
                        NpcEntity npc = GameEngine.scene.npcSlots[npcIndex];
                        if (npc != null && npc.definition != null) {
                          int overrideId = npc.definition.getOverrideId(1014248109);
                          if (overrideId != -1) {
                            // The override id is written back into the widget, so later frames
                            // start from the substituted id rather than the original.
                            widget.modelId = overrideId;
                          }
                          
                          overrides = NpcEntity.getChatheadOverridesOf(npc, (byte) 48);
                        }
                      }
                    } else if (widget.modelType == 2) {
                      int modelIndex = widget.modelId;
                      int overrideId = NpcLoader.getNpcDefinition(modelIndex, -1138221225).getOverrideId(1865736135);
                      if (overrideId != -1) {
                        widget.modelId = overrideId;
                      }
                    }
                    
                    SequenceDefinition sequence = null;
                    int frame = -1;
                    // Without a sequence, frame stays -1 and the model is built unanimated.
                    if (sequenceId != -1) {
                      sequence = SequenceLoader.loadAnimation(sequenceId, (byte) 9);
                      frame = widget.frame;
                    }
                    
                    model = widget.getModel(IconType.archive, sequence, frame, active,
                        CurrentWidgetHolder.localPlayer.appearance, overrides, -2088806818);
                    if (model == null && Widget.debugMode) {
                      WidgetRedraw.invalidate(widget, 65280);
                    }
                  }
                  
                  // Models are rendered about the widget's centre, and restoreOrigin after
                  // rendering undoes this for later widgets.
                  ColorTables.setOrigin(widget.width / 2 + drawX, widget.height / 2 + drawY);
                  // The zoom is split into fixed-point sine and cosine parts by a 16-bit shift.
                  // For example, a table entry of 32768 with zoom 100 gives 50.
                  int sinZoom = ColorTables.sinTable[widget.angle] * widget.zoom >> 16;
                  int cosZoom = ColorTables.cosTable[widget.angle] * widget.zoom >> 16;
                  if (model != null) {
                    // Non-IF3 models ignore yaw, roll, zOffset and heightOffset; IF3 models choose
                    // between orthographic and frustum projection.
                    if (!widget.isIf3) {
                      model.renderFrustum(0, widget.pitch, 0, widget.angle, 0, sinZoom, cosZoom);
                    } else {
                      model.computeExtents();
                      if (widget.ortho) {
                        model.renderOrtho(0, widget.pitch, widget.yaw, widget.angle,
                            widget.roll, heightOffset + sinZoom + widget.zOffset,
                            cosZoom + widget.zOffset, widget.zoom);
                      } else {
                        model.renderFrustum(0, widget.pitch, widget.yaw, widget.angle, widget.roll,
                            sinZoom + heightOffset + widget.zOffset, cosZoom + widget.zOffset);
                      }
                    }
                  }
                  
                  ColorTables.restoreOrigin();
                } else {
                  // This box is drawn only for the pending widget while the focused text id equals
                  // the text box id.
                  if (widget.type == 8 && widget == Login.pendingWidget
                      && client.focusedTextId == client.textBoxId) {
                    int maxWidth = 0;
                    int totalHeight = 0;
                    Definition font = FirstKeyComparator.sortSource;
                    String remaining = widget.text;
                    remaining = WorldMapOverlay.formatText(remaining, widget, -1065325825);
                    
                    // The first pass only measures: it splits on the four-character "<br>" tag and
                    // tracks the widest line and the summed height of lineHeight + 1 per line.
                    while (remaining.length() > 0) {
                      int breakIndex = remaining.indexOf("<br>");
                      String line;
                      if (breakIndex != -1) {
                        line = remaining.substring(0, breakIndex);
                        remaining = remaining.substring(breakIndex + 4);
                      } else {
                        line = remaining;
                        remaining = "";
                      }
                      
                      int textWidth = font.stringWidth(line);
                      if (textWidth > maxWidth) {
                        maxWidth = textWidth;
                      }
                      
                      totalHeight = totalHeight + font.lineHeight + 1;
                    }
                    
                    maxWidth += 6;
                    totalHeight += 7;
                    // The box sits 5 pixels inside the widget's right edge and 5 below its bottom.
                    // For example, drawX 0, width 100 and a padded width of 50 give boxX 45.
                    int boxX = drawX + widget.width - 5 - maxWidth;
                    int boxY = drawY + widget.height + 5;
                    if (boxX < drawX + 5) {
                      boxX = drawX + 5;
                    }
                    
                    // The right and bottom clip clamps run after the left clamp, so when space is
                    // short the clip edge wins over the 5-pixel inset.
                    if (boxX + maxWidth > clipRight) {
                      boxX = clipRight - maxWidth;
                    }
                    
                    if (totalHeight + boxY > clipBottom) {
                      boxY = clipBottom - totalHeight;
                    }
                    
                    ImageDrawer.fillRect(boxX, boxY, maxWidth, totalHeight, 16777120);
                    ImageDrawer.drawRect(boxX, boxY, maxWidth, totalHeight, 0);
                    remaining = widget.text;
                    int lineY = boxY + font.lineHeight + 2;
                    remaining = WorldMapOverlay.formatText(remaining, widget, -1065325825);
                    
                    while (remaining.length() > 0) {
                      int breakIndex = remaining.indexOf("<br>");
                      String line;
                      if (breakIndex != -1) {
                        line = remaining.substring(0, breakIndex);
                        remaining = remaining.substring(breakIndex + 4);
                      } else {
                        line = remaining;
                        remaining = "";
                      }
                      
                      font.drawString(line, boxX + 3, lineY, 0, -1);
                      lineY = lineY + font.lineHeight + 1;
                    }
                  }
                  
                  if (widget.type == 9) {
                    int startX;
                    int startY;
                    int endX;
                    int endY;
                    // A flipped line runs from bottom-left to top-right instead of top-left to
                    // bottom-right.
                    if (widget.flipped) {
                      startX = drawX;
                      startY = drawY + widget.height;
                      endX = drawX + widget.width;
                      endY = drawY;
                    } else {
                      startX = drawX;
                      startY = drawY;
                      endX = drawX + widget.width;
                      endY = drawY + widget.height;
                    }
                    
                    // A width of 1 uses the simple draw call; any other width is passed on to the
                    // thick-line routine.
                    if (widget.lineWidth == 1) {
                      ImageDrawer.fillBox(startX, startY, endX, endY, widget.color);
                    } else {
                      ArchiveIds.drawGradient(startX, startY, endX, endY, widget.color,
                          widget.lineWidth, (byte) -24);
                    }
                  } else if (widget.type == 12) {
                    TextEditor editor = widget.getTextEditor(529989671);
                    LinkedNodeHelper bounds = widget.getBounds(1631300847);
                    // The editor is drawn only when it exists, has bounds and is focused, and its
                    // font loads.
                    if (editor != null && bounds != null && editor.isFocused((byte) -66)) {
                      Definition font = widget.getFont(IconType.archive, 2099856722);
                      if (font != null) {
                        client.textEditorRenderer.drawTextEditor(drawX, drawY, widget.width,
                            widget.height, editor.getScrollX(-1923847940),
                            TextEditor.getScrollY(editor, 2115890981),
                            editor.getCursorIndex(224006048),
                            TextEditor.getSelectionEnd(editor, -1043277340),
                            editor.isCaretVisible((byte) 2), (byte) 0);
                        int overrideColor;
                        if (widget.hasOverride) {
                          overrideColor = widget.spriteArg2;
                        } else {
                          overrideColor = -1;
                        }
                        
                        // An editable editor, or one whose text fails validation, draws in
                        // widget.color with the raw text. Otherwise bounds.posY is used as the
                        // color and the display text is drawn.
                        if (TextEditor.isEditorEditable(editor, -1767921415)
                            || !Font2.isValidText(editor.getText(-1596476442), (short) 14824)) {
                          client.textEditorRenderer.drawTextEditorCursor(widget.color, overrideColor,
                              bounds.posX, bounds.posZ, 60196699);
                          LabelLayout.drawLabel(client.textEditorRenderer, editor.getText(699438454),
                              font, 132450332);
                        } else {
                          client.textEditorRenderer.drawTextEditorCursor(bounds.posY, overrideColor,
                              bounds.posX, bounds.posZ, 60196699);
                          LabelLayout.drawLabel(client.textEditorRenderer,
                              editor.getDisplayText(-319335341), font, 1343089458);
                        }
                        
                        ImageDrawer.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    
    client.endWidgetDraw(children, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX,
        offsetY, widgetBoundsIndex);
  }
  
  @ObfuscatedName("nj")
  @ObfuscatedSignature(signature = "(Lee;I)Ljava/lang/String;")
  public static String urlToString(UrlResource resource, int dummy) {
    if (resource == null) {
      resource.getUrlString(dummy);
    }
    
    // Gives the same string as getUrlString, taken straight from the stored URL.
    return resource.url.toString();
  }
  
  @ObfuscatedName("og")
  @ObfuscatedSignature(signature = "(IIIILvc;Lnm;I)V", garbageValue = "1917865679")
  static final void drawMinimapSprite(int x, int y, int dx, int dy, Drawable sprite,
      IconSprite mask, int dummy) {
    try {
      if (sprite != null) {
        // Masking keeps the yaw in 0..2047 before it indexes the sine and cosine tables.
        int angle = client.cameraYaw & 2047;
        int distanceSquared = dy * dy + dx * dx;
        // Offsets further than 80 units from the centre, squared distance above 6400, are not
        // drawn.
        if (distanceSquared <= 6400) {
          int sin = ColorTables.sinTable[angle];
          int cos = ColorTables.cosTable[angle];
          // The offset is rotated by the camera yaw in 16-bit fixed point; rotatedY is then
          // subtracted, so positive dy moves the sprite up the screen.
          int rotatedX = cos * dx + dy * sin >> 16;
          int rotatedY = cos * dy - dx * sin >> 16;
          // Between 50 and 80 units out, the sprite is drawn through the mask's row data so it can
          // be clipped to the mask shape. Nearer sprites are drawn directly, centred on half of
          // mask.key and mask.level.
          if (distanceSquared > 2500) {
            Drawable.drawRotatedClipped(sprite,
                mask.key / 2 + rotatedX - sprite.width / 2, mask.level / 2 - rotatedY - sprite.height / 2,
                x, y, mask.key, mask.level, mask.starts, mask.lengths);
          } else {
            Drawable.drawAt(sprite, mask.key / 2 + rotatedX + x - sprite.width / 2,
                mask.level / 2 + y - rotatedY - sprite.height / 2);
          }
        }
      }
    } catch (Exception ignored) {
      ;
    }
    
  }
}
