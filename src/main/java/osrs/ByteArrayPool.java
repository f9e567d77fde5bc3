/*
 * Holds static state for pools of reusable byte arrays in four tiers: small, medium, big and
 * large. Each tier has a slot array, a count of filled slots and a limit equal to that array's
 * length. The static initializer loads sizeThresholds with four ascending sizes, one for each tier
 * count.
 */
package osrs;

import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("ru")
public class ByteArrayPool {

	/**
	 * Fifty slots, matching smallBufferLimit. The count starts at zero, so the pool starts empty;
	 * the other tiers follow the same pattern with 100, 250 and 1000 slots.
	 */
	@ObfuscatedName("aa")
	static byte[][] smallBufferPool = new byte[50][];
	@ObfuscatedName("ac")
	@ObfuscatedGetter(intValue = -2081451947)
	static int smallBufferCount = 0;
	@ObfuscatedName("ad")
	@ObfuscatedGetter(intValue = -2017601609)
	static int largeBufferLimit = 1000;
	@ObfuscatedName("ae")
	@ObfuscatedGetter(intValue = 2125116443)
	static int mediumBufferCount = 0;
	@ObfuscatedName("af")
	static byte[][] mediumBufferPool = new byte[100][];
	@ObfuscatedName("ag")
	static int[] bufferSizes;
	@ObfuscatedName("aj")
	@ObfuscatedGetter(intValue = -324720975)
	static int smallBufferLimit = 50;
	@ObfuscatedName("al")
	@ObfuscatedGetter(intValue = 2096165279)
	static int mediumBufferLimit = 100;
	@ObfuscatedName("am")
	@ObfuscatedGetter(intValue = -305531163)
	static int bigBufferCount = 0;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(intValue = 1050261063)
	static int largeBufferCount = 0;
	@ObfuscatedName("aq")
	@ObfuscatedGetter(intValue = 1517527737)
	static int bigBufferLimit = 250;
	@ObfuscatedName("ar")
	static ArrayList sizeThresholds = new ArrayList();
	@ObfuscatedName("as")
	static byte[][] largeBufferPool = new byte[1000][];
	@ObfuscatedName("aw")
	static byte[][] bigBufferPool = new byte[250][];
	@ObfuscatedName("ax")
	static final Object lock = new Object();

	static {
		// Clearing first leaves exactly the four thresholds, in ascending order 100, 5000, 10000,
		// 30000.
		sizeThresholds.clear();
		sizeThresholds.add(Integer.valueOf(100));
		sizeThresholds.add(Integer.valueOf(5000));
		sizeThresholds.add(Integer.valueOf(10000));
		sizeThresholds.add(Integer.valueOf(30000));
		new HashMap();
	}
}
