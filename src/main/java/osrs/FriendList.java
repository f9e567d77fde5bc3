package osrs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.api.Deque;
import net.runelite.api.Friend;
import net.runelite.api.FriendContainer;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;
import net.runelite.rs.Reflection;

@ObfuscatedName("ry")
public class FriendList extends FriendsChatUtil<Friend> implements FriendContainer {
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Luk;"
   )
   final NameContext nameResolver;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 2011450465
   )
   int updateCounter = 679772039;
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lpo;"
   )
   public SentinelDeque pendingLogins = new SentinelDeque();

   @ObfuscatedSignature(
      signature = "(Luk;)V"
   )
   public FriendList(NameContext nameResolver) {
      super(400);
      this.nameResolver = nameResolver;
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(I)Lsz;",
      garbageValue = "430184194"
   )
   NameableEntity createEntity(int garbage) {
      return new FriendEntry();
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(Lvg;II)V"
   )
   public void readFriendUpdates(Buffer buffer, int end, int garbage) {
      while (buffer.offset < end) {
         boolean isRename = Buffer.readUnsignedByte(buffer, -25745001) == 1;
         if (isRename && garbage == 331745613) {
            return;
         }

         Username username = new Username(buffer.readString((byte) 1), this.nameResolver);
         Username previousName = new Username(buffer.readString((byte) 1), this.nameResolver);
         int world = buffer.readUnsignedShort(-2068920815);
         int rank = Buffer.readUnsignedByte(buffer, -1996371711);
         int flags = Buffer.readUnsignedByte(buffer, -274063330);
         boolean flagTwo = (flags & 2) != 0;
         boolean flagOne = (flags & 1) != 0;
         if (world > 0) {
            buffer.readString((byte) 1);
            Buffer.readUnsignedByte(buffer, -1969937995);
            buffer.readValue(-883357801);
         }

         buffer.readString((byte) 1);
         if(username == null || !username.isValid((byte) -48)) {
            throw new IllegalStateException();
         }

         FriendEntry entry = (FriendEntry)this.findEntityByUsername(username, -714957468);
         FriendEntry previousEntry;
         if (isRename) {
            previousEntry = (FriendEntry)this.findEntityByUsername(previousName, 930459411);
            if (previousEntry != null && entry != previousEntry) {
               if (entry != null) {
                  this.removeEntry(previousEntry, (byte) 96);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if (entry != null) {
            this.updateEntry(entry, username, previousName, 1315438768);
            if (world != entry.sequence * 1015141381) {
               boolean addPending = true;

               for(DequeItem pending = (DequeItem)this.pendingLogins.takeHead(); pending != null; pending = (DequeItem)this.pendingLogins.peekHead()) {
                  if(garbage == 331745613) {
                     return;
                  }

                  if (pending.username.equals(username)) {
                     if(world != 0 && garbage == 331745613) {
                        return;
                     }

                     if(world != 0 && pending.world == 0) {
                        pending.activate();
                        addPending = false;
                     } else if(world == 0 && pending.world != 0) {
                        pending.toggle();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  SentinelDeque.linkNodeAt(this.pendingLogins, new DequeItem(username, world));
               }
            }
         } else {
            if (this.getEntityCount((byte) - 82) >= 400) {
               continue;
            }

            entry = (FriendEntry)FriendsChatUtil.addEntry(this, username, previousName, 1537125873);
         }

         if(world != entry.world) {
            entry.sequence = (this.updateCounter += 679772039) - 679772039;
            if(entry.world == -1 && world == 0) {
               if(garbage == 331745613) {
                  return;
               }

               entry.world = -(entry.status * -1675877757) * -822428629;
            }

            entry.status = world;
         }

         entry.status = rank * 1015141381;
         entry.flagOne = flagTwo;
         entry.flagOne = flagOne;
      }

      this.finishUpdates((byte) 0);
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Lvf;ZI)Z",
      garbageValue = "798866162"
   )
   public boolean hasOnlineFriend(Username username, boolean requireOnline, int garbage) {
      FriendEntry entry = (FriendEntry)this.findEntityByUsername(username, 77);
      if (entry == null) {
         return false;
      } else {
         return !requireOnline || entry.world != 0;
      }
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IB)[Lsz;",
      garbageValue = "-49"
   )
   NameableEntity[] createEntityArray(int size, byte garbage) {
      return new FriendEntry[size];
   }

   @Override
   public Deque getPendingLogins() {
      return this.pendingLogins;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Lvg;II)V",
      garbageValue = "-987821952"
   )
   public static void readReflectionRequests(Buffer buffer, int ignored, int garbage) {
      ReflectiveNode node = new ReflectiveNode();
      node.depth = Buffer.readUnsignedByte(buffer, -1103609525);
      node.lastIndex = buffer.readInt(-1349554040);
      node.argCounts = new int[node.depth];
      node.flags = new int[node.depth];
      node.fields = new Field[node.depth];
      node.returnCodes = new int[node.depth];
      node.methods = new Method[node.depth];
      node.mapData = new byte[node.depth][][];

      for (int i = 0; i < node.depth; ++i) {
         try {
            int type = Buffer.readUnsignedByte(buffer, 44090835);
            // Types 0 to 2 look up a field, types 3 and 4 a method
            if (type == 0 || type == 1 || type == 2) {
               String className = buffer.readString((byte) 1);
               String fieldName = buffer.readString((byte) 1);
               int value = 0;
               if (type == 1) {
                  value = buffer.readInt(-1167378443);
               }

               node.argCounts[i] = type;
               node.returnCodes[i] = value;
               if (SearchMode.classForDescriptor(className, -658337953).getClassLoader() == null) {
                  throw new SecurityException();
               }

               node.fields[i] = Reflection.findField(SearchMode.classForDescriptor(className, -658337953), fieldName);
            } else if (type == 3 || type == 4) {
               String className = buffer.readString((byte) 1);
               String methodName = buffer.readString((byte) 1);
               int paramCount = Buffer.readUnsignedByte(buffer, -559429374);
               String[] paramTypeNames = new String[paramCount];

               int j;
               for (j = 0; j < paramCount; ++j) {
                  paramTypeNames[j] = buffer.readString((byte) 1);
               }

               String returnTypeName = buffer.readString((byte) 1);
               byte[][] argData = new byte[paramCount][];
               if (type == 3) {
                  for (j = 0; j < paramCount; ++j) {
                     int length = buffer.readInt(-1671427401);
                     argData[j] = new byte[length];
                     buffer.readBytes(argData[j], 0, length, -1937487773);
                  }
               }

               node.argCounts[i] = type;
               Class[] paramTypes = new Class[paramCount];

               for (int k = 0; k < paramCount; ++k) {
                  paramTypes[k] = SearchMode.classForDescriptor(paramTypeNames[k], -658337953);
               }

               Class returnType = SearchMode.classForDescriptor(returnTypeName, -658337953);
               if (SearchMode.classForDescriptor(className, -658337953).getClassLoader() == null) {
                  throw new SecurityException();
               }

               Method[] declaredMethods = SearchMode.classForDescriptor(className, -658337953).getDeclaredMethods();

               for (Method method : declaredMethods) {
                  if (Reflection.getMethodName(method).equals(methodName)) {
                     Class[] actualTypes = Reflection.getParameterTypes(method);
                     if (paramTypes.length == actualTypes.length) {
                        boolean matches = true;

                        for (int m = 0; m < paramTypes.length; ++m) {
                           if (actualTypes[m] != paramTypes[m]) {
                              matches = false;
                              break;
                           }
                        }

                        if (matches && returnType == method.getReturnType()) {
                           node.methods[i] = method;
                        }
                     }
                  }
               }

               node.mapData[i] = argData;
            }
         } catch (ClassNotFoundException e) {
            node.flags[i] = -1;
         } catch (SecurityException e) {
            node.flags[i] = -2;
         } catch (NullPointerException e) {
            node.flags[i] = -3;
         } catch (Exception e) {
            node.flags[i] = -4;
         } catch (Throwable e) {
            node.flags[i] = -5;
         }
      }

      ArrayUtils.reflectionRequests.addLast(node);
   }

   /**
    * Answers the oldest queued reflection check under its id: for each entry the error its lookup
    * gave, or 0 and what its type asks for through Reflection (0 a field's int, 1 a field set to
    * the value sent, 2 a field's modifiers, 3 a method's result called with the arguments sent, 4
    * a method's modifiers), or -6 when that use failed.
    */
   static void sendReflectionReplies(int dummy) {
      ReflectiveNode node = (ReflectiveNode) ArrayUtils.reflectionRequests.pollHead();
      if (node == null) {
         return;
      }

      OutgoingPacket reply = PacketBuilder.createStream(PacketType.reflectionReply, client.serverConnection.cipher, (byte) 0);
      BitBuffer out = reply.packet;
      out.writeShort(0, 0);
      int start = out.offset;
      out.writeInt(node.lastIndex, 0);
      for (int i = 0; i < node.depth; ++i) {
         if (node.flags[i] != 0) {
            out.writeByte(node.flags[i], 0);
            continue;
         }

         try {
            int type = node.argCounts[i];
            if (type == 0 || type == 2 || type == 4) {
               int value = type == 0 ? Reflection.getInt(node.fields[i], null) : type == 2 ? node.fields[i].getModifiers() : node.methods[i].getModifiers();
               out.writeByte(0, 0);
               out.writeInt(value, 0);
            } else if (type == 1) {
               Reflection.setInt(node.fields[i], null, node.returnCodes[i]);
               out.writeByte(0, 0);
            } else {
               Object[] args = new Object[node.mapData[i].length];
               for (int j = 0; j < args.length; ++j) {
                  args[j] = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(node.mapData[i][j])).readObject();
               }

               Object result = Reflection.invoke(node.methods[i], null, args);
               if (result instanceof Number) {
                  out.writeByte(1, 0);
                  Buffer.writeLong(out, ((Number) result).longValue());
               } else if (result instanceof String) {
                  out.writeByte(2, 0);
                  out.writeString((String) result, 0);
               } else {
                  out.writeByte(result == null ? 0 : 4, 0);
               }
            }
         } catch (Exception e) {
            out.writeByte(-6, 0);
         }
      }

      out.writeLength(out.offset - start, 0);
      client.serverConnection.sendPacket(reply, 0);
   }

   @ObfuscatedName("dk")
   @ObfuscatedSignature(
      signature = "(Lry;Lvg;II)V",
      garbageValue = "-529139362"
   )
   public static void applyFriendUpdates(FriendList friendList, Buffer buffer, int end, int garbage) {
      if(friendList == null) {
         friendList.readFriendUpdates(buffer, end, end);
      }

      while (buffer.offset < end) {
         boolean isRename = Buffer.readUnsignedByte(buffer, -25745001) == 1;
         Username username = new Username(buffer.readString((byte) 1), friendList.nameResolver);
         Username previousName = new Username(buffer.readString((byte) 1), friendList.nameResolver);
         int world = buffer.readWorld(-2068920815);
         int rank = Buffer.readUnsignedByte(buffer, -1996371711);
         int flags = Buffer.readUnsignedByte(buffer, -274063330);
         boolean flagTwo = (flags & 2) != 0;
         boolean flagOne = (flags & 1) != 0;
         if (world > 0) {
            buffer.readString((byte) 1);
            Buffer.readUnsignedByte(buffer, -1969937995);
            buffer.readInt(-883357801);
         }

         buffer.readString((byte) 1);
         if(username == null || !username.isValid((byte) -48)) {
            throw new IllegalStateException();
         }

         FriendEntry entry = (FriendEntry)friendList.findEntityByUsername(username, -714957468);
         FriendEntry previousEntry;
         if (isRename) {
            previousEntry = (FriendEntry)friendList.findEntityByUsername(previousName, 930459411);
            if (previousEntry != null && entry != previousEntry) {
               if (entry != null) {
                  friendList.removeEntry(previousEntry, (byte) 96);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if (entry != null) {
            friendList.updateEntry(entry, username, previousName, 1315438768);
            if (world != entry.world) {
               boolean addPending = true;

               for(DequeItem pending = (DequeItem)friendList.pendingLogins.takeHeadUnchecked(); pending != null; pending = (DequeItem)friendList.pendingLogins.takeCursor()) {
                  if(pending.username.equals(username)) {
                     if(world != 0 && pending.world == 0) {
                        pending.toggle();
                        addPending = false;
                     } else if(world == 0 && pending.world != 0) {
                        pending.toggle();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  SentinelDeque.linkNodeAt(friendList.pendingLogins, new DequeItem(username, world));
               }
            }
         } else {
            if (friendList.getEntityCount((byte) - 82) >= 400) {
               continue;
            }

            entry = (FriendEntry)FriendsChatUtil.addEntry(friendList, username, previousName, 1537125873);
         }

         if(world != entry.world) {
            entry.status = (friendList.updateCounter += 679772039) * 1015141381 - 1798916515;
            if(entry.world == -1 && world == 0) {
               entry.status = -(entry.status * -1675877757) * -822428629;
            }

            entry.world = world;
         }

         entry.sequence = rank;
         entry.flagTwo = flagTwo;
         entry.flagOne = flagOne;
      }

      friendList.finishUpdates((byte) 0);
   }
}
