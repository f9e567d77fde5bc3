/*
 * Tracks mouse and focus input for the client and runs bytecode scripts on shared static stacks.
 * Each mouse listener passes its event through the client's callbacks first. Unless the returned
 * event is consumed, it then updates static volatile fields holding pointer position, button and
 * timestamps, and resets idleTicks. runScript binds an event's arguments to locals and then loops
 * fetching opcodes. It handles stack, jump, local, variable, array, switch and call/return opcodes
 * itself, and passes opcodes of 100 and above to another dispatcher. executeViewportOp handles the
 * 62xx zoom and viewport opcodes, returning 1 when handled and 2 otherwise, the same codes
 * runScript's loop treats as continue and as an error.
 */
package osrs;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A single shared instance is registered for mouse, motion and focus events; all tracked input
 * state is static, so every listener writes to the same fields.
 */
public class DefinitionLoader implements MouseListener, MouseMotionListener, FocusListener {
   // Non-zero while an event is being handled, so nested calls skip the callbacks
   public int reentryDepth;

   /**
    * Holds the getWhen() timestamp of the last move, drag, enter or exit event, and stays -1 until
    * the first such event.
    */
   static volatile long lastEventTime = -1L;
   /**
    * Reset to 0 by every move, drag, enter, press, release and exit event that reaches the
    * state-update branch.
    */
   public static volatile int idleTicks = 0;
   /**
    * Holds the code of the button currently held down; a release or a focus loss sets it back to
    * 0.
    */
   static volatile int heldButton = 0;
   /**
    * Set to -1 together with mouseY when the pointer leaves the component, and stays -1 until the
    * first move or enter event arrives.
    */
   static volatile int mouseX = -1;
   static volatile int mouseY = -1;
   /**
    * Taken from SubIndexOffsets.currentTimeMillis at press time rather than from the event's own
    * timestamp.
    */
   static volatile long lastPressTime = 0L;
   static volatile int pressX = 0;
   static volatile int pressY = 0;
   public static int pendingFlags = 0;
   public static int clickCount = 0;
   public static int dragState = 0;
   public static int focusState = 0;
   public static long lastClickTime = 0L;
   public static int lastClickX = 0;
   public static long previousEventTime = 0L;
   public static long idleTime = 0L;
   static int wheelDelta;
   /**
    * Holds the button code of the most recent press; unlike heldButton, a release does not clear
    * it.
    */
   static volatile int pressButton = 0;
   /**
    * The listeners write state only while this is non-null.
    */
   static DefinitionLoader instance = new DefinitionLoader();

   DefinitionLoader() {
   }

   /**
    * Maps an event to 1, 2 or 4, with no other results. Alt or button 2 gives 4; otherwise meta or
    * button 3 gives 2; otherwise 1. Alt is tested first, so alt with a left click gives 4, while a
    * plain button-3 press gives 2.
    */
   final int getButtonCode(MouseEvent mouseEvent, final int dummy) {
      int button = mouseEvent.getButton();
      if (!mouseEvent.isAltDown() && button != 2) {
         return !mouseEvent.isMetaDown() && button != 3 ? 1 : 2;
      }

      return 4;
   }

   /**
    * Records the pointer position from the event the callbacks return, which may differ from the
    * one passed in. When reached from mouseDragged or mouseEntered, reentryDepth is already 1, so
    * the callbacks are skipped and the event is used as given.
    */
   @Override
   public final synchronized void mouseMoved(MouseEvent event) {
      MouseEvent replacement = event;
      if (this.reentryDepth == 0) {
         replacement = Client.client.getCallbacks().mouseMoved(event);
      }
      if (!replacement.isConsumed()) {
         ++this.reentryDepth;

         try {
            if (instance != null) {
               idleTicks = 0;
               client.onMouseInput(-1);
               mouseX = replacement.getX();
               mouseY = replacement.getY();
               lastEventTime = replacement.getWhen();
            }
         } finally {
            --this.reentryDepth;
         }
      }
   }

   /**
    * Stores where, when and with which button the press happened, so heldButton and pressButton
    * both carry the code from getButtonCode.
    */
   @Override
   public final synchronized void mousePressed(MouseEvent event) {
      MouseEvent replacement = event;
      if (this.reentryDepth == 0) {
         replacement = Client.client.getCallbacks().mousePressed(event);
      }
      if (!replacement.isConsumed()) {
         ++this.reentryDepth;

         try {
            if (instance != null) {
               idleTicks = 0;
               client.onMouseInput(-1);
               pressX = replacement.getX();
               pressY = replacement.getY();
               lastPressTime = SubIndexOffsets.currentTimeMillis(-1920466385);
               pressButton = this.getButtonCode(replacement, 1909988933);
               if (pressButton != 0) {
                  heldButton = pressButton;
               }
            }

            // A popup-trigger press is marked consumed only after its position and button are
            // recorded, so it still counts as a press here.
            if (replacement.isPopupTrigger()) {
               replacement.consume();
            }
         } finally {
            --this.reentryDepth;
         }
      }
   }

   /**
    * Clears only heldButton; the pointer position and pressButton keep their last values.
    */
   @Override
   public final synchronized void mouseReleased(MouseEvent event) {
      MouseEvent replacement = event;
      if (this.reentryDepth == 0) {
         replacement = Client.client.getCallbacks().mouseReleased(event);
      }
      if (!replacement.isConsumed()) {
         ++this.reentryDepth;

         try {
            if (instance != null) {
               idleTicks = 0;
               client.onMouseInput(-1);
               heldButton = 0;
            }

            if (replacement.isPopupTrigger()) {
               replacement.consume();
            }
         } finally {
            --this.reentryDepth;
         }
      }
   }

   /**
    * Has no reentry guard and no lock, always consults the callbacks, and changes no tracked
    * state. Its only effect is consuming popup-trigger clicks.
    */
   @Override
   public final void mouseClicked(MouseEvent event) {
      MouseEvent replacement = Client.client.getCallbacks().mouseClicked(event);
      if (!replacement.isConsumed()) {
         if (replacement.isPopupTrigger()) {
            replacement.consume();
         }
      }
   }

   @Override
   public final void focusGained(FocusEvent e) {
   }

   /**
    * Clearing heldButton on focus loss keeps a button from staying held when its release is
    * delivered to another window.
    */
   @Override
   public final synchronized void focusLost(FocusEvent event) {
      if (instance != null) {
         heldButton = 0;
      }
   }

   /**
    * Writes -1 to both coordinates to mark the pointer as outside the component, but still updates
    * lastEventTime.
    */
   @Override
   public final synchronized void mouseExited(MouseEvent event) {
      MouseEvent replacement = event;
      if (this.reentryDepth == 0) {
         replacement = Client.client.getCallbacks().mouseExited(event);
      }
      if (!replacement.isConsumed()) {
         ++this.reentryDepth;

         try {
            if (instance != null) {
               idleTicks = 0;
               client.onMouseInput(-1);
               mouseX = -1;
               mouseY = -1;
               lastEventTime = replacement.getWhen();
            }
         } finally {
            --this.reentryDepth;
         }
      }
   }

   /**
    * Raises reentryDepth before delegating, so mouseMoved skips a second callback pass and records
    * the drag position like a plain move; heldButton is left as it was.
    */
   @Override
   public final synchronized void mouseDragged(MouseEvent event) {
      MouseEvent replacement = event;
      if (this.reentryDepth == 0) {
         replacement = Client.client.getCallbacks().mouseDragged(event);
      }
      if (!replacement.isConsumed()) {
         ++this.reentryDepth;

         try {
            this.mouseMoved(replacement);
         } finally {
            --this.reentryDepth;
         }
      }
   }

   /**
    * Same pattern as mouseDragged: the entry point becomes the new pointer position through
    * mouseMoved.
    */
   @Override
   public final synchronized void mouseEntered(MouseEvent event) {
      MouseEvent replacement = event;
      if (this.reentryDepth == 0) {
         replacement = Client.client.getCallbacks().mouseEntered(event);
      }
      if (!replacement.isConsumed()) {
         ++this.reentryDepth;

         try {
            this.mouseMoved(replacement);
         } finally {
            --this.reentryDepth;
         }
      }
   }

   /**
    * Runs event3 from instruction 0 until a return with no saved frames, a dispatcher result of 0,
    * or a failure. cacheReference caps the number of executed opcodes. num is the op count at
    * which a finishing script is logged as a warning; a num of 0 or less never logs.
    */
   static void runScript(WidgetScriptEvent event, ScriptState event3, int cacheReference, int num, int dummy) {
      client.setActiveScript(event3);
      // Constant that never equals -1360188228, so the checks against it never fire
      int checkValue = -1683823699;
      // Arguments start at index 1; args[0] is never copied into locals.
      Object[] args = event.arguments;
      // Both stack pointers are reset because the int and string stacks are static and shared by
      // every script run; StackPointers.cacheSize is the string stack's pointer.
      ScriptStack.intStackSize = 0;
      StackPointers.cacheSize = 0;
      client.currentPc = -1;
      // Starts at -1 because the fetch loop increments pc before reading, so the first opcode read
      // is at index 0.
      int pc = -1;
      int[] instructions = event3.instructions;
      int[] intOperands = event3.intOperands;
      int opcode = -1;
      ScriptStack.frameCount = 0;
      ScriptStack.syncPending = false;
      boolean failed = false;
      int opCount = 0;

      try {
         ScriptStack.intLocals = new int[event3.intLocalCount];
         int i = 0;
         LongSerializer.names = new String[event3.longLocalCount];
         int oldcount = 0;

         // Integer arguments fill intLocals in order and String arguments fill the string locals
         // in order, each with its own counter. For args {a, 5, "x", 7}, intLocals gets [5, 7] and
         // the string locals get ["x"].
         for (int indent = 1; indent < args.length; ++indent) {
            if (args[indent] instanceof Integer) {
               int numcons = (Integer) args[indent];
               // Integer arguments from -2147483647 up to -2147483638 are placeholders that the
               // branches below replace with fields of the event; any other value is stored
               // unchanged.
               if (numcons == -2147483647) {
                  numcons = event.mouseX;
               }

               if (numcons == -2147483646) {
                  numcons = event.mouseY;
               }

               if (numcons == -2147483645) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  // A missing source or target widget turns its placeholder into -1 instead of
                  // failing.
                  if (event.source != null) {
                     numcons = event.source.id;
                  } else {
                     numcons = -1;
                  }
               }

               if (numcons == -2147483644) {
                  numcons = event.op;
               }

               if (numcons == -2147483643) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  if (event.source != null) {
                     numcons = event.source.childIndex;
                  } else {
                     numcons = -1;
                  }
               }

               if (numcons == -2147483642) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  if (event.target != null) {
                     numcons = event.target.id;
                  } else {
                     numcons = -1;
                  }
               }

               if (numcons == -2147483641) {
                  if (event.target != null) {
                     numcons = event.target.childIndex;
                  } else {
                     numcons = -1;
                  }
               }

               if (numcons == -2147483640) {
                  numcons = event.typedKeyCode;
               }

               if (numcons == -2147483639) {
                  numcons = event.typedKeyChar;
               }

               if (numcons == -2147483638) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  numcons = event.intParam2;
               }

               ScriptStack.intLocals[i++] = numcons;
            } else if (args[indent] instanceof String) {
               String arg = (String) args[indent];
               // The literal "event_opbase" is replaced by the event's opbase string; any other
               // string passes through as given.
               if (arg.equals("event_opbase")) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  arg = event.opbase;
               }

               LongSerializer.names[oldcount++] = arg;
            }
         }

         ScriptStack.eventIntParam = event.intParam;

         while (true) {
            // Exceeding the budget throws, and the catch block reports the exception. With
            // cacheReference 200, the 201st opcode throws before it is fetched.
            if (++opCount > cacheReference) {
               if (checkValue != -1360188228) {
                  throw new RuntimeException();
               }
               return;
            }

            // Opcodes the client asks to skip are passed over without counting toward opCount; pc
            // and client.currentPc still advance past them.
            do {
               ++pc;
               client.currentPc = pc;
               opcode = instructions[pc];
            } while (client.shouldSkipOpcode(opcode));

            // An operand of exactly 1 becomes the flag passed to the dispatcher. A result of 0
            // ends the script, 2 throws so the failure is reported, and any other value continues.
            if (opcode >= 100) {
               boolean val = event3.intOperands[pc] == 1;
               int ret = WorldMapArea.dispatchScript(opcode, event3, val, (byte) -14);
               if (ret == 0) {
                  return;
               }

               if (ret == 2) {
                  throw new IllegalStateException();
               }
               continue;
            }

            if (opcode == 0) {
               if (checkValue == -1360188228) {
                  return;
               }

               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = intOperands[pc];
               continue;
            }

            // Opcode 1 reads a value from workArrayB at the operand index. Opcode 2 writes it,
            // then notifies the client and the audio settings of the change in that order.
            if (opcode == 1) {
               int index = intOperands[pc];
               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = BitMaskTables.workArrayB[index];
               continue;
            }

            if (opcode == 2) {
               int index = intOperands[pc];
               BitMaskTables.workArrayB[index] = ScriptStack.intStack[--ScriptStack.intStackSize];
               client.onVarpChanged(index);
               SoundStretcher.applyAudioSetting(index, 1819093072);
               continue;
            }

            if (opcode == 3) {
               ScriptStack.stringStack[++StackPointers.cacheSize - 1] = event3.stringOperands[pc];
               continue;
            }

            // Jumps are relative to the current pc, and the next fetch adds one more. At pc 10
            // with operand 5, the next opcode read is at 16.
            if (opcode == 6) {
               pc = client.currentPc = pc + intOperands[pc];
               continue;
            }

            // Comparison jumps pop two values; the deeper one is the left operand and the top is
            // the right. After pushing 3 then 5, opcode 9 jumps because 3 < 5. Opcode 7 jumps on
            // not equal, 8 on equal, 10 on greater, 31 on less-or-equal and 32 on
            // greater-or-equal.
            if (opcode == 7) {
               ScriptStack.intStackSize -= 2;
               if (ScriptStack.intStack[ScriptStack.intStackSize] != ScriptStack.intStack[ScriptStack.intStackSize + 1]) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  pc = client.currentPc = pc + intOperands[pc];
               }
               continue;
            }

            if (opcode == 8) {
               ScriptStack.intStackSize -= 2;
               if (ScriptStack.intStack[ScriptStack.intStackSize] == ScriptStack.intStack[ScriptStack.intStackSize + 1]) {
                  pc = client.currentPc = pc + intOperands[pc];
               }
               continue;
            }

            if (opcode == 9) {
               ScriptStack.intStackSize -= 2;
               if (ScriptStack.intStack[ScriptStack.intStackSize] < ScriptStack.intStack[ScriptStack.intStackSize + 1]) {
                  pc = client.currentPc = pc + intOperands[pc];
               }
               continue;
            }

            if (opcode == 10) {
               if (checkValue == -1360188228) {
                  return;
               }

               ScriptStack.intStackSize -= 2;
               if (ScriptStack.intStack[ScriptStack.intStackSize] > ScriptStack.intStack[ScriptStack.intStackSize + 1]) {
                  pc = client.currentPc = pc + intOperands[pc];
               }
               continue;
            }

            // Returns end the whole run when no caller frame is saved. Otherwise they restore the
            // caller's script, pc and locals. Values left on the shared stacks stay there for the
            // caller.
            if (opcode == 21) {
               if (ScriptStack.frameCount == 0) {
                  return;
               }

               Cache savedDef = ScriptStack.frames[--ScriptStack.frameCount];
               ScriptState returnscript = savedDef.script;
               client.setActiveScript(returnscript);
               event3 = returnscript;
               instructions = event3.instructions;
               intOperands = event3.intOperands;
               pc = client.currentPc = savedDef.pc;
               ScriptStack.intLocals = savedDef.intLocals;
               LongSerializer.names = savedDef.stringLocals;
               continue;
            }

            // Opcodes 25 and 27 read and write varbits by the operand id, using the top of the int
            // stack for the write.
            if (opcode == 25) {
               int index = intOperands[pc];
               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ParamDecoder.getVarbitValue(index, -724463032);
               continue;
            }

            if (opcode == 27) {
               int index = intOperands[pc];
               UrlResource.setVarbitValue(index, ScriptStack.intStack[--ScriptStack.intStackSize], 331745613);
               continue;
            }

            if (opcode == 31) {
               ScriptStack.intStackSize -= 2;
               if (ScriptStack.intStack[ScriptStack.intStackSize] <= ScriptStack.intStack[ScriptStack.intStackSize + 1]) {
                  pc = client.currentPc = pc + intOperands[pc];
               }
               continue;
            }

            if (opcode == 32) {
               ScriptStack.intStackSize -= 2;
               if (ScriptStack.intStack[ScriptStack.intStackSize] >= ScriptStack.intStack[ScriptStack.intStackSize + 1]) {
                  pc = client.currentPc = pc + intOperands[pc];
               }
               continue;
            }

            // Opcodes 33 to 36 move values between the stacks and the int or string locals,
            // indexed by the operand.
            if (opcode == 33) {
               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ScriptStack.intLocals[intOperands[pc]];
               continue;
            }

            if (opcode == 34) {
               if (checkValue == -1360188228) {
                  return;
               }

               ScriptStack.intLocals[intOperands[pc]] = ScriptStack.intStack[--ScriptStack.intStackSize];
               continue;
            }

            if (opcode == 35) {
               ScriptStack.stringStack[++StackPointers.cacheSize - 1] = LongSerializer.names[intOperands[pc]];
               continue;
            }

            if (opcode == 36) {
               if (checkValue == -1360188228) {
                  return;
               }

               LongSerializer.names[intOperands[pc]] = ScriptStack.stringStack[--StackPointers.cacheSize];
               continue;
            }

            // Lowers the string pointer by the operand count and hands that many strings to
            // joinStrings, then pushes its result in their place. With operand 3 and pointer 5,
            // strings 2 to 4 are joined and the pointer ends at 3.
            if (opcode == 37) {
               int index = intOperands[pc];
               StackPointers.cacheSize -= index;
               String msg = ReflectiveNode.joinStrings(ScriptStack.stringStack, StackPointers.cacheSize, index, (byte) 1);
               ScriptStack.stringStack[++StackPointers.cacheSize - 1] = msg;
               continue;
            }

            if (opcode == 38) {
               if (checkValue == -1360188228) {
                  return;
               }

               --ScriptStack.intStackSize;
               continue;
            }

            if (opcode == 39) {
               --StackPointers.cacheSize;
               continue;
            }

            // Calls another script. The callee's localCount int arguments and stackSize string
            // arguments are copied from the tops of the caller's stacks in push order and popped.
            // With localCount 2 and intStackSize 7, calleeInts gets stack[5] and stack[6], and the
            // size drops to 5.
            if (opcode == 40) {
               int index = intOperands[pc];
               ScriptState calleeDef = WidgetScriptEvent.loadDefinition(index, 755221250);
               int[] calleeInts = new int[calleeDef.intLocalCount];
               String[] calleeStrings = new String[calleeDef.longLocalCount];

               for (int argIndex = 0; argIndex < calleeDef.localCount; ++argIndex) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  calleeInts[argIndex] = ScriptStack.intStack[argIndex + (ScriptStack.intStackSize - calleeDef.localCount)];
               }

               for (int argIndex = 0; argIndex < calleeDef.stackSize; ++argIndex) {
                  calleeStrings[argIndex] = ScriptStack.stringStack[argIndex + (StackPointers.cacheSize - calleeDef.stackSize)];
               }

               ScriptStack.intStackSize -= calleeDef.localCount;
               StackPointers.cacheSize -= calleeDef.stackSize;
               Cache frame = new Cache();
               frame.script = event3;
               // The saved pc is the call instruction itself; after a return the fetch loop
               // increments it, so the caller resumes at the next opcode.
               frame.pc = pc;
               frame.intLocals = ScriptStack.intLocals;
               frame.stringLocals = LongSerializer.names;
               ScriptStack.frames[++ScriptStack.frameCount - 1] = frame;
               client.setActiveScript(calleeDef);
               event3 = calleeDef;
               instructions = calleeDef.instructions;
               intOperands = calleeDef.intOperands;
               // Reset to -1 so the callee's first fetch reads index 0.
               client.currentPc = -1;
               pc = -1;
               ScriptStack.intLocals = calleeInts;
               LongSerializer.names = calleeStrings;
               continue;
            }

            // Opcodes 42, 43, 47 and 48 get and set int and string values in
            // ObjectDefinition.cacheFiles by the operand key. A null string read becomes the text
            // "null".
            if (opcode == 42) {
               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ObjectDefinition.cacheFiles.getIntValue(intOperands[pc], (byte) -22);
               continue;
            }

            if (opcode == 43) {
               VarStore.setIntValue(ObjectDefinition.cacheFiles, intOperands[pc], ScriptStack.intStack[--ScriptStack.intStackSize], (byte) -106);
               continue;
            }

            // The operand packs the array slot in its high 16 bits and a type code in its low 16.
            // Operand 131177 selects array 2 with type 105. The popped length must be 0 to 5000.
            // Type 105 fills the first length entries with 0, and every other type fills them with
            // -1.
            if (opcode == 44) {
               int index = intOperands[pc] >> 16;
               int size = intOperands[pc] & '\uffff';
               int key = ScriptStack.intStack[--ScriptStack.intStackSize];
               if (key < 0 || key > 5000) {
                  throw new RuntimeException();
               }

               ScriptStack.arraySizes[index] = key;
               byte keyType = -1;
               if (size == 105) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  keyType = 0;
               }

               int[] keys = ScriptStack.arrays[index];

               for (int j = 0; j < key; ++j) {
                  keys[j] = keyType;
               }
               continue;
            }

            // Pops an index and pushes that element after checking it against the length recorded
            // by opcode 44.
            if (opcode == 45) {
               int index = intOperands[pc];
               int size = ScriptStack.intStack[--ScriptStack.intStackSize];
               if (size < 0 || size >= ScriptStack.arraySizes[index]) {
                  throw new RuntimeException();
               }

               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ScriptStack.arrays[index][size];
               continue;
            }

            // Pops two values: the deeper one is the element index and the top one is the value
            // stored.
            if (opcode == 46) {
               if (checkValue == -1360188228) {
                  return;
               }

               int index = intOperands[pc];
               ScriptStack.intStackSize -= 2;
               int size = ScriptStack.intStack[ScriptStack.intStackSize];
               if (size < 0) {
                  throw new RuntimeException();
               }

               if (checkValue == -1360188228) {
                  return;
               }

               if (size >= ScriptStack.arraySizes[index]) {
                  throw new RuntimeException();
               }

               ScriptStack.arrays[index][size] = ScriptStack.intStack[ScriptStack.intStackSize + 1];
               continue;
            }

            if (opcode == 47) {
               String key = ObjectDefinition.cacheFiles.getStringValue(intOperands[pc], -943217219);
               if (key == null) {
                  key = "null";
               }

               ScriptStack.stringStack[++StackPointers.cacheSize - 1] = key;
               continue;
            }

            if (opcode == 48) {
               ObjectDefinition.cacheFiles.setStringValue(intOperands[pc], ScriptStack.stringStack[--StackPointers.cacheSize], (byte) -17);
               continue;
            }

            if (opcode == 49) {
               String key = ObjectDefinition.cacheFiles.getSessionString(intOperands[pc], -311375484);
               ScriptStack.stringStack[++StackPointers.cacheSize - 1] = key;
               continue;
            }

            if (opcode == 50) {
               ObjectDefinition.cacheFiles.setSessionString(intOperands[pc], ScriptStack.stringStack[--StackPointers.cacheSize], -1007875402);
               continue;
            }

            // The operand selects a switch table from the script. The popped value is looked up
            // there; a match jumps by the stored offset, and no match falls through to the next
            // opcode.
            if (opcode == 60) {
               if (checkValue == -1360188228) {
                  return;
               }

               NodeHashTable table = event3.switchTables[intOperands[pc]];
               IntParam key = (IntParam) NodeHashTable.findNode(table, ScriptStack.intStack[--ScriptStack.intStackSize]);
               if (key != null) {
                  pc = client.currentPc = pc + key.value;
               }
               continue;
            }

            // Opcodes 74 and 76 look up an integer by operand id in two different shared stores
            // and push -1 when it is absent.
            if (opcode == 74) {
               Integer val = ClanSettingsImpl.getIntegerStatic(CacheKey.sharedTable, intOperands[pc], 884300418);
               if (val == null) {
                  if (checkValue == -1360188228) {
                     return;
                  }

                  ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
               } else {
                  ScriptStack.intStack[++ScriptStack.intStackSize - 1] = val;
               }
               continue;
            }

            // Any opcode below 100 that is not handled above is an error.
            if (opcode != 76) {
               throw new IllegalStateException();
            }

            Integer val = ChatChannelMember.sharedBuffer.getInteger(intOperands[pc], (byte) 1);
            if (val == null) {
               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
            } else {
               ScriptStack.intStack[++ScriptStack.intStackSize - 1] = val;
            }
         }
      } catch (Exception e) {
         // The report lists the failing script's key, then each caller's key from innermost to
         // outermost, then the opcode being executed when the exception occurred.
         failed = true;
         StringBuilder message = new StringBuilder(30);
         message.append("").append(event3.key).append(" ");

         for (int depth = ScriptStack.frameCount - 1; depth >= 0; --depth) {
            message.append("").append(ScriptStack.frames[depth].script.key).append(" ");
         }

         message.append("").append(opcode);
         ScriptState.reportClientError(message.toString(), e, (byte) 0);
      } finally {
         // Runs after normal completion, early return and failure alike: queued events are drained
         // in order, each sent as a menu action.
         if (ScriptStack.pendingEvents.size() > 0) {
            do {
               ScriptEvent2 pending = (ScriptEvent2) ScriptStack.pendingEvents.remove(0);
               ClanManager.sendMenuAction(pending.getFirstArgument((byte) 48), pending.getSecondArgument(1436624632), pending.getActionOpcode(1660646598), pending.getIdentifier(-1467247541), "", (byte) -108);
            } while (ScriptStack.pendingEvents.size() > 0);
         }

         // The flag is cleared before processing, so a sync requested during this run is handled
         // once.
         if (ScriptStack.syncPending) {
            ScriptStack.syncPending = false;
            BitReader.processPendingSync(-999473047);
         }

         // Logs only runs that did not fail and reached the num threshold. event3 here is the
         // script active at the end, which may be a callee.
         if (!failed && num > 0 && opCount >= num) {
            ScriptState.reportClientError("Warning: Script " + event3.scriptName + " finished at op count " + opCount + " of max " + cacheReference, (Throwable) null, (byte) 0);
         }
      }
   }

   /**
    * Returns null unless SpriteCheck finds the sprite and frame in the checked archive; only then
    * is the file loaded from the sampled archive and passed to the factory.
    */
   public static Definition resolveClickTarget(Archive checked, Archive sampled, int spriteId, int frame, int dummy) {
      return !SpriteCheck.hasSprite(checked, spriteId, frame, -1991355299) ? null : ScriptResultFactory.create(sampled.getFile(spriteId, frame, -1255862393), 1228902219);
   }

   /**
    * Returns 1 when the opcode is one of the viewport operations below and 2 for any other opcode,
    * leaving the stacks untouched in that case.
    */
   static int executeViewportOp(int opcode, ScriptState event, final boolean flag, int dummy) {
      // Pops height then width, converting each through ScriptClamp.fromScriptValue; a
      // non-positive result falls back to 256.
      if (opcode == 6200) {
         ScriptStack.intStackSize -= 2;
         client.zoomHeight = (short) ScriptClamp.fromScriptValue(ScriptStack.intStack[ScriptStack.intStackSize], 1419204840);
         if (client.zoomHeight <= 0) {
            client.zoomHeight = 256;
         }

         client.zoomWidth = (short) ScriptClamp.fromScriptValue(ScriptStack.intStack[ScriptStack.intStackSize + 1], 19723946);
         if (client.zoomWidth <= 0) {
            client.zoomWidth = 256;
         }

         return 1;
      } else if (opcode == 6201) {
         // Values are cast to short before the check, so an input of 40000 wraps to -25536 and
         // falls back to the default. Height defaults to 256 and width to 320.
         ScriptStack.intStackSize -= 2;
         client.defaultZoomHeight = (short) ScriptStack.intStack[ScriptStack.intStackSize];
         if (client.defaultZoomHeight <= 0) {
            client.defaultZoomHeight = 256;
         }

         client.defaultZoomWidth = (short) ScriptStack.intStack[ScriptStack.intStackSize + 1];
         if (client.defaultZoomWidth <= 0) {
            client.defaultZoomWidth = 320;
         }

         return 1;
      } else if (opcode == 6202) {
         // Pops min and max width, then min and max height. A non-positive min becomes 1, a
         // non-positive max becomes 32767, and a max below its min is raised to it, so min 500
         // with max 300 gives max 500.
         ScriptStack.intStackSize -= 4;
         client.minViewportWidth = (short) ScriptStack.intStack[ScriptStack.intStackSize];
         if (client.minViewportWidth <= 0) {
            client.minViewportWidth = 1;
         }

         client.maxViewportWidth = (short) ScriptStack.intStack[ScriptStack.intStackSize + 1];
         if (client.maxViewportWidth <= 0) {
            client.maxViewportWidth = 32767;
         } else if (client.maxViewportWidth < client.minViewportWidth) {
            client.maxViewportWidth = client.minViewportWidth;
         }

         client.minViewportHeight = (short) ScriptStack.intStack[ScriptStack.intStackSize + 2];
         if (client.minViewportHeight <= 0) {
            client.minViewportHeight = 1;
         }

         client.maxViewportHeight = (short) ScriptStack.intStack[ScriptStack.intStackSize + 3];
         if (client.maxViewportHeight <= 0) {
            client.maxViewportHeight = 32767;
         } else if (client.maxViewportHeight < client.minViewportHeight) {
            client.maxViewportHeight = client.minViewportHeight;
         }

         return 1;
      } else if (opcode == 6203) {
         // Resizes the viewport to the widget's full size before pushing the resulting dimensions;
         // without a viewport widget it pushes -1 twice.
         if (client.viewportWidget != null) {
            SoundStretcher.resizeViewport(0, 0, client.viewportWidget.width, client.viewportWidget.height, false, (byte) 0);
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.viewportWidth;
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.viewportHeight;
         } else {
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
            ScriptStack.intStack[++ScriptStack.intStackSize - 1] = -1;
         }

         return 1;
      } else if (opcode == 6204) {
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.defaultZoomHeight;
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = client.defaultZoomWidth;
         return 1;
      } else if (opcode == 6205) {
         // Pushes the current zoom converted back through ScriptNumberFormat.toScriptValue, the
         // counterpart of the conversion applied by opcode 6200.
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ScriptNumberFormat.toScriptValue(client.zoomHeight, 1668015207);
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ScriptNumberFormat.toScriptValue(client.zoomWidth, 1979065808);
         return 1;
      } else if (opcode == 6220) {
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
         return 1;
      } else if (opcode == 6221) {
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = 0;
         return 1;
      } else if (opcode == 6222) {
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = NpcEntity.instanceCount;
         return 1;
      } else if (opcode == 6223) {
         ScriptStack.intStack[++ScriptStack.intStackSize - 1] = ArgParser.canvasHeight;
         return 1;
      } else {
         return 2;
      }
   }
}
