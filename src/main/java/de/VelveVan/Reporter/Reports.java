/*
 * Reports handles /reports for staff with the reports permission and lists every report that is
 * neither removed nor finished. Each entry shows reporter, target, reason, time, date and status,
 * followed by three clickable chat lines. These are sent as raw server packets and run
 * /reportsmanager with a new status, so this code depends on the CraftBukkit 1.8 R3 internals it
 * imports.
 */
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
				// The loop ends at the first missing ReportN key through the return below, so it
				// walks the contiguous numbers that Report assigns.
				while(iu <= 100) {
					
					// Non-null while a ReportN section exists.
					if(plugin.reports.getString("Report" + i) != null) {
					
						// ENTFERNT and BEARBEITET are hidden, compared case-insensitively; every
						// other status is listed.
						if(!plugin.reports.getString("Report" + i + ".Status").equalsIgnoreCase("entfernt") 
						   && !plugin.reports.getString("Report" + i + ".Status").equalsIgnoreCase("bearbeitet")) {
							
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsReportFrom").replace('&', '§') + plugin.reports.getString("Report" + i + ".Reporter"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsReportedPlayer").replace('&', '§') + plugin.reports.getString("Report" + i + ".Spieler"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsReason").replace('&', '§') + plugin.reports.getString("Report" + i + ".Grund"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsTime").replace('&', '§') + plugin.reports.getString("Report" + i + ".Datum2"));
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsDate").replace('&', '§') + plugin.reports.getString("Report" + i + ".Datum1"));
							// Only INBEARBEITUNG shows as IN PROGRESS; any other listed status,
							// such as the initial UNBEARBEITET, shows as OPEN.
							if(plugin.reports.getString("Report" + i + ".Status").equalsIgnoreCase("inbearbeitung")) {
								p.sendMessage(plugin.prefix + "§3Status §c»" + " §e" + "IN PROGRESS");
							} else {
								p.sendMessage(plugin.prefix + "§3Status §c»" + " §c" + "OPEN");
							}
							
							// The JSON is built by concatenation and the click runs a command as
							// the player; for i = 3 it sends "/reportsmanager 3 INBEARBEITUNG", so
							// these status words must stay in line with ReportsManager.
							IChatBaseComponent chatWorkOn = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + plugin.prefix + "\",\"extra\":[{\"text\":\"" + "§eWORK ON" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/reportsmanager " + i + " INBEARBEITUNG" + "\"}}]}");
							PacketPlayOutChat packetWorkOn = new PacketPlayOutChat(chatWorkOn);
							((CraftPlayer) p).getHandle().playerConnection.sendPacket(packetWorkOn);
							IChatBaseComponent chatFinished = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + plugin.prefix + "\",\"extra\":[{\"text\":\"" + "§aFINISHED" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/reportsmanager " + i + " BEARBEITET" + "\"}}]}");
							PacketPlayOutChat packetFinished = new PacketPlayOutChat(chatFinished);
							((CraftPlayer) p).getHandle().playerConnection.sendPacket(packetFinished);
							IChatBaseComponent chatDelete = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + plugin.prefix + "\",\"extra\":[{\"text\":\"" + "§cDELETE" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/reportsmanager " + i + " ENTFERNT" + "\"}}]}");
							PacketPlayOutChat packetDelete = new PacketPlayOutChat(chatDelete);
							((CraftPlayer) p).getHandle().playerConnection.sendPacket(packetDelete);
							
							p.sendMessage(" ");
						}
					} else {
						// Closes the list with the header line once the first unused number is
						// reached.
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
