// Stand-in for Minecraft's PlayerConnection: shows each chat packet to its player as a line of text.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {

    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutChat packet) {
        player.sendMessage(packet.chat.toString());
    }
}
