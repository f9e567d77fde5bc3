/*
 * Implements the RuneLite Deque interface as a circular doubly linked list of LinkedNode objects
 * around a head sentinel, with a cursor for stepping forward. addLast and addLastNode append
 * before the sentinel through linkNodeAt. The take and peek methods return a node without
 * unlinking it and move the cursor. clear empties the list through the iterator's remove.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.Deque;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("po")
public class SentinelDeque implements Deque {
  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "Lth;"
  )
  LinkedNode head;
  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "Lth;"
  )
  LinkedNode cursor;

  public SentinelDeque() {
    head = new LinkedNode();
    // an empty ring: the sentinel links to itself both ways
    head.next = head;
    head.previous = head;
  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(Lth;)V"
  )
  public void linkBefore(LinkedNode node) {
    if (node.next != null) {
      node.unlink();
    }

    node.previous = this.cursor.previous;
    node.next = this.cursor;
    node.previous.next = node;
    node.next.previous = node;
  }

  @ObfuscatedName("ae")
  @ObfuscatedSignature(
      signature = "()Lth;"
  )
  public LinkedNode takeHead() {
    LinkedNode node = this.head.next;
    if (node == this.head) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.next;
      return node;
    }
  }

  @ObfuscatedName("al")
  @ObfuscatedSignature(
      signature = "()Lth;"
  )
  public LinkedNode peekHead() {
    LinkedNode node = this.head.next;
    if (node == this.head) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.next;
      return node;
    }
  }

  @ObfuscatedName("an")
  @ObfuscatedSignature(
      signature = "()Lth;"
  )
  public LinkedNode takeCursor() {
    LinkedNode node = this.cursor;
    if (node == this.head) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.next;
      return node;
    }
  }

  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "()Lth;"
  )
  public LinkedNode takeHeadUnchecked() {
    LinkedNode node = this.head.next;
    if (node == this.head) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.next;
      return node;
    }
  }

  @ObfuscatedName("pn")
  @ObfuscatedSignature(
      signature = "(Lsq;)V"
  )
  public void addLastNode(DequeItem item) {
    linkNodeAt(this, item);
  }

  @Override
  public Iterator iterator() {
    return new LinkedListIterator(this);
  }

  @Override
  public void clear() {
    // Each remove must follow a next call, as java.util.Iterator requires, so every node is
    // visited and then removed in turn.
    Iterator iterator = this.iterator();

    while (iterator.hasNext()) {
      iterator.next();
      iterator.remove();
    }

  }

  @Override
  public void addLast(Object item) {
    this.addLastNode((DequeItem)item);
  }

  @ObfuscatedName("do")
  @ObfuscatedSignature(
      signature = "(Lpo;Lth;)V"
  )
  public static void linkNodeAt(SentinelDeque deque, LinkedNode node) {
    if (deque == null) {
      deque.linkBefore(node);
    }

    if (node.previous != null) {
      node.unlink();
    }

    // Appends node between the deque's last node and its sentinel, after calling unlink() when the
    // node already has a previous link.
    node.previous = deque.head.previous;
    node.next = deque.head;
    node.previous.next = node;
    node.next.previous = node;
  }
}
