package de.VelveVan.Reporter;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Reports implements CommandExecutor {
	
	private Main plugin;
	
	public Reports(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
	
			Player p = (Player) sender;
			
			if(p.hasPermission("exampledev.reports")) {
				
				int i = 1;
				int iu = 1;
				p.sendMessage("§3\u2503 §c\u2022 §3\u2503 §aReports §3\u2503 §c\u2022 §3\u2503");
				p.sendMessage(" ");
				while(iu <= 100) {
					
					if(plugin.reports.getString("Report" + i) != null) {
					
						if(!plugin.reports.getString("Report" + i + ".Status").equalsIgnoreCase("entfernt") 
						   && !plugin.reports.getString("Report" + i + ".Status").equalsIgnoreCase("bearbeitet")) {
							
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsReportFrom").replace('&', '§') + plugin.reports.getString("Report" + i + ".Reporter"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsReportedPlayer").replace('&', '§') + plugin.reports.getString("Report" + i + ".Spieler"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsReason").replace('&', '§') + plugin.reports.getString("Report" + i + ".Grund"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsTime").replace('&', '§') + plugin.reports.getString("Report" + i + ".Datum2"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsDate").replace('&', '§') + plugin.reports.getString("Report" + i + ".Datum1"));
							if(plugin.reports.getString("Report" + i + ".Status").equalsIgnoreCase("inbearbeitung")) {
								p.sendMessage(plugin.prefix + "§3Status §c»" + " §e" + "IN PROGRESS");
							} else {
								p.sendMessage(plugin.prefix + "§3Status §c»" + " §c" + "OPEN");
							}
							
							IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + plugin.prefix + "\",\"extra\":[{\"text\":\"" + "§eWORK ON" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/reportsmanager " + i + " INBEARBEITUNG" + "\"}}]}");
							PacketPlayOutChat packet = new PacketPlayOutChat(chat);
							((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
							IChatBaseComponent chat1 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + plugin.prefix + "\",\"extra\":[{\"text\":\"" + "§aFINISHED" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/reportsmanager " + i + " BEARBEITET" + "\"}}]}");
							PacketPlayOutChat packet1 = new PacketPlayOutChat(chat1);
							((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet1);
							IChatBaseComponent chat11 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + plugin.prefix + "\",\"extra\":[{\"text\":\"" + "§cDELETE" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/reportsmanager " + i + " ENTFERNT" + "\"}}]}");
							PacketPlayOutChat packet11 = new PacketPlayOutChat(chat11);
							((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet11);
							
							p.sendMessage(" ");
						}
					} else {
						p.sendMessage("§3\u2503 §c\u2022 §3\u2503 §aReports §3\u2503 §c\u2022 §3\u2503");
						return true;
					}
					i++;
				}
				
				return true;
			} else {
				p.sendMessage(plugin.prefix + plugin.message.getString("NoPermissions").replace('&', '§'));
			}
		} else {
			System.out.println("[ExampleDev] Only for players");
		}
		
		return true;
	}

}
