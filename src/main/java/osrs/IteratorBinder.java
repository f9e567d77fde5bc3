package osrs;

/**
 * Points a NodeListIterator at a list.
 */
public class IteratorBinder {
	static void bind(NodeListIterator iterator, LinkedNodeList list) {
		iterator.setList(list);
	}
}
