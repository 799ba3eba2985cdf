// Stand-in for CraftBukkit's CraftPlayer: a player of the server stand-in, holding the permissions it joined
// with; what it is sent is printed as "[NAME] text".
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    private final String name;
    private final Collection<String> permissions;
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

    public CraftPlayer(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
