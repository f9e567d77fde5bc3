/*
 * Combines a piecewise-linear curve renderer with several static client routines. A SoundStretcher
 * holds parallel keys, values and flags arrays plus an FftContext; stretch turns the stored values
 * into absolute y values by predicting each point from its neighbours, sorts the three arrays
 * together by key with quickSort, and draws segments between flagged points into a sample buffer,
 * scaling the remaining tail by a gain. The static methods look up scripts under three key forms,
 * fit the 3D viewport into a rectangle, read NPC entries from a bit packet, close an interface
 * group, apply a client setting after reloading pending ambient sounds, and advance widget
 * animation and rotation.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cr")
public class SoundStretcher {
    @ObfuscatedName("fb")
    @ObfuscatedSignature(signature = "Loj;")
    static GroupLoader sharedCache;
    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "Lbt;")
    FftContext transform;
    /**
     * x positions of the curve points; parallel to values and flags, and quickSort reorders all
     * three together.
     */
    @ObfuscatedName("an")
    int[] keys;
    /**
     * Encoded offsets when stretch starts; absolute y values once it has run.
     */
    @ObfuscatedName("au")
    int[] values;
    /**
     * Whether each point is drawn; stretch sets the entries before it renders.
     */
    @ObfuscatedName("ax")
    boolean[] flags;
    @ObfuscatedName("ay")
    boolean enabled;

    @ObfuscatedSignature(signature = "(Lbt;Z[I[I[Z)V")
    SoundStretcher(FftContext transform, boolean enabled, int[] keys, int[] values, boolean[] flags) {
        this.transform = transform;
        this.enabled = enabled;
        this.keys = keys;
        this.values = values;
        this.flags = flags;
    }

    /**
     * Renders the curve into samples and stops at count. Points 0 and 1 are always drawn; each
     * later point gets a y predicted on the line between its nearest lower and higher neighbours
     * by key, and a stored zero means it sits exactly on that line and is not drawn. Every y times
     * multiplier that ends up as the last drawn value must be a valid index into
     * FftContext.gainTable, since the tail reads gainTable[lastY].
     */
    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "([FII)V", garbageValue = "-1872528002")
    void stretch(float[] samples, int count, int dummy) {
        int pointCount = this.transform.points.length;
        FftContext context = this.transform;
        // Top of the allowed y range, chosen by multiplier; multiplier 1 reads ranges[0].
        int range = FftContext.ranges[this.transform.multiplier - 1];
        // The loop below starts at index 2 and only clears flags of the points it visits, so these
        // two stay set.
        this.flags[1] = true;
        this.flags[0] = true;

        // Predict each point from its neighbours and unwrap the stored offset around the prediction
        for(int i = 2; i < pointCount; ++i) {
            int low = this.transform.lowNeighbor(this.keys, i);
            int high = this.transform.highNeighbor(this.keys, i);
            int predicted = this.transform.predictY(this.keys[low], this.values[low], this.keys[high], this.values[high], this.keys[i]);
            int value = this.values[i];
            // highRoom is the space above the prediction; room is twice the smaller of the space
            // above and the space below, the band in which offsets alternate sides. E.g. range 255
            // and predicted 100 give highRoom 155 and room 200.
            int highRoom = range - predicted;
            int room = (highRoom < predicted ? highRoom : predicted) << 1;
            if(value != 0) {
                // A non-zero offset marks the point and both neighbours it was predicted from as
                // drawn.
                this.flags[high] = true;
                this.flags[low] = true;
                this.flags[i] = true;
                // Beyond the alternating band the offset runs one way only, into the larger side:
                // with highRoom above predicted the result is the value itself; with range 255 and
                // predicted 200 (highRoom 55), value 150 gives 55 + 50 - 1 = 104.
                if(value >= room) {
                    this.values[i] = highRoom > predicted?predicted + (value - predicted):highRoom + (predicted - value) - 1;
                } else {
                    // Inside the band odd offsets fall below and even ones above the prediction:
                    // value 3 gives predicted - 2, value 4 gives predicted + 2.
                    this.values[i] = (value & 1) != 0?predicted - (value + 1) / 2:predicted + value / 2;
                }
            } else {
                // Zero offset: the point lies on the predicted line and is not drawn itself,
                // though a later point may still mark it as a neighbour.
                this.flags[i] = false;
                this.values[i] = predicted;
            }
        }

        // Sorting by key lets the segments be drawn left to right; values and flags move with
        // their keys.
        this.quickSort(0, pointCount - 1, -1612499108);
        // Drawing starts at x 0 with the y of the lowest-key point, scaled by multiplier.
        int lastX = 0;
        int lastY = this.transform.multiplier * this.values[0];

        for(int i = 1; i < pointCount; ++i) {
            // Unflagged points are skipped, so each segment runs straight from one drawn point to
            // the next.
            if(this.flags[i]) {
                int x = this.keys[i];
                int y = this.transform.multiplier * this.values[i];
                this.transform.renderLine(lastX, lastY, x, y, samples, count);
                // Once a segment reaches or passes count the method returns and the tail gain
                // below is not applied.
                if(x >= count) {
                    return;
                }

                lastX = x;
                lastY = y;
            }
        }

        context = this.transform;
        // Past the last drawn point the curve is flat, so the remaining samples take that point's
        // gain; e.g. last x 40 and count 64 scale samples 40 to 63.
        float gain = FftContext.gainTable[lastY];

        for(int i = lastX; i < count; ++i) {
            samples[i] *= gain;
        }

    }

    /**
     * Sorts keys ascending over the inclusive range low to high and moves values and flags with
     * them. The first element is the pivot; smaller keys are gathered in front of pivotIndex, the
     * pivot is written into the gap and both sides are sorted recursively. Equal keys stay right
     * of the pivot, and already sorted input recurses once per element, so depth can equal the
     * range length.
     */
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(III)V", garbageValue = "-1612499108")
    void quickSort(int low, int high, int dummy) {
        if(low < high) {
            int pivotIndex = low;
            int pivotKey = this.keys[low];
            int pivotValue = this.values[low];
            boolean pivotFlag = this.flags[low];

            for(int i = low + 1; i <= high; ++i) {
                int key = this.keys[i];
                if(key < pivotKey) {
                    // Slot pivotIndex is always the hole, since the pivot is held in locals: the
                    // smaller element is written there, then the element in the next slot is moved
                    // out to i and that slot becomes the new hole.
                    this.keys[pivotIndex] = key;
                    this.values[pivotIndex] = this.values[i];
                    this.flags[pivotIndex] = this.flags[i];
                    ++pivotIndex;
                    this.keys[i] = this.keys[pivotIndex];
                    this.values[i] = this.values[pivotIndex];
                    this.flags[i] = this.flags[pivotIndex];
                }
            }

            this.keys[pivotIndex] = pivotKey;
            this.values[pivotIndex] = pivotValue;
            this.flags[pivotIndex] = pivotFlag;
            this.quickSort(low, pivotIndex - 1, -1402863510);
            this.quickSort(pivotIndex + 1, high, 745917255);
        }

    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(B)Z", garbageValue = "1")
    boolean isEnabled(byte dummy) {
        return this.enabled;
    }

    /**
     * Returns the first script found under three keys in turn: type shifted left 8 plus id, then
     * KeyHasher.computeKey of group and id, then id minus 512; null when none matches. E.g. type 2
     * and id 5 try 517 first.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(IIIB)Ldp;", garbageValue = "1")
    static ScriptState lookupCached(int id, int type, int group, byte dummy) {
        int key = (type << 8) + id;
        ScriptState script = ParamType.getScript(key, id, 1389668640);
        if(script != null) {
            return script;
        } else {
            key = KeyHasher.computeKey(group, id, (byte)1);
            script = ParamType.getScript(key, id, 1628545654);
            if(script != null) {
                return script;
            } else {
                key = id - 512;
                script = ParamType.getScript(key, id, -804215015);
                return script != null?script:null;
            }
        }
    }

    /**
     * Fits the viewport into the rectangle at x, y of width by height and stores the resulting
     * position, size and viewportZoom in client fields. When the clamped zoom can't fill the
     * rectangle, the viewport shrinks to a centred area and, if drawBorders is set, the bands left
     * over are painted.
     */
    @ObfuscatedName("jp")
    @ObfuscatedSignature(signature = "(IIIIZB)V", garbageValue = "0")
    static final void resizeViewport(int x, int y, int width, int height, boolean drawBorders, byte dummy) {
        if(drawBorders) {
            client.selectScene(GameEngine.scene);
        }

        // Raising zero or negative sizes to 1 keeps the divisions below away from zero.
        if(width < 1) {
            width = 1;
        }

        if(height < 1) {
            height = 1;
        }

        // Zoom moves linearly from zoomHeight at height 334 or less to zoomWidth at 434 or more;
        // height 384 gives heightOver 50, about halfway between the two.
        int heightOver = height - 334;
        double zoom;
        if(heightOver < 0) {
            zoom = client.zoomHeight;
        } else if(heightOver >= 100) {
            zoom = client.zoomWidth;
        } else {
            zoom = (client.zoomWidth - client.zoomHeight) * heightOver / 100 + client.zoomHeight;
        }

        // ratio grows with height times zoom over width; it is clamped into minViewportRatio to
        // maxViewportRatio and zoom is then recomputed from the clamped ratio.
        double ratio = height * zoom * 512.0 / (width * 334);
        if(ratio < client.minViewportRatio) {
            ratio = client.minViewportRatio;
            zoom = ratio * width * 334.0 / (height * 512);
            // Only when the recomputed zoom passes maxViewportZoom does the width need trimming;
            // the zoom is capped and the width the image still covers gives the border.
            if(zoom > client.maxViewportZoom) {
                zoom = client.maxViewportZoom;
                // Pillarbox: fill the unused sides in black
                double scaledWidth = height * zoom * 512.0 / (ratio * 334.0);
                int border = (int)((width - scaledWidth) / 2.0);
                if(drawBorders) {
                    ImageDrawer.resetClip();
                    ImageDrawer.fillRect(x, y, border, height, -16777216);
                    ImageDrawer.fillRect(x + width - border, y, border, height, -16777216);
                }

                // The viewport is narrowed even when drawBorders is false; only the painting
                // depends on it.
                x += border;
                width -= border * 2;
            }
        } else if(ratio > client.maxViewportRatio) {
            ratio = client.maxViewportRatio;
            zoom = ratio * width * 334.0 / (height * 512);
            if(zoom < client.minViewportZoom) {
                zoom = client.minViewportZoom;
                // Letterbox: fill the unused top and bottom in black
                double scaledHeight = ratio * width * 334.0 / (zoom * 512.0);
                int border = (int)((height - scaledHeight) / 2.0);
                if(drawBorders) {
                    ImageDrawer.resetClip();
                    ImageDrawer.fillRect(x, y, width, border, -16777216);
                    ImageDrawer.fillRect(x, height + y - border, width, border, -16777216);
                }

                y += border;
                height -= border * 2;
            }
        }

        // Uses the possibly reduced height; e.g. height 334 and zoom 600 give 600.
        client.viewportZoom = (int)(height * zoom / 334.0);
        // Compares with the old fields, so it must come before the assignments below.
        if(width != client.viewportWidth || height != client.viewportHeight) {
            client.onViewportResized(width, height);
        }

        client.viewportX = x;
        client.viewportY = y;
        client.viewportWidth = width;
        client.viewportHeight = height;
    }

    /**
     * Reads NPC entries from the bit packet until fewer than 28 bits remain for the packet length
     * or the all-ones index 65535 appears, then ends bit access. Each entry creates the NPC slot
     * if empty, appends the index to npcIndices and reads, in this order, a teleport bit, an
     * optional 32-bit field, a direction, signed x and y offsets, a 14-bit definition id and an
     * update bit.
     */
    @ObfuscatedName("ld")
    @ObfuscatedSignature(signature = "(Ldy;ZLvs;I)V", garbageValue = "-1677990224")
    static final void readEntityUpdates(Scene scene, boolean useLargeIds, BitBuffer buffer, int dummy) {
        while(true) {
            byte indexBits = 16;
            int indexLimit = 1 << indexBits;
            if(buffer.bitsRemaining(client.serverConnection.packetLength, 967860760) < indexBits + 12) {
                break;
            }

            int index = buffer.readBits(indexBits, -725322942);
            boolean created = false;
            // An all-ones index ends the list
            if(index == indexLimit - 1) {
                break;
            }

            if(scene.npcSlots[index] == null) {
                scene.npcSlots[index] = new NpcEntity();
                scene.setNpc(index);
                created = true;
            }

            NpcEntity npc = scene.npcSlots[index];
            // Only appends; npcCount is not reset in this method, and both new and existing NPCs
            // are listed.
            scene.npcIndices[scene.npcCount++] = index;
            npc.lastUpdateCycle = client.cycle;
            int teleport = buffer.readBits(1, -725322942);
            boolean hasExtra = buffer.readBits(1, -725322942) == 1;
            if(hasExtra) {
                buffer.readBits(32, -725322942);
            }

            int direction = client.directions[buffer.readBits(3, -725322942)];
            // Only a newly created NPC takes the direction as its facing; existing ones keep
            // theirs.
            if(created) {
                npc.orientation = direction;
                npc.targetOrientation = direction;
            }

            // Offsets are two's complement: 8 bits give -128 to 127 (200 becomes -56), 5 bits give
            // -16 to 15 (20 becomes -12).
            int deltaX;
            if(useLargeIds) {
                deltaX = buffer.readBits(8, -725322942);
                if(deltaX > 127) {
                    deltaX -= 256;
                }
            } else {
                deltaX = buffer.readBits(5, -725322942);
                if(deltaX > 15) {
                    deltaX -= 32;
                }
            }

            int deltaY;
            if(useLargeIds) {
                deltaY = buffer.readBits(8, -725322942);
                if(deltaY > 127) {
                    deltaY -= 256;
                }
            } else {
                deltaY = buffer.readBits(5, -725322942);
                if(deltaY > 15) {
                    deltaY -= 32;
                }
            }

            Animation2 definition = NpcLoader.getNpcDefinition(buffer.readBits(14, -725322942), 2102736827);
            npc.setDefinition(definition);
            npc.definition = definition;
            int hasUpdate = buffer.readBits(1, -725322942);
            if(hasUpdate == 1) {
                // NPCs with the update bit set are queued by index in pendingNpcUpdates.
                client.pendingNpcUpdates[++client.pendingNpcUpdateCount - 1] = index;
            }

            ActorUtil.applyDefinition(npc, (byte)1);
            // Checked after applyDefinition, so the turnSpeed it leaves decides whether the
            // orientation is reset to 0.
            if(npc.turnSpeed == 0) {
                npc.orientation = 0;
            }

            // From protocol 222 on, the values are the tile in the scene, counted from its base.
            // Before that they are relative to the local player's first path tile.
            if(ClientConfig.revision >= 222) {
                npc.setPosition(deltaX, deltaY, teleport == 1, (byte)70);
            } else {
                npc.setPosition(CurrentWidgetHolder.localPlayer.waypointX[0] + deltaX, CurrentWidgetHolder.localPlayer.waypointY[0] + deltaY, teleport == 1, (byte)59);
            }
        }

        // Reached on both exits of the loop.
        buffer.endBitAccess(1997688136);
    }

    /**
     * Closes the interface group recorded in event: notifies the client, unlinks the node, unloads
     * the group's widgets when redraw is set, drops widget flags whose key holds this group in
     * bits 48 to 63, invalidates the widget named by the event key, and revalidates the root
     * interface when one is open.
     */
    @ObfuscatedName("nh")
    @ObfuscatedSignature(signature = "(Ldi;ZI)V", garbageValue = "-652986184")
    static final void reloadWidget(ChildNode event, boolean redraw, int dummy) {
        client.onInterfaceClosed(event, redraw);
        // Group and key are read before unlink and used for all steps after it.
        int groupId = event.groupId;
        int key = (int)event.key;
        event.unlink();
        if(redraw) {
            IconType.widgets.unloadGroup(groupId, 279297003);
        }

        // Drop the flags stored for widgets of the closed group
        for(IntParam flag = (IntParam)ContentType.takeBody(client.widgetFlags); flag != null; flag = (IntParam)client.widgetFlags.nextNode()) {
            if(groupId == (flag.key >> 48 & 65535L)) {
                flag.unlink();
            }
        }

        Widget widget = IconType.widgets.getDefinitionWithLoad(key, (byte)-6);
        if(widget != null) {
            WidgetRedraw.invalidate(widget, 65280);
        }

        if(client.rootInterface != -1) {
            ScriptExecutor.revalidate(client.rootInterface, 1, -1962568100);
        }

    }

    /**
     * Reloads each pending ambient sound that has a config, then applies the setting at index
     * volume: its type picks what changes and the value stored for that index in
     * BitMaskTables.workArrayB picks the new level. Type 0 and types not listed below change
     * nothing.
     */
    @ObfuscatedName("ns")
    @ObfuscatedSignature(signature = "(II)V", garbageValue = "-1493087987")
    static final void applyAudioSetting(int volume, int event) {
        ItemContainerImpl.markRedraw(64955812);

        // Sounds without a config are skipped.
        for(DefinitionLoader2 sound = (DefinitionLoader2)DefinitionLoader2.pendingSounds.takeHead(); sound != null; sound = (DefinitionLoader2)DefinitionLoader2.pendingSounds.takeCursorNext()) {
            if(sound.config != null) {
                sound.reload((byte)-92);
            }
        }

        int setting = SettingDef.get(volume, -1930219150).type;
        if(setting != 0) {
            int value = BitMaskTables.workArrayB[volume];
            // Value 1 to 4 sets brightness 0.9 down to 0.6 in steps of 0.1; value 0 or any other
            // value leaves brightness as it is.
            if(setting == 1) {
                if(value == 1) {
                    GameShell.setBrightness(0.9D);
                }

                if(value == 2) {
                    GameShell.setBrightness(0.8D);
                }

                if(value == 3) {
                    GameShell.setBrightness(0.7D);
                }

                if(value == 4) {
                    GameShell.setBrightness(0.6D);
                }
            }

            // Value 0 gives 255, then 192, 128, 64, and 0 for value 4; other values change
            // nothing.
            if(setting == 3) {
                if(value == 0) {
                    ScriptOps3200.setLevel(255, (byte)-61);
                }

                if(value == 1) {
                    ScriptOps3200.setLevel(192, (byte)75);
                }

                if(value == 2) {
                    ScriptOps3200.setLevel(128, (byte)-25);
                }

                if(value == 3) {
                    ScriptOps3200.setLevel(64, (byte)7);
                }

                if(value == 4) {
                    ScriptOps3200.setLevel(0, (byte)46);
                }
            }

            // Value 0 gives 127, then 96, 64, 32, and 0 for value 4.
            if(setting == 4) {
                if(value == 0) {
                    UiUtils.setVolume(127, (byte)33);
                }

                if(value == 1) {
                    UiUtils.setVolume(96, (byte)115);
                }

                if(value == 2) {
                    UiUtils.setVolume(64, (byte)36);
                }

                if(value == 3) {
                    UiUtils.setVolume(32, (byte)13);
                }

                if(value == 4) {
                    UiUtils.setVolume(0, (byte)64);
                }
            }

            if(setting == 5) {
                client.booleanOption = value == 1;
            }

            if(setting == 6) {
                client.intOption = value;
            }

            // Same five steps as type 4, applied through VolumeControl.setVolumeClamped.
            if(setting == 10) {
                if(value == 0) {
                    VolumeControl.setVolumeClamped(127, (byte)2);
                }

                if(value == 1) {
                    VolumeControl.setVolumeClamped(96, (byte)2);
                }

                if(value == 2) {
                    VolumeControl.setVolumeClamped(64, (byte)2);
                }

                if(value == 3) {
                    VolumeControl.setVolumeClamped(32, (byte)2);
                }

                if(value == 4) {
                    VolumeControl.setVolumeClamped(0, (byte)2);
                }
            }

            if(setting == 17) {
                // Keeps only the low 16 bits; e.g. 65537 becomes 1.
                client.shortOption = value & '\uffff';
            }

            if(setting == 18) {
                // The value is looked up as an id among the five modes; a null result falls back
                // to defaultMode.
                ScaleMode[] modes = new ScaleMode[]{ScaleMode.defaultMode, ScaleMode.secondMode, ScaleMode.thirdMode, ScaleMode.fourthMode, ScaleMode.fifthMode};
                client.primaryScaleMode = (ScaleMode)ClassFactory.findById(modes, value, 796611938);
                if(client.primaryScaleMode == null) {
                    client.primaryScaleMode = ScaleMode.defaultMode;
                }
            }

            if(setting == 19) {
                if(value == -1) {
                    client.angleOption = -1;
                } else {
                    // -1 is kept as is; other values are masked into 0 to 2047, e.g. 2050 becomes
                    // 2.
                    client.angleOption = value & 2047;
                }
            }

            // Same lookup as type 18, stored as the secondary mode.
            if(setting == 22) {
                ScaleMode[] modes = new ScaleMode[]{ScaleMode.defaultMode, ScaleMode.secondMode, ScaleMode.thirdMode, ScaleMode.fourthMode, ScaleMode.fifthMode};
                client.secondaryScaleMode = (ScaleMode)ClassFactory.findById(modes, value, 1563917564);
                if(client.secondaryScaleMode == null) {
                    client.secondaryScaleMode = ScaleMode.defaultMode;
                }
            }
        }

    }

    /**
     * Advances animation and rotation for each widget in widgets whose parentId matches, recursing
     * for type 0 containers into the same array, their children and, through
     * WidgetAnimator.animateGroup, the group of an interface opened on them. If3 widgets with the
     * isFlagSet flag are skipped entirely; other containers with it set are skipped unless they
     * are the focused widget.
     */
    @ObfuscatedName("nw")
    @ObfuscatedSignature(signature = "([Lnq;IB)V", garbageValue = "14")
    static final void animateWidgets(Widget[] widgets, int parentId, byte dummy) {
        for(int i = 0; i < widgets.length; ++i) {
            Widget widget = widgets[i];
            if(widget != null && widget.parentId == parentId && (!widget.isIf3 || !ReflectionRequestHandler.isFlagSet(widget, 235732454))) {
                if(widget.type == 0) {
                    if(!widget.isIf3 && ReflectionRequestHandler.isFlagSet(widget, 235732454) && widget != FocusedWidget.focusedWidget) {
                        continue;
                    }

                    animateWidgets(widgets, widget.id, (byte)14);
                    if(widget.children != null) {
                        animateWidgets(widget.children, widget.id, (byte)14);
                    }

                    ChildNode child = (ChildNode)client.openInterfaces.findNode(widget.id);
                    if(child != null) {
                        WidgetAnimator.animateGroup(child.groupId, -706866440);
                    }
                }

                // Plays altSeqId when matchesParams holds and seqId otherwise; -1 means no
                // animation.
                if(widget.type == 6) {
                    if(widget.seqId != -1 || widget.altSeqId != -1) {
                        boolean active = TimedSpanList.matchesParams(widget, -1574031166);
                        int animationId;
                        if(active) {
                            animationId = widget.altSeqId;
                        } else {
                            animationId = widget.seqId;
                        }

                        if(animationId != -1) {
                            SequenceDefinition sequence = SequenceLoader.loadAnimation(animationId, (byte)31);
                            // Without anim frames, frameCycle gains cycleDelta and whole frames
                            // are consumed while it exceeds the current frame's length; lengths 4
                            // and 4 with frameCycle 9 step past both frames and leave 1. A redraw
                            // is requested per step, none if no boundary is crossed.
                            if(!sequence.hasAnimFrame(553559781)) {
                                widget.frameCycle += client.cycleDelta;

                                while(widget.frameCycle > sequence.frameLengths[widget.frame]) {
                                    widget.frameCycle -= sequence.frameLengths[widget.frame];
                                    ++widget.frame;
                                    // Past the last frame the sequence rewinds by loopOffset, and
                                    // a result outside the frames restarts at 0; e.g. 10 frames
                                    // and loopOffset 3 turn frame 10 into 7.
                                    if(widget.frame >= sequence.packedFrames.length) {
                                        widget.frame -= sequence.loopOffset;
                                        if(widget.frame < 0 || widget.frame >= sequence.packedFrames.length) {
                                            widget.frame = 0;
                                        }
                                    }

                                    WidgetRedraw.invalidate(widget, 65280);
                                }
                            } else {
                                // With anim frames, frame counts cycles directly against
                                // getFrameSpan and a redraw is requested on every call.
                                widget.frame += client.cycleDelta;
                                int frameSpan = sequence.getFrameSpan(-1401207172);
                                if(widget.frame >= frameSpan) {
                                    widget.frame -= sequence.loopOffset;
                                    if(widget.frame < 0 || widget.frame >= frameSpan) {
                                        widget.frame = 0;
                                    }
                                }

                                WidgetRedraw.invalidate(widget, 65280);
                            }
                        }
                    }

                    if(widget.rotationSpeed != 0 && !widget.isIf3) {
                        // High half spins around X, sign-extended low half around Y
                        int deltaX = widget.rotationSpeed >> 16;
                        // e.g. rotationSpeed 262143 gives deltaX 3 and deltaY -1.
                        int deltaY = widget.rotationSpeed << 16 >> 16;
                        deltaX *= client.cycleDelta;
                        deltaY *= client.cycleDelta;
                        // The mask wraps angles into 0 to 2047; angle 2040 plus 16 becomes 8.
                        widget.angle = deltaX + widget.angle & 2047;
                        widget.yaw = deltaY + widget.yaw & 2047;
                        WidgetRedraw.invalidate(widget, 65280);
                    }
                }
            }
        }

    }
}
