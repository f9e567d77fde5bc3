/*
 * Bundles the state of one script run: frame data, a local store, a call stack, and arrays for the
 * object, string and int stacks and the arguments. The three helper objects are created with each
 * context, while the four arrays start null and must be assigned before use.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nu")
public class ScriptContext {
  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "Lns;"
  )
  public TextEditor frameData = new TextEditor();
  @ObfuscatedName("am")
  public Object[] objectStack;
  @ObfuscatedName("an")
  @ObfuscatedSignature(
      signature = "Lbz;"
  )
  FontMetrics localStore = new FontMetrics();
  @ObfuscatedName("ao")
  public Object[] stringStack;
  @ObfuscatedName("au")
  public Object[] intStack;
  @ObfuscatedName("ax")
  public Object[] arguments;
  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "Lnx;"
  )
  LinkedNodeHelper callStack;

  ScriptContext() {
    this.callStack = new LinkedNodeHelper();
  }
}
