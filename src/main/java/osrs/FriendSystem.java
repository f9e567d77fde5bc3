/*
 * Holds the friend and ignore lists for one name context and guards changes to them. Add requests
 * are checked locally (capacity, self, duplicates, presence on the other list) before a packet is
 * sent, while removals change the local list, send a packet and refresh state that depends on it.
 * loadState is 0 after reset, 1 after setPending and 2 once onListLoaded applies a server update;
 * isReady tests for 2. After friend list changes, each visible player's friend state and each
 * stored chat message are reset, and the clan manager's client, if set, refreshes its members.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cc")
public class FriendSystem {
    @ObfuscatedName("gs")
    @ObfuscatedGetter(intValue = -168710823)
    static int lastUpdateTicks;
    @ObfuscatedName("tb")
    @ObfuscatedGetter(intValue = 292204685)
    static int lastSyncTicks;
    /**
     * 0 = not loaded, 1 = pending, 2 = loaded; only isReady reads it here.
     */
    @ObfuscatedName("am")
    @ObfuscatedGetter(intValue = -194289991)
    int loadState;
    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "Lrp;")
    public final IgnoreList ignores;
    @ObfuscatedName("au")
    @ObfuscatedSignature(signature = "Luk;")
    final NameContext worldConnection;
    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "Lry;")
    public final FriendList friends;

    @ObfuscatedSignature(signature = "(Luk;)V")
    FriendSystem(NameContext context) {
        this.loadState = 0;
        this.worldConnection = context;
        this.friends = new FriendList(context);
        this.ignores = new IgnoreList(context);
    }

    @ObfuscatedName("aa")
    @ObfuscatedSignature(signature = "(B)Z", garbageValue = "1")
    final boolean isIgnoreListFull(byte dummy) {
        return this.ignores.isFull((short)251) || this.ignores.getEntityCount((byte)19) >= 100 && client.memberStatus != 1;
    }

    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "(B)Z", garbageValue = "72")
    boolean isReady(byte dummy) {
        return this.loadState == 2;
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(signature = "(Ljava/lang/String;I)V", garbageValue = "1919515465")
    final void addFriend(String name, int dummy) {
        if(name != null) {
            Username username = new Username(name, this.worldConnection);
            if(username.isValid((byte)-92)) {
                if(this.isFriendListFull(1413463350)) {
                    ScriptStringOps.showFriendListFull(-2144097964);
                } else if(CurrentWidgetHolder.localPlayer.username.equals(username)) {
                    ReflectiveNode.sendMessage("You can\'t add yourself to your own friend list", 1314672055);
                } else if(this.isFriend(username, false, (byte)40)) {
                    ModelLoader.showAlreadyFriend(name, 1521245413);
                } else if(containsIgnore(this, username, -1519162762)) {
                    ArrayUtils.showRemoveFromIgnoreFirst(name, (byte)1);
                } else {
                    FriendsChatUtil.requestAddFriend(name, -998274099);
                }
            }
        }

    }

    @ObfuscatedName("ag")
    @ObfuscatedSignature(signature = "(Ljava/lang/String;ZB)V", garbageValue = "-100")
    public final void removeIgnore(String name, boolean sendPacket, byte dummy) {
        this.postIgnoreRemoved(name, sendPacket);
        if(name != null) {
            Username username = new Username(name, this.worldConnection);
            if(username.isValid((byte)-38)) {
                if(FriendsChatUtil.remove(this.ignores, username, -1377834576)) {
                    ItemContainerImpl.markRedraw(64955812);
                    // The packet holds the encoded name length as one byte, then the name.
                    if(sendPacket) {
                        OutgoingPacket packet = PacketBuilder.createStream(PacketType.removeIgnore, client.serverConnection.cipher, (byte)-46);
                        packet.packet.writeByte(TextUtils.encodedLength(name, 1231716369), (byte)59);
                        packet.packet.writeString(name, -582667531);
                        client.serverConnection.sendPacket(packet, 2045003058);
                    }
                }

                // A redraw is requested even when the name wasn't on the list.
                ItemContainerImpl.markRedraw(64955812);
            }
        }

    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Ljava/lang/String;B)V", garbageValue = "107")
    final void removeFriend(String name, byte dummy) {
        this.postFriendRemoved(name);
        if(name != null) {
            Username username = new Username(name, this.worldConnection);
            if(username.isValid((byte)-127)) {
                if(FriendsChatUtil.remove(this.friends, username, -1724888495)) {
                    ItemContainerImpl.markRedraw(64955812);
                    OutgoingPacket packet = PacketBuilder.createStream(PacketType.removeFriend, client.serverConnection.cipher, (byte)-3);
                    packet.packet.writeByte(TextUtils.encodedLength(name, 16909917), (byte)31);
                    packet.packet.writeString(name, -2050651472);
                    client.serverConnection.sendPacket(packet, 1667779568);
                }

                // Player and chat state are refreshed even when the name wasn't on the list.
                for(int i = 0; i < GameEngine.scene.playerSet.playerCount; ++i) {
                    RsPlayer player = GameEngine.scene.playerSlots[GameEngine.scene.playerSet.playerIndices[i]];
                    player.resetFriendState(-1297204644);
                }

                Iterator iterator = ChatLineStore.messages.iterator();

                while(iterator.hasNext()) {
                    LocationInfo info = (LocationInfo)iterator.next();
                    LocationInfo.resetStateFrom(info, -1326597291);
                }

                if(ClanManager.restClient != null) {
                    ClanManager.restClient.refreshMembers((byte)-14);
                }
            }
        }

    }

    @ObfuscatedName("am")
    @ObfuscatedSignature(signature = "(Lvf;I)Z")
    final boolean isIgnored(Username username, int dummy) {
        return username == null?false:FriendsChatUtil.contains(this.ignores, username, -1258801422);
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(Lvg;II)V", garbageValue = "654988384")
    final void onListLoaded(Buffer buffer, int length, int dummy) {
        FriendList.applyFriendUpdates(this.friends, buffer, length, -529139362);
        this.loadState = 2;

        for(int i = 0; i < GameEngine.scene.playerSet.playerCount; ++i) {
            RsPlayer player = GameEngine.scene.playerSlots[GameEngine.scene.playerSet.playerIndices[i]];
            player.resetFriendState(-690278152);
        }

        Iterator iterator = ChatLineStore.messages.iterator();

        while(iterator.hasNext()) {
            LocationInfo info = (LocationInfo)iterator.next();
            LocationInfo.resetStateFrom(info, -1169286301);
        }

        if(ClanManager.restClient != null) {
            ClanManager.restClient.refreshMembers((byte)-128);
        }

    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(Lvf;ZB)Z", garbageValue = "21")
    final boolean isFriend(Username username, boolean mustBeOnline, byte dummy) {
        return username == null?false:(username.equals(CurrentWidgetHolder.localPlayer.username)?true:this.friends.hasOnlineFriend(username, mustBeOnline, 798866162));
    }

    @ObfuscatedName("ar")
    @ObfuscatedSignature(signature = "(Lvf;B)Z", garbageValue = "-5")
    final boolean isFriendOnline(Username username, byte dummy) {
        FriendEntry entry = (FriendEntry)this.friends.findEntityByUsername(username, 111);
        return entry != null && ChatChannelMember.hasWorld(entry, (byte)60);
    }

    @ObfuscatedName("as")
    @ObfuscatedSignature(signature = "(I)Z", garbageValue = "1413463350")
    final boolean isFriendListFull(int dummy) {
        return this.friends.isFull((short)251) || this.friends.getEntityCount((byte)-63) >= 200 && client.memberStatus != 1;
    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "324496132")
    final void updateFriendLoginStatus(int dummy) {
        // Announces queued login/logout changes once they are more than five seconds old.
        for(DequeItem entry = (DequeItem)this.friends.pendingLogins.takeHead(); entry != null; entry = (DequeItem)this.friends.pendingLogins.takeCursor()) {
            // Timestamps are compared in seconds; entries no more than five seconds old stay
            // queued for a later call.
            if(entry.timestamp < SubIndexOffsets.currentTimeMillis(-1920466385) / 1000L - 5L) {
                // A positive world means logged in and 0 means logged out; a negative world gives
                // no message but the entry is still removed.
                if(entry.world > 0) {
                    ChatManager.addMessage(5, "", entry.name + " has logged in.", -354236082);
                }

                if(entry.world == 0) {
                    ChatManager.addMessage(5, "", entry.name + " has logged out.", 94808955);
                }

                entry.unlink();
            }
        }

    }

    @ObfuscatedName("aw")
    @ObfuscatedSignature(signature = "(Ljava/lang/String;I)V", garbageValue = "125396245")
    final void addIgnore(String name, int dummy) {
        if(name != null) {
            Username username = new Username(name, this.worldConnection);
            if(username.isValid((byte)-48)) {
                if(this.isIgnoreListFull((byte)1)) {
                    ReflectiveNode.sendMessage("Your ignore list is full. Max of 100 for free users, and 400 for members", 1697705960);
                } else if(CurrentWidgetHolder.localPlayer.username.equals(username)) {
                    QueueDrainTask.showSelfIgnoreError((byte)-69);
                } else if(containsIgnore(this, username, -1230705669)) {
                    ReflectiveNode.sendMessage(name + " is already on your ignore list", -231494907);
                } else if(this.isFriend(username, false, (byte)1)) {
                    ReflectiveNode.sendMessage("Please remove " + name + " from your friend list first", 1648469234);
                } else {
                    OutgoingPacket packet = PacketBuilder.createStream(PacketType.addIgnore, client.serverConnection.cipher, (byte)9);
                    packet.packet.writeByte(TextUtils.encodedLength(name, -565434282), (byte)81);
                    packet.packet.writeString(name, -1653609899);
                    client.serverConnection.sendPacket(packet, 1892549514);
                }
            }
        }

    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "(B)V", garbageValue = "-15")
    final void reset(byte dummy) {
        this.loadState = 0;
        FriendsChatUtil.clear(this.friends, 1742327988);
        FriendsChatUtil.clear(this.ignores, 1742327988);
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "625102613")
    final void setPending(int dummy) {
        this.loadState = 1;
    }

    @ObfuscatedName("ca")
    @ObfuscatedSignature(signature = "()Lry;")
    public FriendList getFriends() {
        return this.friends;
    }

    @ObfuscatedName("gq")
    @ObfuscatedSignature(signature = "(Lvf;Z)Z")
    public boolean isFriendOrSelf(Username username, boolean mustBeOnline) {
        return this.isFriend(username, mustBeOnline, (byte)21);
    }

    @ObfuscatedName("it")
    @ObfuscatedSignature(signature = "()Lrp;")
    public IgnoreList getIgnores() {
        return this.ignores;
    }

    @ObfuscatedName("pc")
    public void postIgnoreRemoved(String name, boolean sendPacket) {
        Ignore ignore = (Ignore)this.getIgnores().findByName(name);
        if(ignore != null) {
            Client.client.getCallbacks().post(new RemovedFriend(ignore));
        }

    }

    @ObfuscatedName("up")
    public void postFriendRemoved(String name) {
        // Posts a RemovedFriend event for the named friend if one is found.
        Friend friend = this.getFriends().findByName(name);
        if(friend != null) {
            Client.client.getCallbacks().post(new RemovedFriend(friend));
        }

    }

    @ObfuscatedName("nv")
    @ObfuscatedSignature(
            signature = "(Lcc;Lvf;I)Z"
    )
    public static boolean containsIgnore(FriendSystem system, Username username, int dummy) {
        if (system == null) {
            system.isIgnored(username, dummy);
        }

        return username == null ? false : FriendsChatUtil.contains(system.ignores, username, -1258801422);
    }
}
