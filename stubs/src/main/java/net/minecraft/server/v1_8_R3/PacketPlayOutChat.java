// Stand-in for Minecraft's PacketPlayOutChat: a chat message on its way to a player.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {

    final IChatBaseComponent chat;

    public PacketPlayOutChat(IChatBaseComponent chat) {
        this.chat = chat;
    }
}
