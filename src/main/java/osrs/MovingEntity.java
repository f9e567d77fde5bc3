/*
 * Tracks a moving entity's position and facing. Waypoints are queued in pathX, pathY and
 * pathSegments, and advancePath moves the float position subX/subY toward the oldest queued
 * waypoint, then copies it into worldX/worldY. addWaypoint either queues a step through
 * pushWaypoint or, when the new point or the newest queued point lies outside 0..103, resets the
 * path with teleportTo. turnTowardDesiredYaw steps yaw toward desiredYaw on a 0..2047 scale. The
 * constructor also builds the Scene held in renderable, whose plane syncRenderPosition copies into
 * its sceneBuilder.
 */
package osrs;

import net.runelite.api.WorldEntity;

public class MovingEntity implements RandomSource, WorldEntity {
    public Scene renderable;
    public float subX;
    public float subY;
    public int worldX;
    public int worldY;
    public int desiredYaw;
    public int moveCounter;
    public int yaw;
    int plane;
    public int turnTarget;
    public int turnSpeed;
    /**
     * Index 0 holds the newest waypoint and index pathLength - 1 the next one to reach; ten slots
     * leave room for the shift made when pathLength is 9.
     */
    public int[] pathX;
    public int[] pathY;
    MoveType[] pathSegments;
    /**
     * Count of waypoints still to walk, kept between 0 and 9 by pushWaypoint.
     */
    int pathLength;

    public MovingEntity(int zoom, int minPlane, int width, int pitch, ColorTable colorTable) {
        this.pathLength = 0;
        this.yaw = 0;
        this.plane = 0;
        this.pathSegments = new MoveType[10];
        this.pathY = new int[10];
        this.worldY = -1;
        this.turnSpeed = 2;
        this.turnTarget = -1;
        this.pathX = new int[10];
        this.moveCounter = 0;
        this.worldX = -1;
        this.desiredYaw = 0;
        this.renderable = new Scene(zoom, minPlane, width, pitch, colorTable);
    }

    @Override
    public int getWorldX(int dummy) {
        return this.worldX;
    }

    public final void addWaypoint(int x, int y, MoveType moveType, int dummy) {
        if (x >= 0 && x < 104 && y >= 0 && y < 104) {
            // The newest queued point must also be in range; otherwise the path is discarded and
            // the entity jumps straight to (x, y).
            if (this.pathX[0] >= 0 && this.pathX[0] < 104 && this.pathY[0] >= 0 && this.pathY[0] < 104) {
                this.pushWaypoint(x, y, moveType, (short) 128);
            } else {
                this.teleportTo(x, y, 1437847093);
            }
        } else {
            this.teleportTo(x, y, 1437847093);
        }
    }

    @SuppressWarnings("UnnecessaryParentheses")
    public void syncRenderPosition(byte dummy) {
        this.renderable.sceneBuilder.syncedPlane = this.renderable.plane;
    }

    @Override
    public int getPlane() {
        return this.getPlane(-1980644711);
    }

    public final void turnTowardDesiredYaw(byte dummy) {
        // delta is the difference wrapped into 0..2047, and above 1024 decreasing yaw is the
        // shorter way. For example, yaw 2000 and desiredYaw 10 give (10 - 2000) & 2047 = 58, so
        // yaw increases and wraps past 2047.
        int delta = (this.desiredYaw - this.yaw) & 2047;
        if (delta != 0) {
            int direction = 1;
            if (delta > 1024) {
                direction = -1;
            }

            // The step is one larger while moveCounter is positive; moveCounter drops on every
            // turning call, so it can go negative.
            this.yaw += direction * (this.moveCounter > 0 ? 1 + this.turnSpeed : this.turnSpeed);
            --this.moveCounter;
            // Snaps when the difference measured before the step is below turnSpeed either way,
            // e.g. turnSpeed 2 with delta 1 or 2047.
            if (delta < this.turnSpeed || delta > 2048 - this.turnSpeed) {
                this.yaw = this.desiredYaw;
            }

            this.yaw &= 2047;
        }

    }

    final void pushWaypoint(int x, int y, MoveType moveType, short dummy) {
        // Once nine waypoints are queued the count stays at 9, and the shift pushes the oldest one
        // into slot 9, beyond pathLength - 1, so it is dropped.
        if (this.pathLength < 9) {
            ++this.pathLength;
        }

        for (int i = this.pathLength; i > 0; --i) {
            this.pathX[i] = this.pathX[i - 1];
            this.pathY[i] = this.pathY[i - 1];
            this.pathSegments[i] = this.pathSegments[i - 1];
        }

        this.pathX[0] = x;
        this.pathY[0] = y;
        this.pathSegments[0] = moveType;
    }

    @Override
    public int getPlane(int dummy) {
        return this.plane;
    }

    public void teleportTo(int x, int y, int dummy) {
        // Clearing pathLength drops every queued waypoint, and slot 0 keeps the point so later
        // addWaypoint calls treat it as the newest. For example, x = 3 gives worldX 3 * 128 + 64 =
        // 448.
        this.pathLength = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        this.worldX = this.pathX[0] * 128 + 64;
        this.worldY = this.pathY[0] * 128 + 64;
        this.subX = this.worldX;
        this.subY = this.worldY;
    }

    @Override
    public int getWorldY(byte dummy) {
        return this.worldY;
    }

    @Override
    public float getSubX() {
        return this.subX;
    }

    @Override
    public int getWorldX() {
        return this.getWorldX(-184820238);
    }

    @Override
    public int getWorldY() {
        return this.getWorldY((byte) 0);
    }

    @Override
    public float getSubY() {
        return this.subY;
    }

    @SuppressWarnings("UnnecessaryParentheses")
    public void advancePath(long elapsed) {
        // step is the elapsed value divided by 2.0E7; each pass uses it up, and leftover carries
        // any unused part on to the next waypoint.
        float step = elapsed / 2.0E7F;
        while (true) {
            if (this.pathLength > 0 && step > 0.0F) {
                int targetX = this.pathX[this.pathLength - 1] * 128 + 64;
                int targetY = this.pathY[this.pathLength - 1] * 128 + 64;
                MoveType segment = this.pathSegments[this.pathLength - 1];
                // Targets further than ceil(speed) * 128 on either axis are snapped to rather than
                // walked; speed 1.5 gives range 256.
                int range = (int) (Math.ceil(segment.speed) * 128.0D);
                if (targetX - this.subX <= range && targetX - this.subX >= -range && targetY - this.subY <= range && targetY - this.subY >= -range) {
                    // Move faster while more waypoints are queued
                    byte speedFactor = 4;
                    if (this.pathLength > 2) {
                        speedFactor = 6;
                    }

                    if (this.pathLength > 3) {
                        speedFactor = 8;
                    }

                    // The same distance is applied to each axis on its own, so a diagonal target
                    // advances on both axes at once.
                    float distance = speedFactor * segment.speed * step;
                    float leftover = 0.0F;
                    if (this.subX < targetX) {
                        this.subX += distance;
                        if (this.subX > targetX) {
                            // Overshoot is turned back into step units by dividing by the same
                            // factor; factor 4, speed 1 and an overshoot of 8 leave 2.
                            leftover = (this.subX - targetX) / (speedFactor * segment.speed);
                            this.subX = targetX;
                        }
                    } else if (this.subX > targetX) {
                        this.subX -= distance;
                        if (this.subX < targetX) {
                            leftover = (targetX - this.subX) / (speedFactor * segment.speed);
                            this.subX = targetX;
                        }
                    }

                    if (this.subY < targetY) {
                        this.subY += distance;
                        if (this.subY > targetY) {
                            // The larger of the two axes' leftovers is kept.
                            leftover = Math.max(leftover, (this.subY - targetY) / (speedFactor * segment.speed));
                            this.subY = targetY;
                        }
                    } else if (this.subY > targetY) {
                        this.subY -= distance;
                        if (this.subY < targetY) {
                            leftover = Math.max(leftover, (targetY - this.subY) / (speedFactor * segment.speed));
                            this.subY = targetY;
                        }
                    }

                    // If the step runs out before the target is reached, leftover stays 0 and the
                    // loop ends at its next check with the waypoint still queued.
                    if (targetX == this.subX && targetY == this.subY) {
                        --this.pathLength;
                    }

                    step = leftover;
                    continue;
                }

                // Too far away: snap to the waypoint
                this.subX = targetX;
                this.subY = targetY;
                // Snapping uses no step, so the loop goes on toward the next waypoint with the
                // same step.
                --this.pathLength;
                continue;
            }

            // Truncation to int happens only here, after every waypoint this call can reach has
            // been handled.
            this.worldX = (int) this.subX;
            this.worldY = (int) this.subY;
            return;
        }
    }
}
