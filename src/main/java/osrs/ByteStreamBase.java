package osrs;

import java.io.IOException;

public abstract class ByteStreamBase {
    ByteStreamBase() {
    }

    public abstract boolean ensureAvailable(int count, int dummy) throws IOException;

    public abstract int available(int dummy) throws IOException;

    public abstract void close(int dummy);

    public abstract int readInto(byte[] dest, int offset, int length, byte dummy) throws IOException;

    public abstract void writeFrom(byte[] src, int offset, int length, int dummy) throws IOException;

    public abstract int readByte(int dummy) throws IOException;

    /**
     * Pops one string by decrementing StackPointers.cacheSize, used here as the string stack pointer.
     * Pushes -1 when widget type is not 11, otherwise the length of the popped string. Always
     * returns 1.
     */
    static int executeStringLength(Widget widget, int dummy) {
        if (widget.type != 11) {
            StackPointers.cacheSize--;
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
            return 1;
        } else {
            String s = ScriptStack.stringStack[--StackPointers.cacheSize];
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = widget.getStringLength(s, -910844316);
            return 1;
        }
    }
}
