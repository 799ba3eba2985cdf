/*
 * ReportsManager handles /reportsmanager <number> <status> for staff. It checks that the report
 * exists and that the status is one of three words, stores the status in upper case, saves the
 * reports file and confirms. The clickable lines from Reports call it with exactly these
 * arguments.
 */
package de.VelveVan.Reporter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportsManager implements CommandExecutor {

	private Main plugin;
	
	public ReportsManager(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if(sender instanceof Player) {
			
			Player p = (Player) sender;
			
			if(p.hasPermission("exampledev.reports")) {
				
				if(args.length == 2) {
					
					// rn stays 0 when parsing fails, so 0 marks both "0" and input like "abc",
					// which both get the request for a number.
					int rn = 0;
					
					if(args[0] != "0") {
						try {
							rn = Integer.valueOf(args[0]);
						} catch(Exception e) {
						}
					}
					
					if(rn == 0) {
						p.sendMessage(plugin.prefix + plugin.message.getString("ReportsManagerReportNumber").replace('&', '§'));
					} else {
					
					// Only these three statuses are accepted, case-insensitively; the stored value
					// is upper-cased, so "bearbeitet" becomes "BEARBEITET".
					if(args[1].equalsIgnoreCase("INBEARBEITUNG") || args[1].equalsIgnoreCase("BEARBEITET") || args[1].equalsIgnoreCase("ENTFERNT")) {
						
						// The number must belong to an existing ReportN section; otherwise the
						// not-found message is sent.
						if(plugin.reports.getString("Report" + rn) != null) {
							
							String status = args[1].toUpperCase();
							
							plugin.reports.set("Report" + rn + ".Status", status);
							try {
								plugin.reports.save(plugin.reportsfile);
							} catch(Exception e) {
							}

							// The placeholders take the raw arguments, so the confirmation repeats
							// what was typed. The '&' conversion runs after substitution and so
							// also applies to the arguments.
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsManagerChangedReport").replace("%0%", args[0]).replace("%1%", args[1]).replace('&', '§'));
						} else {
							p.sendMessage(plugin.prefix + plugin.message.getString("ReportsManagerReportNotFound").replace('&', '§'));
						}
						
					} else {
						p.sendMessage(plugin.prefix + plugin.message.getString("ReportsManagerUsage").replace('&', '§'));
					}
					}
				} else {
					// Any count other than two arguments shows usage.
					p.sendMessage(plugin.prefix + plugin.message.getString("ReportsManagerUsage").replace('&', '§'));
				}
				
			} else {
				p.sendMessage(plugin.prefix + plugin.message.getString("NoPermissions").replace('&', '§'));
			}
			
		} else {
			System.out.println("[ExampleDev] Only for players");
		}
		
		return true;
	}

}
