/*
 * Keeps a circular doubly linked ring of BaseConfig nodes around a sentinel that the constructor
 * links to itself, so an empty ring is the sentinel alone.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pw")
public final class LinkedRing {
  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "Lta;"
  )
  BaseConfig sentinel;

  public LinkedRing() {
    this.sentinel = new BaseConfig();
    this.sentinel.next = this.sentinel;
    this.sentinel.previous = this.sentinel;
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(Lta;)V"
  )
  public void linkFirstNode(BaseConfig node) {
    if (node.next != null) {
      node.detach();
    }

    node.previous = this.sentinel.previous;
    node.next = this.sentinel;
    node.previous.next = node;
    node.next.previous = node;
  }

  @ObfuscatedName("an")
  @ObfuscatedSignature(
      signature = "()Lta;"
  )
  public BaseConfig getFirst() {
    BaseConfig node = this.sentinel.next;
    return node == this.sentinel ? null : node;
  }

  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "(Lta;)V"
  )
  public void linkLastNode(BaseConfig node) {
    if (node.previous != null) {
      node.detach();
    }

    node.previous = this.sentinel;
    node.next = this.sentinel.next;
    node.previous.next = node;
    node.next.previous = node;
  }
}
