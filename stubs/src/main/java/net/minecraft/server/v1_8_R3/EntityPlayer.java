// Stand-in for Minecraft's EntityPlayer: a player's entity, with the connection that chat packets go through.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {

    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
