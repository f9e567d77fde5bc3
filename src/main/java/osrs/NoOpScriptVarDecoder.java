/*
 * A ScriptVarDecoder whose decodeEntry reads nothing, so tags passed to the subclass consume no
 * data.
 */
package osrs;

public class NoOpScriptVarDecoder extends ScriptVarDecoder {
    public NoOpScriptVarDecoder(int bufferSize) {
        super(bufferSize);
    }

    @Override
    void decodeEntry(Buffer in, int tag, int dummy) {
    }
}
